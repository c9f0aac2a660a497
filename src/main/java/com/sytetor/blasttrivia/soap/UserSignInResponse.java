/*
 * Parses a sign-in SOAP reply into a return code, a message and a user profile. Code 1 is used for
 * a null reply, a missing returnCode, or any present field of the wrong SOAP type.
 */
package com.sytetor.blasttrivia.soap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public final class UserSignInResponse {
	/**
	 * Failure result, code 1, for when no reply could be parsed.
	 */
	public UserSignInResponse() {
		returnCode = 1;
		returnMessage = null;
		user = null;
	}

	public UserSignInResponse(SoapObject soapObj) {
		if (soapObj == null || !soapObj.hasProperty("returnCode"))
			returnCode = 1;
		else {
			Object rvalue = soapObj.getProperty("returnCode");
			
			if (rvalue instanceof SoapPrimitive)
				returnCode = Byte.parseByte(rvalue.toString());
			else
				returnCode = 1;
			
			if (soapObj.hasProperty("returnMessage")) {
				rvalue = soapObj.getProperty("returnMessage");
				
				if (rvalue instanceof SoapPrimitive)
					returnMessage = rvalue.toString();
				else
					returnCode = 1;
			}
			
			if (soapObj.hasProperty("user")) {
				rvalue = soapObj.getProperty("user");
				
				// Only a nested SoapObject becomes a UserProfile; any other value forces code 1
				// and leaves user null.
				if (rvalue instanceof SoapObject)
					user = new UserProfile((SoapObject)rvalue);
				else
					returnCode = 1;
			}
		}
	}

	public final byte getReturnCode() {
		return returnCode;
	}

	public final UserProfile getUser() {
		return user;
	}
	
	private byte returnCode;
	private String returnMessage;
	private UserProfile user;
}
