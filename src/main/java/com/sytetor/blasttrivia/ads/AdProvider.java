/*
 * Base for one ad source, holding its manager and priority; show reports whether an ad was
 * displayed.
 */
package com.sytetor.blasttrivia.ads;

public abstract class AdProvider {
	AdManager manager;
	
	int priority;
	
	public AdProvider(AdManager manager, int priority) {
		this.manager = manager;
		this.priority = priority;
	}
	
	public abstract boolean show();
}
