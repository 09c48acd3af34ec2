/*
 * Serves AboutUs its registration text, waits until the title appears and checks the body text. It
 * then checks that each button opens Login or RegisterData and that back finishes the screen.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsTest extends ScreenTestBase {

    @Test
    public void showsRegistrationTextAndOpensLoginAndRegister() throws Exception {
        answer("/api/configs/getRegistrationText", json("title", "Join us", "text", "Send three photos."));
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The text arrives after the activity is set up, so the body is read only once the title
        // has changed.
        waitFor(() -> text(about, R.id.aboutUsTitle).equals("Join us"));
        assertEquals("Send three photos.", text(about, R.id.aboutUsBodyText));

        click(about, R.id.aboutUsLoginBtn);
        next(about, Login.class);
        click(about, R.id.aboutUsRegisterUpperBtn);
        next(about, RegisterData.class);
        click(about, R.id.aboutUsRegisterBottomBtn);
        next(about, RegisterData.class);
        click(about, R.id.aboutUsBackBtn);
        assertTrue(about.isFinishing());
    }
}
