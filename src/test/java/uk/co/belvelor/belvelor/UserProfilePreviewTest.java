/*
 * Checks UserProfilePreview, which shows details already set on UserModel and keeps submit
 * disabled until the check box is ticked. Submitting posts /api/registration, loads /api/lead with
 * the token from that answer and opens UserProfile. An email error in the answer is shown in a
 * dialog instead.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.RecordedRequest;

public class UserProfilePreviewTest extends ScreenTestBase {

    UserProfilePreview preview() {
        // Fills UserModel directly rather than through the registration screens, with one picked
        // image given as a content URI.
        model.setfName("Ann");
        model.setlName("Lee");
        model.setEmail("ann@mail.example");
        model.setAge("30");
        model.addLocalImage(pickedImage("1").toString());
        UserProfilePreview preview = Robolectric.buildActivity(UserProfilePreview.class).setup().get();
        assertFalse(preview.findViewById(R.id.userPreviewSubmitApplication).isEnabled());
        click(preview, R.id.profilePreviewCheckBox);
        assertTrue(preview.findViewById(R.id.userPreviewSubmitApplication).isEnabled());
        return preview;
    }

    @Test
    public void submitSendsTheRegistrationAndOpensTheProfile() throws Exception {
        answer("/api/registration", json("token", "t2"));
        answer("/api/lead", lead("1"));
        UserProfilePreview preview = preview();
        assertEquals("Ann Lee", text(preview, R.id.userPreviewuserFullName));
        assertEquals(1, ((LinearLayout) preview.findViewById(R.id.scrollPhotoView)).getChildCount());

        click(preview, R.id.userPreviewSubmitApplication);
        waitFor(preview::isFinishing);

        RecordedRequest sent = request("/api/registration");
        String body = sent.getBody().readUtf8();
        assertTrue(body.contains("name=\"images[0]\""));
        assertTrue(body.contains("name=\"first_name\"\r\nContent-Length: 3\r\n\r\nAnn"));
        assertTrue(body.contains("name=\"email\"\r\nContent-Length: 16\r\n\r\nann@mail.example"));
        // The lead is fetched with t2, the token from the registration answer.
        assertEquals("t2", request("/api/lead").getHeader("X-Auth-Token"));
        next(preview, UserProfile.class);
        assertEquals("Under review", model.getLeadStatusDescription());
    }

    @Test
    public void takenEmailShowsItsMessage() throws Exception {
        // A 200 answer whose body holds errors; the text under errors.email is what the dialog
        // must show.
        answer("/api/registration", "{\"errors\":{\"email\":[\"The email has already been taken.\"]}}");
        UserProfilePreview preview = preview();
        click(preview, R.id.userPreviewSubmitApplication);
        assertEquals("The email has already been taken.", dialogMessage());
        assertFalse(preview.isFinishing());
        // Nothing was started, so the preview stays on screen.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
