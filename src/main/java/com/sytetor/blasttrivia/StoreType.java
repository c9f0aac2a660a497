/*
 * Five build targets; none carries fields or behaviour beyond its name.
 */
package com.sytetor.blasttrivia;

/**
 * The stores a build can target. The constant's name is sent as the "build" of the ticker request.
 */
public enum StoreType
{
	ANDROID_MARKET,
	AMAZON_AD_SUPPORTED,
	NOOK_AD_SUPPORTED,
	AMAZON_FULL,
	NOOK_FULL
}
