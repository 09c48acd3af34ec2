/*
 * Types into RegisterData's six fields and checks the next button and the icon beside each field.
 * It also checks the toast for a wrong e-mail when focus leaves, and that next copies the fields
 * into the shared model and opens RegisterPhoto.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterDataTest extends ScreenTestBase {

    /**
     * JUnit makes a new test object for each test, so each test gets a fresh screen.
     */
    RegisterData screen = Robolectric.buildActivity(RegisterData.class).setup().get();

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Advances the main looper a second after each edit, so work the screen posts for later
        // has run before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void fillForm(String email) {
        type(R.id.registerDatafName, "Ann");
        type(R.id.registerDatalName, "Lee");
        type(R.id.registerDataAge, "30");
        type(R.id.registerDataMobile, "0700");
        type(R.id.registerDataZip, "AB1");
        type(R.id.registerDataEmail, email);
    }

    /**
     * The resource the shown drawable was made from, so icons compare by resource id.
     */
    int icon(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextIsEnabledOnlyForAValidFormAndIconsFollow() {
        assertFalse(screen.findViewById(R.id.registerDataStep2Btn).isEnabled());
        fillForm("ann@mail");
        assertFalse(screen.findViewById(R.id.registerDataStep2Btn).isEnabled());
        assertEquals(R.mipmap.email, icon(R.id.registerDataEmailImage));
        assertEquals(R.mipmap.done, icon(R.id.registerDatafNameImage));

        type(R.id.registerDataEmail, "ann@mail.example");
        assertTrue(screen.findViewById(R.id.registerDataStep2Btn).isEnabled());
        assertEquals(R.mipmap.done, icon(R.id.registerDataEmailImage));

        // Emptying one field after the form was valid turns the button off again and puts the age
        // icon back, so validity is checked after every edit.
        type(R.id.registerDataAge, "");
        assertFalse(screen.findViewById(R.id.registerDataStep2Btn).isEnabled());
        assertEquals(R.mipmap.calendar, icon(R.id.registerDataAgeImage));
    }

    @Test
    public void wrongEmailToastWhenFocusLeaves() {
        EditText email = screen.findViewById(R.id.registerDataEmail);
        email.setText("ann@");
        // Calls the listener directly with hasFocus false, as if focus had left the field, without
        // moving focus anywhere.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals("Wrong e-mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextSavesTheFieldsAndOpensRegisterPhoto() {
        fillForm("ann@mail.example");
        click(screen, R.id.registerDataStep2Btn);

        next(screen, RegisterPhoto.class);
        assertEquals("Ann Lee 30 ann@mail.example 0700 AB1", model.getfName() + " " + model.getlName() + " "
                + model.getAge() + " " + model.getEmail() + " " + model.getPhone() + " " + model.getZipCode());
    }
}
