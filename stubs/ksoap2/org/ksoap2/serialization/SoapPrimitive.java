// Small stand-in for the ksoap2 library (org.ksoap2.serialization.SoapPrimitive): a text-only element of a reply.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String text;

	/**
	 * Holds only the text, without the namespace or name that ksoap2 keeps.
	 */
	SoapPrimitive(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
