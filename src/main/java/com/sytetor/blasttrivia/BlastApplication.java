package com.sytetor.blasttrivia;

import android.app.Application;

import com.sytetor.blasttrivia.billing.BillingPreferences;

public class BlastApplication 
	extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Initialize billing preferences depending on store type
		
		if(Store.store == StoreType.AMAZON_AD_SUPPORTED || 
				Store.store == StoreType.NOOK_AD_SUPPORTED) {
			BillingPreferences.setPurchased(false);	
		}
		else if(Store.store == StoreType.AMAZON_FULL || 
				Store.store == StoreType.NOOK_FULL) {
			
			// Purchase is always true for full versions.
			BillingPreferences.setPurchased(true);
		}
		else if(Store.store == StoreType.ANDROID_MARKET) {
			// Only the market build loads purchase state from storage; the other store types fix
			// it here, and any unlisted store type sets nothing.
			BillingPreferences.init(getApplicationContext());
		}
	}
}
