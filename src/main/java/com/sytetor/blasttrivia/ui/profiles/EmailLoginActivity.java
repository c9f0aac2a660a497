/*
 * Screen for signing in or signing up with an email and password, built on MusicActivity. onCreate
 * wires the fields, a returning-user checkbox and a submit button to listener classes that hold
 * this activity. It also creates a UserSession whose responses go to an EmailLoginResponseHandler.
 * Results are shown through numbered dialogs: 0 is a non-cancelable progress dialog, 1 to 7 are
 * dismissable error messages and 8 is a blocking error with an exit button. Back returns to
 * LoginActivity.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.SoundManager;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.UserProfile;

public class EmailLoginActivity extends MusicActivity {

    /**
     * Session helper; its stored email, if any, prefills the email field.
     */
    UserSession profileManager;
    EditText emailField;
    EditText passwordField;
    EditText confirmField;
    CheckBox returningUserBox;
    UserProfile profile;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_login_activity);
        profileManager = new UserSession(getApplicationContext(), new EmailLoginResponseHandler(this));

        emailField = (EditText)findViewById(R.id.et_email);
        // A saved email replaces the field's text; when none is saved, the field keeps its layout
        // default.
        if(profileManager.getEmail()!=null) {
            emailField.setText("");
            emailField.append(profileManager.getEmail());
        }
        passwordField = (EditText)findViewById(R.id.et_password);
        confirmField = (EditText) findViewById(R.id.et_confirm_password);
        returningUserBox = (CheckBox) findViewById(R.id.cb_returning_user);
        // Toggling the returning-user box is handled by ForgotPasswordToggleListener, which
        // receives this activity.
        returningUserBox.setOnCheckedChangeListener(new ForgotPasswordToggleListener(this));
        View submitButton = findViewById(R.id.btn_login);
        submitButton.setOnClickListener(new EmailLoginSubmitListener(this));
    }
    @Override
    public void onPause(){
        super.onPause();
        // Sounds are paused whenever this screen leaves the foreground.
        SoundManager.pauseAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handler. Every other key returns
        // false so the system handles it.
        boolean consume=true;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            launchingActivity=true;
            // return to login
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i);
            // Finishing removes this screen, so the login screen replaces it rather than sitting
            // on top of it.
            finish();
        } else {
            consume = false;
        }
        return consume;
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // progress dialog
            case 0:
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                // Not cancelable: back presses and outside touches leave it open until code
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.progress_message_default));
                break;
            // message dialogs
            case 5:
                dialog = createMessageDialog(R.string.error_message_network);
                break;
            case 4:
                dialog = createMessageDialog(R.string.error_message_name_already_taken);
                break;
            case 2:
                dialog = createMessageDialog(R.string.error_message_email_already_taken);
                break;
            case 3:
                dialog = createMessageDialog(R.string.error_message_invalid_email_format);
                break;
            case 6:
                dialog = createMessageDialog(R.string.error_message_password_too_short);
                break;
            case 7:
                dialog = createMessageDialog(R.string.error_message_passwords_dont_match);
                break;
            case 1:
                dialog = createMessageDialog(R.string.error_message_incorrect_password);
                break;
            case 8:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The exit button is handled by EmailLoginDialogDismissListener, and the dialog
                // itself cannot be cancelled.
                builder.setTitle(R.string.error_starting_game).setMessage(R.string.error_loading_profile_text).setCancelable(false).setPositiveButton(R.string.exit, new EmailLoginDialogDismissListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Builds a title-less message dialog that closes on a touch outside it.
     */
    private Dialog createMessageDialog(int messageId) {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageId);
        dialog = builder.create();
        // Requested right after create and before the dialog is first shown, since window features
        // cannot be requested once its content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
