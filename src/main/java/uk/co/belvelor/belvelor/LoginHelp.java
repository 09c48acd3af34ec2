/*
 * Shows the static login help layout. Its only behaviour is a back button that finishes the
 * activity and returns to the screen beneath it.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class LoginHelp extends Activity {
    ImageButton loginHelpBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_help_view);

        loginHelpBackBtn = findViewById(R.id.loginHelpBackBtn);
        loginHelpBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // exits the current intent and activity / back to the previous layout
            }
        });
    }
}
