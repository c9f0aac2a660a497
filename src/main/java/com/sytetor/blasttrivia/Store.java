package com.sytetor.blasttrivia;

/**
 * This class defines the store this build targets.
 */
public final class Store
{
	/**
	 * A compile-time constant that selects which upgrade listener TitleActivity binds.
	 */
	public static final StoreType store = StoreType.ANDROID_MARKET;
	public static long lastCheckTime = -1;
}
