/*
 * Shows a read-only summary of the entered registration details and photos, and submits the
 * registration once the policy checkbox is ticked. The submit button starts disabled unless the
 * checkbox is checked, and every checkbox change re-runs validate to toggle it. Submitting shows
 * the shared progress dialog and calls NetworkManager.registerUser with this activity as the
 * CallBackLeadInfo listener. callBack then hides the dialog and either shows an error dialog or
 * opens UserProfile in a fresh task.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.Utils.ImageUtil;
import uk.co.belvelor.belvelor.Utils.Progress;

public final class UserProfilePreview extends Activity implements NetworkManager.CallBackLeadInfo{

    private UserModel model;

    private TextView userFullName;
    private TextView age;
    private TextView email;
    private TextView mobile;
    private TextView postCode;
    private CheckBox policy;
    private ImageButton submitApplication;

    private LinearLayout scrollPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_preview);

        model = UserModel.getInstance();

        setup();
        initScreenData();
        // This runs after setup so the button reflects the checkbox's initial state before any
        // user input.
        validate();

        submitApplication = findViewById(R.id.userPreviewSubmitApplication);
        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegisterCall();
            }
        });
    }

    private void doRegisterCall(){
        // The dialog is shown before the request, and callBack hides it on both success and
        // failure.
        Progress.getInstance().showDialog(this);
        NetworkManager.getInstance().registerUser(getApplicationContext(), this);
    }

    private void setup(){
        userFullName = findViewById(R.id.userPreviewuserFullName);
        age = findViewById(R.id.userPreviewAge);
        email = findViewById(R.id.userPreviewEmail);
        mobile = findViewById(R.id.userPreviewMobile);
        postCode = findViewById(R.id.userPreviewPostCode);
        policy = findViewById(R.id.profilePreviewCheckBox);
        submitApplication = findViewById(R.id.userPreviewSubmitApplication);
        scrollPhotoView = findViewById(R.id.scrollPhotoView);

        policy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                validate();
            }
        });
    }

    private void initScreenData(){
        userFullName.setText(model.getfName() + " " + model.getlName());
        age.setText(model.getAge());
        email.setText(model.getEmail());
        mobile.setText(model.getPhone());
        postCode.setText(model.getZipCode());

        initScrollView();
    }

    /**
     * Unlike UserProfile, images here go through createImageViewWithLocalImage. Sizing is the
     * same, full display width by display height divided by 1.3; for example, a display 2400
     * pixels high gives 1846.
     */
    private void initScrollView() {
        // The strip is cleared first so it holds exactly one view per entry in getLocalImages().
        scrollPhotoView.removeAllViews();
        List<String> localImages = model.getLocalImages();
        int size = localImages.size();

        System.out.println("imageArray: " + localImages);
        System.out.println("imageCounter: " + size);

        Point s = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(s);
        int width = s.x;
        int height = (int) (s.y / 1.3);
        scrollPhotoView.getLayoutParams().width = width;

        for (int i = 0; i < size; i++) {
            View view = new ImageUtil().createImageViewWithLocalImage(getApplicationContext(), localImages.get(i), width, height);
            scrollPhotoView.addView(view);
        }
        scrollPhotoView.setEnabled(true);
    }

    private void validate(){
        if (policy.isChecked()) {
            turnOnButton();
        } else {
            turnOffButton();
        }
    }

    private void turnOnButton() {
        submitApplication.setEnabled(true);
        submitApplication.setImageAlpha(255);
    }

    private void turnOffButton() {
        submitApplication.setEnabled(false);
        submitApplication.setImageAlpha(100);
    }

    @Override
    public void callBack(JSONObject response, String messageError) {
        System.out.println("Registering User Call back response: " + response);

        Progress.getInstance().hideDialog();

        // A null response marks failure, and messageError carries the server text instead.
        if (response == null) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            String messEmailTaken = "{\"email\":[\"The email has already been taken.\"]}";
            String mess;
            // Only an exact match of this JSON body is mapped to a plain sentence. Any other error
            // text, including other JSON, is shown as received.
            if (messageError.equals(messEmailTaken)) {
                mess = "The email has already been taken.";
            } else {
                mess = messageError;
            }
            builder1.setMessage(mess);
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "Close",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        } else {
            Intent i = new Intent(UserProfilePreview.this, UserProfile.class);
            // NEW_TASK with CLEAR_TASK makes UserProfile the root of a new task and clears the
            // registration screens, so Back cannot return to them. finish also ends this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }
}
