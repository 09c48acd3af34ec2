/*
 * Shows one user photo full screen and lets the user close it or delete it. The photo string
 * arrives as the "imageUrl" extra. In the registration flow it is first read as a content URI into
 * a bitmap; in every case it is then handed to the network image view. Deleting passes that same
 * string to three removal calls on the UserModel.getInstance() object, which the profile screens
 * also read getLocalImages() from, and then closes the screen.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.androidnetworking.widget.ANImageView;

import java.io.IOException;

import uk.co.belvelor.belvelor.Models.UserModel;

public final class UserPhotoDetails extends Activity {

    private ANImageView userProfilePhoto;
    private ImageButton backBtn;
    private ImageButton deletePhotoBtn;
    private String imageUrl = "";
    private boolean isRegisterFlow = false;
    private UserModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_photo_details);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extras lack this key, getString returns null, which replaces the empty
            // default.
            imageUrl = extras.getString("imageUrl");
            isRegisterFlow = extras.getBoolean("isRegisterFlow", false);
        }

        System.out.println("imageUrl: " + imageUrl);
        System.out.println("isRegisterFlow: " + isRegisterFlow);

        model = UserModel.getInstance();
        userProfilePhoto = findViewById(R.id.userPhoto);
        //get bitmap from URI file
        if (isRegisterFlow) {
            try {
                // Only the registration flow decodes the string as a content URI. A read failure
                // is printed, and the screen continues with the URL load below.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(imageUrl));
                userProfilePhoto.setImageBitmap(imageBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        userProfilePhoto.setImageUrl(imageUrl);

        backBtn = findViewById(R.id.backPhotoBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deletePhotoBtn = findViewById(R.id.deleteBtn);
        deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.removePhotoFromQueueWithFile(imageUrl);
                model.removeLocalImage(imageUrl);
                model.removeImage(imageUrl);
                finish();
            }
        });
    }
}
