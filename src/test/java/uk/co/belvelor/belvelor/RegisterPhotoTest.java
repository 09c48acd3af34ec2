/*
 * Picks photos through the document picker and checks the row of tiles on RegisterPhoto and the
 * preview button. It also checks the details screen, whose delete removes a photo from the shared
 * model.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegisterPhotoTest extends ScreenTestBase {

    /**
     * The controller is kept so the screen can be paused and resumed around a picker result, as on
     * a real return.
     */
    ActivityController<RegisterPhoto> controller = Robolectric.buildActivity(RegisterPhoto.class).setup();
    RegisterPhoto screen = controller.get();

    LinearLayout tiles() {
        return screen.findViewById(R.id.scrollPhotoView);
    }

    /**
     * Taps the upload tile and answers the document picker with the image.
     */
    void pick(Uri image) {
        ((ViewGroup) tiles().getChildAt(tiles().getChildCount() - 1)).getChildAt(0).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Pausing before the result and resuming after it mirrors leaving for the picker and
        // coming back.
        controller.pause();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        controller.resume();
    }

    @Test
    public void picksUpToThreePhotosAndATileOpensItsDetailsWhereDeleteRemovesIt() {
        assertEquals(1, tiles().getChildCount());
        assertFalse(screen.findViewById(R.id.registerPhotoShowPreview).isEnabled());

        pick(pickedImage("1"));
        // One photo tile plus the upload tile.
        assertEquals(2, tiles().getChildCount());
        assertTrue(screen.findViewById(R.id.registerPhotoShowPreview).isEnabled());
        pick(pickedImage("2"));
        pick(pickedImage("3"));
        // Counts go 1, 2, 3, 3: the third photo brings no new tile, so at three photos the upload
        // tile is gone.
        assertEquals(3, tiles().getChildCount());

        ((ViewGroup) tiles().getChildAt(1)).getChildAt(0).performClick();
        UserPhotoDetails details = next(screen, UserPhotoDetails.class);
        click(details, R.id.deleteBtn);
        assertTrue(details.isFinishing());
        // Tile 1 was the second photo, so 1 and 3 remain; the queue holds the same photos as URI
        // paths.
        assertEquals("[content://media/picked/1, content://media/picked/3]", model.getLocalImages().toString());
        assertEquals("[/picked/1, /picked/3]", model.getFilesToUploadQueue().toString());

        controller.pause().resume();
        // Rebuilt on resume from the model: two photos and the upload tile again.
        assertEquals(3, tiles().getChildCount());
        click(screen, R.id.registerPhotoShowPreview);
        next(screen, UserProfilePreview.class);
    }
}
