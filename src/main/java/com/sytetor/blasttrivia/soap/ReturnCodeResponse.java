/*
 * Holds a service return code and an optional message. They are parsed from a SOAP reply and also
 * exposed to ksoap2 as a two-slot KvmSerializable: returnCode, then returnMessage. Code 1 marks a
 * null reply, a missing returnCode or a mistyped field. The no-argument constructor uses 127
 * instead.
 */
package com.sytetor.blasttrivia.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public final class ReturnCodeResponse implements KvmSerializable {
	private int returnCode;
	private String returnMessage;

	public ReturnCodeResponse() {
		returnCode = 127;
	}

	public ReturnCodeResponse(SoapObject soapObj) {
		if (soapObj == null || !soapObj.hasProperty("returnCode"))
			returnCode = 1;
		else {
			Object rvalue = soapObj.getProperty("returnCode");
			
			// Byte.parseByte limits the parsed code to -128..127 even though the field is an int;
			// larger text throws NumberFormatException.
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
		}
	}

	public final int getReturnCode() {
		return returnCode;
	}

	@Override
	public final Object getProperty(int arg0) {
		Object result = null;

		switch (arg0) {
		case 0:
			result = returnCode;
			break;

		case 1:
			// Case 1 falls through to default, which only breaks, so the message is still
			// returned.
			result = returnMessage;
		default:
			break;
		}

		return result;
	}

	@Override
	public final int getPropertyCount() {
		return 2;
	}

	@Override
	public final void getPropertyInfo(int index, Hashtable ht,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "returnCode";
			break;

		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
		default:
			break;
		}
	}

	@Override
	public final void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Integer.parseInt here accepts the full int range, unlike the SOAP-object
			// constructor.
			returnCode = Integer.parseInt(value.toString());
			break;

		case 1:
			returnMessage = value.toString();
		default:
			break;
		}
	}
}
