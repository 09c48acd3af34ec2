/*
 * Shows the registration text fetched from the server as a title and body, and offers links to the
 * login and registration screens. onCreate asks the NetworkManager singleton for the text and then
 * binds the views and buttons. The reply arrives in callBackTextRegistration, which caches both
 * strings in UserAdditionalModel and writes them to the two TextViews.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

public class AboutUs extends Activity implements NetworkManager.CallBackTextRegistration {

    TextView title;
    TextView body;
    ImageButton loginBtn, upperRegisterBtn, goBackBtn, bottomRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        // The request starts before title and body are assigned below. The callback writes to
        // those fields, so it relies on the reply arriving after onCreate has returned.
        NetworkManager.getInstance().getTextRegistration(this);

        title = findViewById(R.id.aboutUsTitle);
        body = findViewById(R.id.aboutUsBodyText);

        goBackBtn = findViewById(R.id.aboutUsBackBtn);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // exits the current intent and activity / back to the previous layout
            }
        });

        loginBtn = findViewById(R.id.aboutUsLoginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AboutUs.this, Login.class);
                startActivity(i);
            }
        });

        // The upper and bottom register buttons both open RegisterData in the same way.
        upperRegisterBtn = findViewById(R.id.aboutUsRegisterUpperBtn);
        upperRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AboutUs.this, RegisterData.class);
                startActivity(i);
            }
        });

        bottomRegisterBtn = findViewById(R.id.aboutUsRegisterBottomBtn);
        bottomRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AboutUs.this, RegisterData.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void callBackTextRegistration(JSONObject response) {
        UserAdditionalModel model = UserAdditionalModel.getInstance();
        // Empty defaults mean the TextViews are still set when parsing fails. If "title" parses
        // but "text" is missing, the title is shown but neither value is cached, because both
        // setters run only after both reads succeed.
        String title = "";
        String body = "";
        try {
            title = response.getString("title");
            body = response.getString("text");
            model.setRegistrationTitle(title);
            model.setRegistrationText(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The explicit this is needed because the local strings shadow the TextView fields.
        this.title.setText(title);
        this.body.setText(body);
        System.out.println("callBackTextRegistration -> Title: " + title + " and Body: " + body);
    }
}
