/*
 * Switches the email login form between the returning-user layout and the new-user layout as the
 * button's checked state changes. When checked, it shows a mailto link labelled Forgot password?
 * and hides the confirm-password row. When unchecked, it brings the row back and hides the link.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;

final class ForgotPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EmailLoginActivity activity;
	ForgotPasswordToggleListener(EmailLoginActivity emailLoginActivity) {
		this.activity = emailLoginActivity;
	} 
	
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, 
			boolean isChecked) {
		if(isChecked) {
			TextView tv = (TextView)activity.findViewById(R.id.tv_forgot_password);
			tv.setVisibility(View.VISIBLE);
			// Html.fromHtml turns the anchor into a link span. The movement method set on the next
			// line is what makes that link respond to taps.
			tv.setText(Html.fromHtml("<a href=\"mailto:support@quizgame.example?subject=I forgot my password&body=Please enter the email address or username associated with your account and we will reset your password ASAP.\">Forgot password?</a>"));
	        tv.setMovementMethod(LinkMovementMethod.getInstance());
	        tv.setLinkTextColor(Color.WHITE);
			activity.findViewById(R.id.row_confirm_password).setVisibility(View.GONE);
		} else {
			// The two views are only toggled here; the link text set by an earlier check stays in
			// place for the next time it is shown.
			activity.findViewById(R.id.row_confirm_password).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.tv_forgot_password).setVisibility(View.GONE);
		}
	}
}
