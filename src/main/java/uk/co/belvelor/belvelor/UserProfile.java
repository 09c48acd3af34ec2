/*
 * Displays the profile held in UserModel and offers history, profile editing and logout. All view
 * lookup, data binding and listener wiring happens in onResume rather than onCreate, so the screen
 * is rebuilt each time it returns to the foreground, for example after the edit screen closes.
 * setup must run first because initScreenData, initScrollView and validate all read the fields it
 * fills. Eye colour, hair colour and hair length are stored as ids on UserModel and turned into
 * display text through UserAdditionalModel lookups. The photo strip is rebuilt from
 * getLocalImages(), and the edit button is disabled when the lead status id is "4".
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.widget.ANImageView;

import java.util.List;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;
import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.Utils.ImageUtil;

public final class UserProfile extends Activity {

    private UserModel model;

    private ANImageView statusImage;
    private TextView userFullName;
    private TextView age;
    private TextView email;
    private TextView mobile;
    private TextView postCode;
    private TextView statusDescription;
    private TextView aboutMe;
    private TextView height;
    private TextView waistSize;
    private TextView hipsSize;
    private TextView chest;
    private TextView eyeColor;
    private TextView hairColor;
    private TextView hairLength;
    private ImageButton allHistoryBtn;
    private ImageButton editProfileBtn;
    private ImageButton logoutBtn;

    private LinearLayout scrollPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate");
        setContentView(R.layout.user_profile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
        model = UserModel.getInstance();

        // Order matters here: setup fills the view fields that initScreenData and validate
        // dereference, so calling either of them first would hit null fields.
        setup();
        initScreenData();
        validate();

        // Listeners are re-attached on every resume. Each setOnClickListener call replaces the
        // previous listener, so they do not stack.
        allHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfile.this, UserHistory.class);
                startActivity(i);
            }
        });

        editProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfile.this, UserEditProfile.class);
                startActivity(i);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
    }

    private void setup(){
        statusImage = findViewById(R.id.statusImage);
        userFullName = findViewById(R.id.userFullName);
        age = findViewById(R.id.age);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        postCode = findViewById(R.id.postCode);
        statusDescription = findViewById(R.id.statusDescription);
        aboutMe = findViewById(R.id.aboutMe);
        height = findViewById(R.id.height);
        waistSize = findViewById(R.id.waistSize);
        hipsSize = findViewById(R.id.hipsSize);
        chest = findViewById(R.id.chest);
        eyeColor = findViewById(R.id.eyeColor);
        hairColor = findViewById(R.id.hairColor);
        hairLength = findViewById(R.id.hairLength);
        allHistoryBtn = findViewById(R.id.allHistoryBtn);
        editProfileBtn = findViewById(R.id.editProfileBtn);
        logoutBtn = findViewById(R.id.logoutBtn);
        scrollPhotoView = findViewById(R.id.scrollPhotoView);
    }

    private void initScreenData(){
        UserAdditionalModel modelAdditional = UserAdditionalModel.getInstance();

        System.out.println("InitScreenData -> Model: " + model);

        // The two names are joined with a single space, and a null part prints as the text "null".
        userFullName.setText(model.getfName() + " " + model.getlName());
        age.setText(model.getAge());
        email.setText(model.getEmail());
        mobile.setText(model.getPhone());
        postCode.setText(model.getZipCode());
        statusDescription.setText(model.getLeadStatusDescription());
        aboutMe.setText(model.getAboutUser());
        height.setText(model.getHeight());
        waistSize.setText(model.getWaist());
        hipsSize.setText(model.getHips());
        chest.setText(model.getChest());

        System.out.println("*****");
        System.out.println("model.getEye(): " + model.getEye());
        System.out.println("ITEM.List(): " + modelAdditional.getEyeColors());
        System.out.println("ITEM getEye(): " + modelAdditional.getEyeColorForId(model.getEye()));
        System.out.println("*****");

        // UserModel holds only ids for these three attributes. The matching UserAdditionalModel
        // entry supplies the label through getValue().
        eyeColor.setText(modelAdditional.getEyeColorForId(model.getEye()).getValue());
        hairColor.setText(modelAdditional.getHairColorForId(model.getHairColour()).getValue());
        hairLength.setText(modelAdditional.getHairLengthForId(model.getHairLength()).getValue());

        String userStatusPhotoUrl = model.getLeadStatusImageURL();
        statusImage.setImageUrl(userStatusPhotoUrl);

        initScrollView();
    }

    /**
     * Rebuilds the photo strip from scratch on each resume; the removeAllViews call keeps earlier
     * image views from piling up. Each image gets the full screen width and the screen height
     * divided by 1.3.
     */
    private void initScrollView() {
        //clear photo views
        scrollPhotoView.removeAllViews();

        //count images
        List<String> imageArray = model.getLocalImages();
        int imageCounter = imageArray.size();

        System.out.println("imageArray: " + imageArray);
        System.out.println("imageCounter: " + imageCounter);

        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        // The cast truncates: a display 1920 pixels high gives 1920 / 1.3 = 1476.9, so 1476.
        int height = (int) (size.y / 1.3);
        // The strip's layout width is set to the display width before any children are added.
        scrollPhotoView.getLayoutParams().width = width;

        for (int i = 0; i < imageCounter; i++) {
            View view = new ImageUtil().createImageView(getApplicationContext(), imageArray.get(i), width, height);
            scrollPhotoView.addView(view);
        }
        scrollPhotoView.setEnabled(true);
    }

    public void doLogout(){
        NetworkManager.getInstance().removeUserData();
        Intent intent = new Intent(this, StartScreen.class);
        // CLEAR_TOP removes activities above an existing StartScreen instance in the task. The
        // EXIT extra is passed to StartScreen, and this screen also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();
    }

    private void validate(){
        System.out.println("model.getLeadStatusId(): " + model.getLeadStatusId());
        // Any status id other than the exact string "4" enables editing, and "4" disables it.
        if (!model.getLeadStatusId().equals("4")) {
            turnOnButton();
        } else {
            turnOffButton();
        }
    }

    private void turnOnButton() {
        editProfileBtn.setEnabled(true);
        // Alpha 255 is fully opaque; turnOffButton uses 100, about 40 percent, to show the
        // disabled state.
        editProfileBtn.setImageAlpha(255);
    }

    private void turnOffButton() {
        editProfileBtn.setEnabled(false);
        editProfileBtn.setImageAlpha(100);
    }
}
