/*
 * Checks UserProfile for a signed-in lead: its fields and photo strip, the buttons that open
 * history and the editor, editing turned off at status 4, and logout, which clears the user and
 * starts a StartScreen that finishes at once.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

public class UserProfileTest extends ScreenTestBase {

    @Test
    public void showsTheLeadAndOpensHistoryAndEdit() throws Exception {
        // Only eye colour 2 is listed, so Green comes from this list and the lead's id 2.
        UserAdditionalModel.getInstance().addEyeColor("2", "Green");
        signIn(lead("1"));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();

        assertEquals("Ann Lee", text(profile, R.id.userFullName));
        assertEquals("Under review", text(profile, R.id.statusDescription));
        assertEquals("70", text(profile, R.id.height));
        assertEquals("Green", text(profile, R.id.eyeColor));
        // One child per photo, and the lead has one.
        assertEquals(1, ((LinearLayout) profile.findViewById(R.id.scrollPhotoView)).getChildCount());
        click(profile, R.id.allHistoryBtn);
        assertEquals(UserHistory.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        click(profile, R.id.editProfileBtn);
        next(profile, UserEditProfile.class);
    }

    @Test
    public void editIsDisabledAtStatusFour() throws Exception {
        // Status 4 turns editing off, while the status 1 used in the other tests leaves it on.
        signIn(lead("4"));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertFalse(profile.findViewById(R.id.editProfileBtn).isEnabled());
    }

    @Test
    public void logoutRemovesTheUserAndStartsStartScreenToExit() throws Exception {
        signIn(lead("1"));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        click(profile, R.id.logoutBtn);

        assertTrue(profile.isFinishing());
        assertFalse(NetworkManager.getInstance().isTokenExist());
        // The emptied model gives an empty first name, not null.
        assertEquals("", model.getfName());
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(StartScreen.class.getName(), started.getComponent().getClassName());
        // The started intent, built into a StartScreen, makes it finish during setup.
        assertTrue(Robolectric.buildActivity(StartScreen.class, started).setup().get().isFinishing());
    }
}
