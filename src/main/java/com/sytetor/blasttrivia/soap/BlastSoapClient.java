/*
 * Wraps ksoap2 calls to the trivia web service: callMethod builds a SOAP 1.1 request from a
 * name-to-value map, posts it over HTTP and returns the parsed response, or null on any failure.
 * getCategoryTitles and getTickerMessage are synchronous helpers built on it. The request
 * subclasses call callMethod from their own worker threads. Every call blocks the calling thread
 * for the whole network round trip.
 */
package com.sytetor.blasttrivia.soap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.sytetor.blasttrivia.Store;

public abstract class BlastSoapClient {
	
	/**
	 * Default endpoint; callMethod uses it only when the blast.serviceUrl system property is
	 * unset.
	 */
	private static String serviceUrl = "http://203.0.113.10:8080/BlastWSv1/blast";
	
	public static String[] getCategoryTitles() {
		// With null arguments the request carries no properties; a null result means the call
		// failed.
		Object soapObject = callMethod(null, "getAllCategoryTitles");

		if (soapObject != null) {
			// a single title arrives as the value itself, not as a list
			Vector results = soapObject instanceof Vector ? (Vector) soapObject : new Vector(Collections.singletonList(soapObject));
			String[] stringArray = new String[results.size()];
	
			for (int i = 0; i < stringArray.length; i++) {
				// Each entry is expected to be a SoapPrimitive whose text is one title.
				SoapPrimitive primitive = (SoapPrimitive) results.get(i);
				stringArray[i] = primitive.toString();
			}
			
			return stringArray;
		}
		
		// Null, not an empty array, signals a failed call, so callers must check for it.
		return null;
	}
	
	public static String getTickerMessage() {
		HashMap<String, Object> args = new HashMap<String, Object>();

		// The text form of Store.store is sent as the build argument.
		args.put("build", Store.store.toString());

		Object soapObject = callMethod(args, "getMessageForTicker");
		// A failed call yields an empty string rather than null.
		return soapObject != null ? soapObject.toString() : "";
	}
	
	// Calls the given web service method; returns null if the call fails.
	public static Object callMethod(final Map args, final String method) {
		SoapObject request = new SoapObject("http://quiz.example/", method);
		Object response = null;

		if (args != null) {
			Set<String> keys = args.keySet();

			for (String key : keys) {
				Object value = args.get(key);

				PropertyInfo pi = new PropertyInfo();
				pi.setName(key);
				pi.setValue(value);
				// The property type comes from the value's runtime class, so every map value must
				// be non-null.
				pi.setType(value.getClass());
				request.addProperty(pi);
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		// The system property is read on every call, so it can change the endpoint at runtime.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(System.getProperty("blast.serviceUrl", serviceUrl));

		try {
			// The SOAP action is the request's namespace followed by the method name.
			androidHttpTransport.call("http://quiz.example/"
					+ method, envelope);
			response = envelope.getResponse();
		} catch (Exception exception) {
			// Any exception is swallowed after resetting the transport, leaving response null.
			androidHttpTransport.reset();
			exception.printStackTrace();
		}

		return response;
	}
}
