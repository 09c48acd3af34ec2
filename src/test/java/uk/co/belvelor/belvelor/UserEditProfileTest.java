/*
 * Drives UserEditProfile through its name, additional and photo pages, then checks the multipart
 * body that saving posts to /api/lead/update and what a new UserProfile shows. edit fills the
 * lookup lists and signs in before it builds the activity. save answers the update and /api/lead
 * with the saved lead, then waits until the editor finishes.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

public class UserEditProfileTest extends ScreenTestBase {

    UserEditProfile edit(JSONObject lead) throws Exception {
        UserAdditionalModel lists = UserAdditionalModel.getInstance();
        // The lists hold only eye 1 and 2, hair colour 1 and hair length 3, so the first choices
        // are Blue, Blonde and Long; unsetValuesSettleOnTheFirstChoicesAndAreSaved relies on this.
        lists.addEyeColor("1", "Blue");
        lists.addEyeColor("2", "Green");
        lists.addHairColors("1", "Blonde");
        lists.addHairLength("3", "Long");
        signIn(lead);
        UserEditProfile edit = Robolectric.buildActivity(UserEditProfile.class).setup().get();
        waitFor(() -> edit.findViewById(R.id.registerDatafName) != null);
        return edit;
    }

    /**
     * Saves with the backend answering saved, and gives the multipart body that was sent.
     */
    String save(UserEditProfile edit, JSONObject saved) {
        answer("/api/lead/update", saved);
        answer("/api/lead", saved);
        click(edit, R.id.editProfileSaveBtn);
        // Finishing marks the save as done, and the body is read only after that, when the update
        // request has surely arrived.
        waitFor(edit::isFinishing);
        return request("/api/lead/update").getBody().readUtf8();
    }

    @Test
    public void editsOnEachPageAreSentAndShownOnTheProfile() throws Exception {
        UserEditProfile edit = edit(lead("1"));
        ((EditText) edit.findViewById(R.id.registerDatafName)).setText("Anna");

        click(edit, R.id.editProfileAdditionalBtn);
        waitFor(() -> edit.findViewById(R.id.aboutMeText) != null);
        ((EditText) edit.findViewById(R.id.aboutMeText)).setText("Tall");
        ((Spinner) edit.findViewById(R.id.eyeColorSpinner)).setSelection(0);
        waitFor(() -> "1".equals(model.getEye()));

        click(edit, R.id.editProfilePhotoBtn);
        waitFor(() -> edit.findViewById(R.id.scrollPhotoView) != null);
        LinearLayout tiles = edit.findViewById(R.id.scrollPhotoView);
        ((ViewGroup) tiles.getChildAt(tiles.getChildCount() - 1)).getChildAt(0).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Hands back the picked PNG as the picker's answer, as if the user had chosen it.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pickedImage("new")));

        String body = save(edit, lead("1").put("first_name", "Anna").put("about_me", "Tall"));
        // Each text part has a Content-Length header, then a blank line, then its value, so each
        // check ties the name to its exact value; Anna is 4 bytes.
        assertTrue(body.contains("name=\"first_name\"\r\nContent-Length: 4\r\n\r\nAnna"));
        assertTrue(body.contains("name=\"about_me\"\r\nContent-Length: 4\r\n\r\nTall"));
        assertTrue(body.contains("name=\"eye_color_id\"\r\nContent-Length: 1\r\n\r\n1"));
        // Exactly one image part is sent, images[0], although the lead already had a photo.
        assertTrue(body.contains("name=\"images[0]\""));
        assertFalse(body.contains("name=\"images[1]\""));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals("Anna Lee", text(profile, R.id.userFullName));
        assertEquals("Tall", text(profile, R.id.aboutMe));
    }

    @Test
    public void unsetValuesSettleOnTheFirstChoicesAndAreSaved() throws Exception {
        JSONObject lead = lead("1");
        // Blank strings for the sizes and the three ids mean values never set.
        for (String key : new String[] {"height", "waist_size", "hips_size", "chest", "eye_color_id", "hair_color_id", "hair_length_id"}) {
            lead.put(key, "");
        }
        UserEditProfile edit = edit(lead);
        click(edit, R.id.editProfileAdditionalBtn);
        // Opening the additional page settles the spinners on their first items, and this writes
        // hair length 3, the only one listed, to the model.
        waitFor(() -> "3".equals(model.getHairLength()));

        // The blank height goes out as 0 and the blank eye colour as 1, Blue, the first choice.
        String body = save(edit, lead("1").put("height", "0").put("eye_color_id", "1"));
        assertTrue(body.contains("name=\"height\"\r\nContent-Length: 1\r\n\r\n0"));
        assertTrue(body.contains("name=\"eye_color_id\"\r\nContent-Length: 1\r\n\r\n1"));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals("0", text(profile, R.id.height));
        assertEquals("Blue", text(profile, R.id.eyeColor));
    }

    @Test
    public void failedSaveShowsTheMessageAndKeepsThePhotos() throws Exception {
        UserEditProfile edit = edit(lead("1"));
        // A 500 answer: the screen must show its generic message, stay open and keep its one local
        // image.
        answers.put("/api/lead/update", new MockResponse().setResponseCode(500));
        click(edit, R.id.editProfileSaveBtn);
        assertEquals("Unknown error. Try again, please.", dialogMessage());
        assertFalse(edit.isFinishing());
        assertEquals(1, model.getLocalImages().size());
    }
}
