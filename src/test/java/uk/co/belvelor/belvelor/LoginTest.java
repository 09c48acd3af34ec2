/*
 * Drives Login against canned server answers. A good login must post the form, start UserProfile
 * with the task cleared, keep the token and fill the model. A refusal or a server error must show
 * its message and leave the screen open with no token. Help and back must open and close the right
 * screens.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.belvelor.belvelor.Manager.NetworkManager;

public class LoginTest extends ScreenTestBase {

    Login login() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEmail)).setText("ann@mail.example");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret");
        return login;
    }

    String dialogAfterLogin(Login login) {
        click(login, R.id.loginBtn);
        return dialogMessage();
    }

    @Test
    public void loginOpensProfileWithTaskCleared() throws Exception {
        answer("/api/login", json("token", "t9"));
        answer("/api/lead", lead("1"));
        Login login = login();
        click(login, R.id.loginBtn);
        // The answer arrives after the click returns; finishing happens only in callBack's success
        // branch, so it marks that the login went through.
        waitFor(login::isFinishing);

        // The body is form-encoded, so @ becomes %40, and device_token is sent empty.
        assertEquals("email=ann%40mail.example&password=secret&device_token=", request("/api/login").getBody().readUtf8());
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(NetworkManager.getInstance().isTokenExist());
        assertEquals("Ann", model.getfName());
    }

    @Test
    public void refusedOrFailedLoginShowsTheMessage() throws Exception {
        answer("/api/login", json("errors", "These credentials do not match our records."));
        assertEquals("These credentials do not match our records.", dialogAfterLogin(login()));

        // Replacing the answer for the same path makes the next login get an HTTP 500, whose
        // message is the generic one below.
        answers.put("/api/login", new MockResponse().setResponseCode(500));
        Login login = login();
        assertEquals("Unknown error. Try again, please.", dialogAfterLogin(login));
        assertFalse(login.isFinishing());
        assertFalse(NetworkManager.getInstance().isTokenExist());
    }

    @Test
    public void helpOpensLoginHelpWhoseBackClosesIt() {
        Login login = login();
        click(login, R.id.loginHelpBtn);
        LoginHelp help = next(login, LoginHelp.class);
        click(help, R.id.loginHelpBackBtn);
        assertTrue(help.isFinishing());
        click(login, R.id.loginBackBtn);
        assertTrue(login.isFinishing());
    }
}
