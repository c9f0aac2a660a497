/*
 * Checks the email login form on submit and, if it passes, puts the entered credentials into the
 * profile, syncs it and shows dialog 0. The checks run in order: email pattern, then password
 * length, then, only while the returning-user box is unchecked, a match with the confirm field.
 * The first check that fails shows its dialog and stops the rest.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailLoginSubmitListener implements View.OnClickListener {
	private EmailLoginActivity activity;
	EmailLoginSubmitListener(EmailLoginActivity emailLoginActivity) {
		this.activity = emailLoginActivity;
	} 
	
    @Override
    public final void onClick(View v) {
    	String email = activity.emailField.getText().toString();
		Pattern emailRegex = Pattern.compile(
		                "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = emailRegex.matcher(email);
		if (!matcher.matches()) {
			activity.showDialog(3);
		} else {
		    String password = activity.passwordField.getText().toString();
		    // A four-character password fails here; five characters pass.
		    if (password.length() < 5) {
		    	activity.showDialog(6);
		    } else if (!activity.returningUserBox.isChecked() && 
		    		!password.equals(activity.confirmField.getText().toString())) {
		    	activity.showDialog(7);
		    } else {
		    	// Each valid submit replaces the profile with a fresh one.
		    	activity.profile = activity.profileManager.loadUser();
				activity.profile.setEmail(email);
				activity.profile.setAuthenticator(password);
				activity.profileManager.syncUser(activity.profile);
				activity.showDialog(0);
		    }
		}
    } 
}
