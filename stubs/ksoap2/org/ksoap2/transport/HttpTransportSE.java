// Small stand-in for the ksoap2 library (org.ksoap2.transport.HttpTransportSE): posts the envelope
// over HttpURLConnection and reads the reply into it.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private static final int TIMEOUT = 20000;

	private final String url;
	private HttpURLConnection connection;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		// Any other SoapEnvelope fails this cast, while ksoap2's call serializes any envelope.
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		byte[] body = soap.toXml().getBytes("UTF-8");
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		// A null soapAction is set as is; ksoap2 sends an empty quoted action ("") instead.
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		int status = connection.getResponseCode();
		InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
		try {
			if (in != null) {
				soap.parse(in); // a Fault throws here
			}
		} catch (XmlPullParserException e) {
			if (status == HttpURLConnection.HTTP_OK) {
				throw e;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			connection.disconnect();
		}
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + status);
		}
	}

	public void reset() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
