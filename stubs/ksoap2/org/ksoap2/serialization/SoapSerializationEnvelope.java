// Small stand-in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
// SOAP 1.1 request and reads the reply into SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	// null for no value, the value itself for one, a Vector of them for several.
	public Object getResponse() {
		if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
			return null;
		}
		if (bodyIn.getPropertyCount() == 1) {
			return bodyIn.getProperty(0);
		}
		Vector<Object> values = new Vector<Object>();
		for (int i = 0; i < bodyIn.getPropertyCount(); i++) {
			values.add(bodyIn.getProperty(i));
		}
		return values;
	}

	/** The request document, as posted by HttpTransportSE. */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
		sb.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
		for (PropertyInfo p : bodyOut.properties) {
			writeElement(sb, p.name, p.value);
		}
		sb.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static void writeElement(StringBuilder sb, String name, Object value) {
		// Null properties are left out, where ksoap2 writes them as elements marked nil; it also
		// adds xsi:type attributes unless implicitTypes is set, which this never does.
		if (value == null) {
			return;
		}
		sb.append('<').append(name).append('>');
		if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, null, info);
				writeElement(sb, info.name, kvm.getProperty(i));
			}
		} else {
			sb.append(escape(value.toString()));
		}
		sb.append("</").append(name).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply document; a SOAP Fault throws. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		// Header entries are skipped, not kept in headerIn as ksoap2 does.
		while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
			skip(parser);
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			bodyIn = null;
			return;
		}
		boolean fault = "Fault".equals(parser.getName());
		Object value = readValue(parser);
		if (fault) {
			Object text = value instanceof SoapObject ? ((SoapObject) value).getProperty("faultstring") : value;
			// ksoap2 instead stores the fault as a SoapFault in bodyIn and throws it from
			// getResponse, so here the caller already sees it from HttpTransportSE.call.
			throw new IOException("SOAP fault: " + text);
		}
		bodyIn = value instanceof SoapObject ? (SoapObject) value : null;
	}

	// At a start tag: nil -> null, children -> SoapObject, text -> SoapPrimitive, empty -> anyType{}.
	private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String name = parser.getName();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attr = parser.getAttributeName(i);
			if ((attr.equals("nil") || attr.equals("null")) && "true".equals(parser.getAttributeValue(i))) {
				skip(parser);
				return null;
			}
		}
		SoapObject object = new SoapObject(parser.getNamespace(), name);
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				PropertyInfo info = new PropertyInfo();
				info.name = parser.getName();
				info.value = readValue(parser);
				object.addProperty(info);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		if (object.getPropertyCount() > 0) {
			return object;
		}
		if (text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return new SoapObject(null, "anyType");
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}
}
