package com.sytetor.blasttrivia;

/**
 * This enum represents the result codes of billing requests.
 *
 */
public enum BillingResult
{
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR;

	public static BillingResult fromCode(int code)
	{
		BillingResult[] values = BillingResult.values();
		// The code is the constant's position, so the order matters. For example, 1 gives
		// RESULT_USER_CANCELED, while 7 or -1 give RESULT_ERROR.
		return (code < 0 || code >= values.length ? RESULT_ERROR : values[code]);
	}
}
