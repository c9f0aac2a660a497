/*
 * Holds one high-score row with a rank, a user and a score. The row is read from a SoapObject by
 * property name and exposed to ksoap2 through three fixed indexes: 0 is rank, 1 is user and 2 is
 * score. A rank of -1 marks a row that could not be read completely.
 */
package com.sytetor.blasttrivia.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public final class ScoreEntry implements KvmSerializable {

    private int rank;
    private String user;
    private int score;
    
    public ScoreEntry() {   
    }
    
    public ScoreEntry(SoapObject input) {
        // All three properties must be present; if any is missing, only rank is set, to -1,
        // leaving user null and score 0.
        if (input.hasProperty("rank") && input.hasProperty("user")
                && input.hasProperty("score")) {
            Object rankObj = input.getProperty("rank");

            // Only primitive values are parsed; a complex value leaves its field at the default
            // and flags the row through rank.
            if (rankObj instanceof SoapPrimitive) {
                rank = Integer.parseInt(rankObj.toString());
            } else {
                rank = -1;
            }

            Object userObj = input.getProperty("user");

            if (userObj instanceof SoapPrimitive) {
                user = userObj.toString();
            } else {
                // A bad user value is flagged through rank, so rank is the one field that signals
                // any failed part.
                rank = -1;
            }

            Object scoreObj = input.getProperty("score");

            if (scoreObj instanceof SoapPrimitive) {
                score = Integer.parseInt(scoreObj.toString());
            } else {
                rank = -1;
            }
        }
        else{
            rank = -1;
        }
    }

    public final int getRank() {
        return rank;
    }
    
    public final String getUser() {
        return user;
    }
    
    public final int getScore() {
        return score;
    }
    
    @Override
    public final Object getProperty(int index) {
        // Index 2 returns score; indexes 3 and above return null.
        if (index == 0)
            return rank;
        else if (index == 1) 
            return user;
        else if (index < getPropertyCount())
            return score;
        else 
            return null;
    }

    @Override
    public final int getPropertyCount() {
        return 3;
    }

    @Override
    public final void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "rank";
        } else if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "user";            
        } else if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "score";        
        }    
    }

    @Override
    public final void setProperty(int index, Object value)
    {
        if (index == 0) {
            // Values are parsed from their text, so a non-numeric rank or score throws
            // NumberFormatException.
            rank = Integer.parseInt(value.toString());
        } else if (index == 1) {
            user = value.toString();        
        } else if (index < getPropertyCount()) {
            score = Integer.parseInt(value.toString());
        }   
    }

}
