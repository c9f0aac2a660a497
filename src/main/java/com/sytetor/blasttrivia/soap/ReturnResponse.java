/*
 * Reads a returnCode and an optional returnMessage from a SOAP reply, and falls back to code 1
 * whenever the reply or its fields are missing or are not primitive values.
 */
package com.sytetor.blasttrivia.soap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public final class ReturnResponse {
    private byte returnCode;
    private String returnMessage;
    
    public ReturnResponse() {
        returnCode = 1;
        returnMessage = null;
    }

    public ReturnResponse(SoapObject input) {
        if (input != null && input.hasProperty("returnCode")) {
            Object returnCodeObj=input.getProperty("returnCode");
            if(returnCodeObj instanceof SoapPrimitive){
                // Example: a primitive 0 gives code 0, while text that is not a number from -128
                // to 127 throws NumberFormatException.
                returnCode = Byte.parseByte(returnCodeObj.toString());
            }
            else{
                returnCode = 1;
            }
            if ( input.hasProperty("returnMessage")) {
                Object returnMessageObj=input.getProperty("returnMessage");
                if(returnMessageObj instanceof SoapPrimitive){
                    returnMessage = returnMessageObj.toString();
                }
                else{
                    // A returnMessage that is not primitive also forces code 1, replacing any code
                    // already parsed.
                    returnCode = 1;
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

}
