/*
 * Runs the purchase screen: onCreate ties a new BillingService to this activity's context, wires
 * the buy and cancel buttons, and registers a BillingObserver with the static
 * PurchaseObserverRegistry, which forwards billing results to it. The listener is set again in
 * onStart and cleared in onStop, and onDestroy unbinds from the market service. Dialog ids 1 to 5
 * map to the warning and info dialogs built in onCreateDialog.
 */
package com.sytetor.blasttrivia.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;

import java.util.Locale;

public class BillingActivity extends MusicActivity {
	
	BillingService billingService;
	ImageButton buyButton;
	private BillingObserver observer;
	private Handler handler;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity);
                
        // Created on the thread that runs onCreate and handed to the observer with this activity.
        handler = new Handler();        
        observer = new BillingObserver(this, handler);
        
        billingService = new BillingService();        
        billingService.initialize(this);
        
        buyButton = (ImageButton)findViewById(R.id.btn_buy);
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(new BuyButtonListener(this));
        
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelButtonListener(this));
        
        // Registered before isBillingSupported runs because CheckSupportedRequest reports its
        // result through PurchaseObserverRegistry, which drops events while no listener is set.
        PurchaseObserverRegistry.setListener(observer);
        
        // isBillingSupported returns the result of CheckSupportedRequest.runRequest, so false
        // leads to dialog 1, the cannot-connect warning.
        if (!billingService.isBillingSupported()) {
        	// Cannot connect dialog
        	showDialog(1);
        }
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	PurchaseObserverRegistry.setListener(observer);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// While stopped, the registry has no listener, so any purchase callbacks that arrive are
    	// ignored.
    	PurchaseObserverRegistry.clearListener();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// unbindMarketService swallows the IllegalArgumentException thrown when nothing is bound,
    	// so this does not fail if binding never happened.
    	billingService.unbindMarketService();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	// Ids 1, 2 and 5 build warnings with a help link, ids 3 and 4 build info dialogs, and any
    	// other id yields null.
    	switch (id) {
    	case 1:
    		dialog = createAlertDialog(R.string.cannot_connect_title, 
    				R.string.cannot_connect_message);
    		break;
    	case 2:
    		dialog = createAlertDialog(R.string.billing_not_supported_title, 
    				R.string.billing_not_supported_message);
    		break;
    	case 3:
    		dialog = createInfoDialog(R.string.already_purchased_title, 
    				R.string.already_purchased);
    		break;
    	case 4:
    		dialog = createInfoDialog(R.string.purchase_success_title, 
    				R.string.purchase_success);
    		break;
    	case 5:
			dialog = createAlertDialog(R.string.purchase_failed_title, 
					R.string.purchase_failed);
    		break;
    	default:
    		dialog = null;
    		break;
    	}
    	return dialog;
    }
    
    private Dialog createAlertDialog(int titleResId, int messageResId) {
        String helpUrl = getString(R.string.help_url);
        // Placeholders become the default locale's lower-cased language and country; for a default
        // locale of en_US, "%lang%" becomes "en" and "%region%" becomes "us".
        if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
            Locale locale = Locale.getDefault();
            helpUrl = helpUrl.replace("%lang%", locale.getLanguage().toLowerCase());
            helpUrl = helpUrl.replace("%region%", locale.getCountry().toLowerCase());
        }
        final Uri helpUri = Uri.parse(helpUrl);
        
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// Not cancelable, so the back key won't dismiss it; OK only closes the dialog, and Learn
    	// more hands the parsed help Uri to LearnMoreListener.
    	builder.setTitle(titleResId)
    	        .setIcon(android.R.drawable.stat_sys_warning)
    	        .setMessage(messageResId)
    	        .setCancelable(false)
    	        .setPositiveButton(android.R.string.ok, null)
    	        .setNegativeButton(R.string.learn_more, new LearnMoreListener(this, helpUri));
    	return builder.create();
    }
    
    private Dialog createInfoDialog(int titleResId, int messageResId) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(titleResId)
    	        .setIcon(android.R.drawable.stat_sys_warning)
    	        .setMessage(messageResId)
    	        .setCancelable(false)
    	        .setPositiveButton(
    	        		android.R.string.ok,
    	        		new InfoDialogListener(this));
    	return builder.create();
    }
    
    /**
     * Restores the transactions if the preferences have not been
     * initialized yet.
     */
    static void restoreTransactionsIfNeeded(BillingActivity activity) {
    	// isInitialized reads the static preferences, so BillingPreferences.init must have run
    	// first.
    	if (!BillingPreferences.isInitialized()) {
    		activity.billingService.restoreTransactions();
    	}
    }
}
