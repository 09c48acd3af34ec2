/*
 * Checks StartScreen. With a stored token it opens UserProfile and shows the labels from the
 * lookup lists; without one it loads those lists once and its buttons start Login, RegisterData
 * and AboutUs; the EXIT extra makes it finish during setup.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

public class StartScreenTest extends ScreenTestBase {

    final UserAdditionalModel lists = UserAdditionalModel.getInstance();

    /**
     * Keys are ids and values are labels. The lead uses eye 2, hair colour 1 and hair length 3,
     * which give Green, Blonde and Long.
     */
    void answerLists() throws Exception {
        answer("/api/colors/eyes", json("1", "Blue", "2", "Green"));
        answer("/api/colors/hair", json("1", "Blonde"));
        answer("/api/length/hair", json("1", "Short", "3", "Long"));
    }

    @Test
    public void storedTokenOpensProfileWithLookupLabelsAnsweredAfterTheLead() throws Exception {
        answerLists();
        // Every list answer holds back its headers for 500 ms, so each list arrives after the
        // lead, yet the profile must still show their labels.
        answers.values().forEach(list -> list.setHeadersDelay(500, TimeUnit.MILLISECONDS));
        signIn(lead("1"));
        // Empties UserModel after sign-in, so what the profile shows has to come from
        // StartScreen's own lead request.
        model.delete();

        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        UserProfile profile = next(start, UserProfile.class);

        assertEquals("t1", request("/api/lead").getHeader("X-Auth-Token"));
        assertEquals("Ann Lee", text(profile, R.id.userFullName));
        assertEquals("Green", text(profile, R.id.eyeColor));
        assertEquals("Blonde", text(profile, R.id.hairColor));
        assertEquals("Long", text(profile, R.id.hairLength));
    }

    @Test
    public void aFailedListCountsAsAnswered() throws Exception {
        answerLists();
        // That path now gets 404. The profile still opens, with the hair length label empty and
        // the eye label filled.
        answers.remove("/api/length/hair");
        signIn(lead("1"));

        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        UserProfile profile = next(start, UserProfile.class);

        assertEquals("Green", text(profile, R.id.eyeColor));
        assertEquals("", text(profile, R.id.hairLength));
    }

    @Test
    public void withoutTokenOffersTheScreensAndLoadsListsOnce() throws Exception {
        answerLists();
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // The sizes 2, 2 and 1 match the number of keys in each answer, so the wait ends only once
        // every list is filled.
        waitFor(() -> lists.getHairLength().size() == 2 && lists.getEyeColors().size() == 2 && lists.getHairColors().size() == 1);

        // A second StartScreen; waitFor(() -> true) idles the looper once before the check that
        // /api/colors/eyes was still asked only once.
        Robolectric.buildActivity(StartScreen.class).setup();
        waitFor(() -> true);
        assertEquals(2, lists.getEyeColors().size());
        assertEquals(1, requests.stream().filter(r -> r.getPath().equals("/api/colors/eyes")).count());
        assertFalse(requests.stream().anyMatch(r -> r.getPath().equals("/api/lead")));

        click(start, R.id.startLoginBtn);
        next(start, Login.class);
        // Clicks go to the first activity each time, and next removes each started intent, so
        // every check sees only the latest one.
        click(start, R.id.startRegisterBtn);
        next(start, RegisterData.class);
        click(start, R.id.startAboutUsBtn);
        // AboutUs is checked by class name only and is not built.
        assertEquals(AboutUs.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitExtraClosesIt() {
        Intent exit = new Intent().putExtra("EXIT", true);
        assertTrue(Robolectric.buildActivity(StartScreen.class, exit).setup().get().isFinishing());
    }
}
