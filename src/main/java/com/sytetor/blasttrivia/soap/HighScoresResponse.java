/*
 * Holds the return code, message and ScoreEntry rows of a high-scores reply. The no-argument
 * constructor builds a failure result with code 1 and no scores, which the threads use when a call
 * throws.
 */
package com.sytetor.blasttrivia.soap;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class HighScoresResponse {
    
    private byte returnCode;
	private String returnMessage;
	private ArrayList scores;
	
    public HighScoresResponse()
    {
        returnCode = 1;
        returnMessage = null;
        scores = new ArrayList();
    }
    
    public HighScoresResponse(SoapObject input) {
        scores = new ArrayList();
        // Only a reply carrying returnCode is parsed; a null reply, or one without that property,
        // gives code 1 and an empty score list.
        if (input != null && input.hasProperty("returnCode")) {
        	int thisPropertyCount = input.getPropertyCount();
        	for(int i=0; i<thisPropertyCount;i++)
        	{
        		PropertyInfo info = new PropertyInfo();
        		input.getPropertyInfo(i, info);
        		String name = info.getName();
        		// Each scores element that is a SoapObject becomes one ScoreEntry, kept in reply
        		// order.
        		if (name.equals("scores")) {
        			Object scoreObj = input.getProperty(i);
        			if (scoreObj instanceof SoapObject) {
        				SoapObject scoreSoap = (SoapObject)scoreObj;
        				ScoreEntry score = new ScoreEntry(scoreSoap);
        				scores.add(score);
        			}
        		} else if (name.equals("returnMessage")) {
        			returnMessage = input.getProperty(i).toString();
        		} else if (name.equals("returnCode")) {
        			returnCode = Byte.parseByte(input.getProperty(i).toString());
        		}
        	}
        }
        else{
        	returnCode = 1;
        }
    }
    
	public final byte getReturnCode() {
		return returnCode;
	}
	
	public final String getReturnMessage() {
		return returnMessage;
	}
	
	public final ScoreEntry[] getScores() {
		// Returns a fresh array; an unparsed reply gives length 0.
		return (ScoreEntry[]) scores.toArray(new ScoreEntry[0]);
	}
    

}
