/*
 * Shows an e-mail and password form and sends it through NetworkManager.authentificateUser, with
 * this activity as the callback. Pressing login puts up the shared progress dialog first. callBack
 * takes the dialog down again, then either shows the returned message in a dialog or starts
 * UserProfile in a fresh task and finishes. The back button only finishes, and help starts
 * LoginHelp on top. showMessage is static so that other screens, such as UserEditProfile, show
 * their failures the same way.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.json.JSONObject;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Utils.Progress;

/**
 * Logs in with e-mail and password, then opens the profile. Help opens LoginHelp.
 */
public class Login extends Activity implements NetworkManager.CallBackLeadInfo {

    EditText email, password;
    ImageButton loginBtn, helpBtn, goBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        email = findViewById(R.id.loginEmail);
        password = findViewById(R.id.loginPassword);

        goBackBtn = findViewById(R.id.loginBackBtn);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        helpBtn = findViewById(R.id.loginHelpBtn);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, LoginHelp.class));
            }
        });

        loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is hidden in callBack for both success and failure.
                Progress.getInstance().showDialog(Login.this);
                // The text is read at the moment of the click, so edits made after pressing do not
                // reach this request; the answer comes to callBack below.
                NetworkManager.getInstance().authentificateUser(email.getText().toString(), password.getText().toString(), Login.this);
            }
        });
    }

    @Override
    public void callBack(JSONObject response, String message) {
        Progress.getInstance().hideDialog();

        // A null response is the failure case; message then holds the text to show, for example
        // the server's own error or a generic retry message.
        if (response == null) {
            showMessage(this, message);
        } else {
            Intent i = new Intent(Login.this, UserProfile.class);
            // As after registration: Back cannot return to the login screens.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * A failed request's message, in a dialog with a Close button.
     */
    static void showMessage(Activity activity, String message) {
        // Cancelable, so the Back key also closes it; Close only cancels the dialog and leaves the
        // calling screen open.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
