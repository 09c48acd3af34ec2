/*
 * Hosts three page fragments in one container and swaps them with the page buttons through
 * showPage. Before each swap, and before saving, the basic page copies its fields into the model;
 * the other two pages get no such step here. Save then shows the shared progress dialog and calls
 * updateUserData with this activity as the callback. callBack takes the dialog down and either
 * shows the failure message or closes the screen.
 */
package uk.co.belvelor.belvelor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import org.json.JSONObject;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Utils.Progress;

/**
 * Edits the profile on three pages, FragmentBasic, FragmentAdditional and FragmentPhoto, one at a
 * time, and sends the whole of it with save.
 */
public final class UserEditProfile extends AppCompatActivity implements NetworkManager.CallBackLeadInfo {

    /**
     * Each page is made once with the activity and reused, so going back to a page shows the same
     * fragment object again.
     */
    private final FragmentBasic fragmentBasic = new FragmentBasic();
    private final FragmentAdditional fragmentAdditional = new FragmentAdditional();
    private final FragmentPhoto fragmentPhoto = new FragmentPhoto();
    /**
     * Null until the first showPage, which makes that call's saveBasicPage do nothing.
     */
    private Fragment current;

    private ImageButton goBackBtn, saveBtn;
    private Button basicBtn, additionalBtn, photoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_profile);

        showPage(fragmentBasic);

        basicBtn = findViewById(R.id.editProfileBasicBtn);
        basicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(fragmentBasic);
            }
        });

        additionalBtn = findViewById(R.id.editProfileAdditionalBtn);
        additionalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(fragmentAdditional);
            }
        });

        photoBtn = findViewById(R.id.editProfilePhotoBtn);
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(fragmentPhoto);
            }
        });

        goBackBtn = findViewById(R.id.editProfileBackBtn);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveBtn = findViewById(R.id.editProfileSaveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the request so that basic fields typed but not yet saved are part of
                // what is sent.
                saveBasicPage();
                Progress.getInstance().showDialog(UserEditProfile.this);
                NetworkManager.getInstance().updateUserData(UserEditProfile.this);
            }
        });
    }

    /**
     * FragmentBasic keeps its fields to itself until saveData, so they are copied into the model
     * whenever its page is left.
     */
    private void showPage(Fragment page) {
        // Must run before current changes. Going from basic to additional, current is still
        // fragmentBasic here, so saveData runs, and only then does current become
        // fragmentAdditional.
        saveBasicPage();
        current = page;
        // commit schedules the swap rather than doing it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.editProfileContainer, page).commit();
    }

    private void saveBasicPage() {
        // A reference check against the single basic instance, which is why the pages are kept in
        // final fields.
        if (current == fragmentBasic) {
            fragmentBasic.saveData();
        }
    }

    @Override
    public void callBack(JSONObject response, String message) {
        Progress.getInstance().hideDialog();

        if (response == null) {
            Login.showMessage(this, message);
        } else {
            // UserProfile shows the new data when it resumes.
            finish();
        }
    }
}
