/*
 * Builds StartScreen and waits until all three lookup lists hold entries. It then walks the
 * screen's views, printing each image button's id name and each text view's text, followed by the
 * three lists.
 */
package uk.co.belvelor.belvelor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

/**
 * Not a test: scripts/start.sh runs it to start the app's launcher, StartScreen, under Robolectric
 * against the backend that belvelor.baseUrl names, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void startScreen() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        UserAdditionalModel lists = UserAdditionalModel.getInstance();
        // StartScreen fetches only the lists that are empty, and the answers come later, so the
        // run waits for all three before printing.
        ScreenTestBase.waitFor(() -> !lists.getEyeColors().isEmpty() && !lists.getHairColors().isEmpty() && !lists.getHairLength().isEmpty());
        StringBuilder screen = new StringBuilder("\n==== StartScreen ====\n");
        show(start.getWindow().getDecorView(), screen);
        // The lists print through Item.toString, so the labels appear, not the ids.
        screen.append("Lists loaded: eye colours ").append(lists.getEyeColors()).append(", hair colours ")
                .append(lists.getHairColors()).append(", hair lengths ").append(lists.getHairLength()).append('\n');
        System.out.println(screen);
    }

    /**
     * Depth first, in child order. Button and EditText extend TextView, so they print their text;
     * an ImageButton is not a TextView and prints its id name instead; any other leaf prints
     * nothing.
     */
    void show(View view, StringBuilder screen) {
        if (view instanceof ImageButton) {
            screen.append("[button ").append(view.getResources().getResourceEntryName(view.getId())).append("] ");
        } else if (view instanceof TextView) {
            screen.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
