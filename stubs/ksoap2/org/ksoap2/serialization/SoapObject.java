// Small stand-in for the ksoap2 library (org.ksoap2.serialization.SoapObject): an element with named
// properties, used both for the request and for every parsed element with children (or none).
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(PropertyInfo info) {
		properties.add(info);
	}

	public boolean hasProperty(String name) {
		return find(name) != null;
	}

	public Object getProperty(String name) {
		PropertyInfo info = find(name);
		// A name with no property gives null here, where ksoap2 throws a RuntimeException.
		return info == null ? null : info.value;
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		PropertyInfo p = properties.get(index);
		info.name = p.name;
		info.type = p.type;
		info.value = p.value;
	}

	private PropertyInfo find(String name) {
		for (PropertyInfo p : properties) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties) {
			sb.append(p.name).append('=').append(p.value).append("; ");
		}
		return sb.append('}').toString();
	}
}
