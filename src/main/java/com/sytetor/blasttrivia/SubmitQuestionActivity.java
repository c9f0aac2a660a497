package com.sytetor.blasttrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

/** 
 * An activity used to submit a trivia question. The user enters a category,
 * value, question and answers, and receives a confirmation if successful.
 *
 * onCreate			Load the views and set event listeners.
 * onKeyDown		Keeps music playing when the user hits the back button.
 * onCreateDialog	Called when a dialog is shown to the user.
 * 
 * @see MusicActivity
 */
public class SubmitQuestionActivity 
	extends MusicActivity
{
	/** Caches the categories to prevent repeating loading process. */
	static String[] categories;
	
	// Input views
	Spinner categorySpinner;
	Spinner valueSpinner;
	EditText questionText;
	CheckBox answer1Correct;
	CheckBox answer2Correct;
	CheckBox answer3Correct;
	CheckBox answer4Correct;
	EditText answer1Text;
	EditText answer2Text;
	EditText answer3Text;
	EditText answer4Text;
	
	// Buttons and listeners
	private ImageButton cancelButton;
	private ImageButton submitButton;
	/**
	 * One listener serves all four correct-answer checkboxes.
	 */
	private CompoundButton.OnCheckedChangeListener correctCheckListener =
    	new SubmitAnswerCheckListener(this);
    private View.OnClickListener clickListener =
    	new SubmitAnswerClickListener(this);
    
	/**
	 * Loads the views, fills the spinners and attaches the listeners.
	 * 
	 * @param savedInstanceState not used
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_question_activity);
		 
		// Load categories and set spinners
		categorySpinner = (Spinner) findViewById(R.id.spinner_categories);
		
		// categories is static, so one successful load serves later instances in the same process.
		// Null or empty starts a background load behind the cancelable progress dialog 0.
		if(categories == null || categories.length == 0) {
		       		
    		// Created on the UI thread so the loader thread can post its results back to it.
    		Handler handler = new Handler();
    		    		    	
    	    showDialog(0);
    	    Thread thread =
    	    	new CategoryLoaderThread(this, handler);
    	    	
    	    thread.start();
		}
		else {
			ArrayAdapter<String> categoriesAdapter =
	        	new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, categories);
	        categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        categorySpinner.setAdapter(categoriesAdapter);
		}
        
        // Load values and link to spinner
        valueSpinner = (Spinner) findViewById(R.id.spinner_values);
        // Values are fixed strings; the spinner offers only these five.
        String[] values = {"100", "200", "300", "400", "500"};
        ArrayAdapter<String> valuesAdapter =
        	new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, values);
        valuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner.setAdapter(valuesAdapter);
        
        // Load user input views
        questionText = (EditText) findViewById(R.id.et_question);
        answer1Text = (EditText) findViewById(R.id.et_answer_1);
        answer2Text = (EditText) findViewById(R.id.et_answer_2);
        answer3Text = (EditText) findViewById(R.id.et_answer_3);
        answer4Text = (EditText) findViewById(R.id.et_answer_4);
        
        answer1Correct = (CheckBox) findViewById(R.id.cb_answer_is_correct_1);
        answer2Correct = (CheckBox) findViewById(R.id.cb_answer_is_correct_2);
        answer3Correct = (CheckBox) findViewById(R.id.cb_answer_is_correct_3);
        answer4Correct = (CheckBox) findViewById(R.id.cb_answer_is_correct_4);
       
        // Connect toggle buttons to listener
        answer1Correct.setOnCheckedChangeListener(correctCheckListener);
    	answer2Correct.setOnCheckedChangeListener(correctCheckListener);
    	answer3Correct.setOnCheckedChangeListener(correctCheckListener);
    	answer4Correct.setOnCheckedChangeListener(correctCheckListener);
        
        // Load buttons and attach listeners
    	cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
    	cancelButton.setOnClickListener(new SubmitCloseClickListener(this));
        
    	submitButton = (ImageButton) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new SubmitShowDialogClickListener(this));
		
		// Force scrollview to top
		final ScrollView scroll = (ScrollView) findViewById(R.id.scrollview);
		// Posting runs the scroll after the view has been laid out, so the scroll view starts at
		// its top.
		scroll.post(new ScrollToTopRunnable(this, scroll));
	}
	
	/**
	 * Marks that the user has pressed the back hardware key to prevent
	 * stopping the background music.
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Mark that the user has tapped the back button to prevent music stop
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns to the previous activity, so the flag keeps onPause from stopping the
			// music.
			launchingActivity = true;
		}
		
		return super.onKeyDown(keyCode, event);	
	}
	
	/**
	 * Dialog ids: 0 category loading, 1 categories failed, 2 non-cancelable progress, 3 to 5 input
	 * errors, 6 success, 7 submit error, 8 disclaimer. An unknown id returns null. Dialogs 1, 2
	 * and 6 cannot be cancelled with back.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch(id) {
	        case 0:
	        	dialog = createProgressDialog(true);
	        	break;
	        case 1:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setMessage(R.string.error_loading_categories)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.ok, new SubmitFinishDialogListener(this));  	
	        	dialog = builder.create();
	        	break;
	        case 2:
	        	dialog = createProgressDialog(false);
	        	break;
	        case 3:
	        	dialog = createMessageDialog(R.string.dialog_message_error_no_question);
	        	break;
	        case 4:
	        	dialog = createMessageDialog(R.string.dialog_message_error_not_enough_answers);
	        	break;
	        case 5:
	        	dialog = createMessageDialog(R.string.dialog_message_error_no_correct_answer);
	        	break;
	        case 6:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setMessage(R.string.dialog_message_submit_question_success)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.submit_another, new SubmitResetDialogListener(this))
	        		.setNegativeButton(R.string.done, new SubmitFinishDialogListener(this));  	
	        	dialog = builder.create();
	        	break;
	        case 7:
	        	dialog = createMessageDialog(R.string.dialog_message_error_submitting_question);
	        	break;
	        case 8:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setMessage(R.string.dialog_message_submit_disclaimer)
	        		.setPositiveButton(R.string.yes, new SubmitQuestionConfirmListener(this))
	        		.setNegativeButton(R.string.no, new SubmitCancelDialogListener(this));  	
	        	dialog = builder.create();
        }
        return dialog;
    }
	
	/**
	 * Both progress dialogs share SubmitCancelListener. Only the category load (dialog 0) passes
	 * true, so the other progress dialog cannot be dismissed with back.
	 */
	private Dialog createProgressDialog(boolean cancel) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(cancel);
        progressDialog.setMessage(getString(R.string.progress_message_default));
    	progressDialog.setOnCancelListener(new SubmitCancelListener(this));
        return progressDialog;
	}
	
	/**
	 * All plain message dialogs share one OK listener and can still be cancelled with back.
	 */
	private Dialog createMessageDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
       	builder.setMessage(messageId)
       		.setPositiveButton(R.string.ok, new SubmitMessageDismissListener(this));    	
        return builder.create();
	}	
}
