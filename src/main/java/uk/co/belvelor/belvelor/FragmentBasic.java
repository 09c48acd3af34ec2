/*
 * Shows and edits the basic profile fields. onCreateView binds six EditTexts and copies the
 * current UserModel values into them. The package-private saveData copies their text back into the
 * model. No listeners are attached, so edits reach the model only when saveData is called.
 */
package uk.co.belvelor.belvelor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import uk.co.belvelor.belvelor.Models.UserModel;

/**
 * First edit-profile page for name, age, contact and zip. Fields are filled from the UserModel
 * singleton when the view is created.
 */
public class FragmentBasic extends Fragment {

    View thisView;
    UserModel model;
    EditText fName;
    EditText lName;
    EditText age;
    EditText email;
    EditText mobile;
    EditText zipCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_basic, container, false);
        model = UserModel.getInstance();

        // Order matters: populateData writes into the EditTexts that setup assigns.
        setup();
        populateData();

        return thisView;
    }

    private void setup() {
        fName = thisView.findViewById(R.id.registerDatafName);
        lName = thisView.findViewById(R.id.registerDatalName);
        age = thisView.findViewById(R.id.registerDataAge);
        email = thisView.findViewById(R.id.registerDataEmail);
        mobile = thisView.findViewById(R.id.registerDataMobile);
        zipCode = thisView.findViewById(R.id.registerDataZip);
    }

    private void populateData() {
        fName.setText(model.getfName());
        lName.setText(model.getlName());
        age.setText(model.getAge());
        email.setText(model.getEmail());
        mobile.setText(model.getPhone());
        zipCode.setText(model.getZipCode());
    }

    /**
     * Requires onCreateView to have run, since the EditText fields are null before then. It
     * re-fetches the singleton and overwrites all six model fields with whatever is typed,
     * including empty strings.
     */
    void saveData() {
        model = UserModel.getInstance();
        model.setfName(fName.getText().toString());
        model.setlName(lName.getText().toString());
        model.setAge(age.getText().toString());
        model.setEmail(email.getText().toString());
        model.setPhone(mobile.getText().toString());
        model.setZipCode(zipCode.getText().toString());
        System.out.println("User Model Data: " + model.toString());
    }
}
