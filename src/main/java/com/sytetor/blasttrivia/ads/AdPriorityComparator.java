/*
 * Orders ad providers by ascending priority number, so priority 1 ranks before priority 2.
 */
package com.sytetor.blasttrivia.ads;

import java.util.Comparator;

public final class AdPriorityComparator implements Comparator {
	public final int compare(Object a, Object b) {
		AdProvider o1 = (AdProvider)a;
		AdProvider o2 = (AdProvider)b;
		return (o1.priority < o2.priority ? -1 : (o1.priority > o2.priority ? 1 : 0));
	}
}
