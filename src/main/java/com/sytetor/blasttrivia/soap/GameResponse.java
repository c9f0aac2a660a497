package com.sytetor.blasttrivia.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/** Represents the object that is returned by the BlastTrivia server for 
 * game requests.
 * 
 * The object contains the following fields:
 * <ul>
 * 	<li>ReturnCode: A code indicating the success or failure of the request.
 * 	It is 127 for a newly created object and 1 if the response could not be
 * 	read.</li>
 * 	<li>ReturnMessage: A human-readable message describing the result of the
 * 	request.</li>
 *  <li>Game: A CategoryGroup object containing all of the category objects
 *  and category questions.</li>
 * </ul>
 */
public final class GameResponse implements KvmSerializable {

	private int returnCode;
	private String returnMessage;
	private CategoryGroup game;
	
	/**
	 * 127 marks a response that was created empty rather than read from the server.
	 */
	public GameResponse() {
		returnCode = 127;
	}
	
	/**
	 * A null object or a missing returnCode yields code 1 and leaves the message and game unset.
	 */
	public GameResponse(SoapObject so) {
		
		if (so == null || !so.hasProperty("returnCode")) {
			returnCode = 1;
			return;
		}
		
		// Retrieve the return code
		Object returnCodeObj = so.getProperty("returnCode");
		if (returnCodeObj instanceof SoapPrimitive){
			// Parsed as a byte, so a code outside -128..127 throws NumberFormatException.
			returnCode = Byte.parseByte(returnCodeObj.toString());
		}
		else {
			returnCode = 1;
		}
		
		// Retrieve the return message
		if (so.hasProperty("returnMessage")) {
			Object returnMessageObj = so.getProperty("returnMessage");
			if (returnMessageObj instanceof SoapPrimitive){
				returnMessage = returnMessageObj.toString();
			}
			else {
				// A malformed message sets code 1, but the game is still read.
				returnCode = 1;
			}
		}
		
		// Retrieve CategoryGroup
		if (so.hasProperty("game")) {
			Object soCatGroup = so.getProperty("game");
			if (soCatGroup instanceof SoapObject){
				game = new CategoryGroup((SoapObject)soCatGroup);
			}
			else {
				returnCode = 1;
			}
		}
	}
	
	public final int getReturnCode() {
		return returnCode;
	}
	
	public final CategoryGroup getGame() {
		return game;
	}
	
	/**
	 * Retrieves a field of this object.
	 * 
	 * <ul>
	 * <li>0: return code</li>
	 * <li>1: return message</li>
	 * <li>2: CategoryGroup</li>
	 * </ul>
	 * @return The field indicated.
	 */
	@Override
	public final Object getProperty(int index) {
		switch (index) {
		case 0:
			return returnCode;
		case 1:
			return returnMessage;
		case 2:
			return game;
		default:
			return null;
		}
	}

	/** Returns the number of properties in this object
	 */
	@Override
	public final int getPropertyCount() {
		return 3;
	}

	/**
	 * Retrieves the declaration for one of the properties of this object
	 */
	@Override
	public final void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "returnCode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			break;
		case 2:
			info.type = CategoryGroup.class;
			info.name = "game";
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the fields in this object.
	 */
	@Override
	public final void setProperty(int index, Object value) {
		
		switch (index) {
		case 0:
			returnCode = Integer.parseInt(value.toString());
			break;
		case 1:
			returnMessage = value.toString();
			break;
		case 2:
			// The value must already be a CategoryGroup, or the cast throws ClassCastException.
			game = (CategoryGroup)value;
			break;
		default:
			break;
		}
	}

}
