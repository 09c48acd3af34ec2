/*
 * Gives each screen test a local MockWebServer whose dispatcher records every request in requests
 * and answers it from the answers map by exact path, or with 404. Before each test, startServer
 * sets the belvelor.baseUrl system property to the server's address, removes user data through
 * NetworkManager and empties the three lookup lists of UserAdditionalModel; after it, the server
 * shuts down. A test sets its answers first, then runs the screen and reads results through
 * waitFor, request or dialogMessage, each of which idles the main looper so callbacks posted there
 * can run.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;
import uk.co.belvelor.belvelor.Models.UserModel;

/**
 * Runs the screens against a local server whose answers each test gives, with the app's shared
 * state (token, UserModel, lookup lists) emptied first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the request path, query string included; a later answer for the same path replaces
     * the earlier one. It is concurrent because the dispatcher reads it on the server's thread
     * while the test writes it.
     */
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Requests in order of arrival, appended on the server thread and read on the test thread;
     * copy-on-write lets those reads go on while the list grows.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    final UserModel model = UserModel.getInstance();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse answer = answers.get(request.getPath());
                // A path with no answer gets 404, which StartScreenTest uses to make one list
                // request fail.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The server's url ends in a slash, and the regex drops only that final one.
        System.setProperty("belvelor.baseUrl", server.url("").toString().replaceAll("/$", ""));
        // The singletons outlive a test, so the stored user and the lists are cleared to keep one
        // test's sign-in or loaded labels out of the next.
        NetworkManager.getInstance().removeUserData();
        UserAdditionalModel lists = UserAdditionalModel.getInstance();
        lists.getEyeColors().clear();
        lists.getHairColors().clear();
        lists.getHairLength().clear();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    void answer(String path, Object json) {
        // json may be a JSONObject, a JSONArray or a raw String; its toString is the body, and the
        // status is MockResponse's default of 200.
        answers.put(path, new MockResponse().setBody(json.toString()));
    }

    /**
     * Arguments alternate key and value, so json("a", 1, "b", 2) gives {"a":1,"b":2}. An odd count
     * throws ArrayIndexOutOfBoundsException at the last key, and a key that is not a String throws
     * ClassCastException.
     */
    static JSONObject json(Object... keysAndValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /**
     * A lead as the backend gives it, with one photo.
     */
    static JSONObject lead(String status) throws Exception {
        // Every value is a string. Eye 2, hair colour 1 and hair length 3 are the ids that the
        // tests put in the lookup lists.
        return json("id", "7", "lead_status_id", status, "first_name", "Ann", "last_name", "Lee", "age", "30",
                "email", "ann@mail.example", "phone", "0700", "created_at", "2026-01-02", "post_code", "AB1",
                "about_me", "Hello", "chest", "90", "eye_color_id", "2", "hair_color_id", "1", "hair_length_id", "3",
                "height", "70", "hips_size", "95", "lead_status_text", "Under review",
                "lead_status_image", "/images/status.png", "waist_size", "60",
                "photos", new org.json.JSONArray().put(json("image", "/photos/1.jpg")));
    }

    /**
     * The last request made to path, waiting for it to arrive.
     */
    RecordedRequest request(String path) {
        // The wait comes first because the request arrives from another thread; the scan then
        // keeps the latest match, so of two /api/lead calls the second is returned.
        waitFor(() -> requests.stream().anyMatch(r -> path.equals(r.getPath())));
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (path.equals(r.getPath())) {
                found = r;
            }
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The message of the next dialog that the app shows, its progress dialog aside.
     */
    static String dialogMessage() {
        // The dialog already showing is remembered so that it is not taken for the new one; the
        // check also skips a ProgressDialog, which is a subclass of AlertDialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != before && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Runs the main looper until done holds, as the app's callbacks arrive there.
     */
    static void waitFor(BooleanSupplier done) {
        // Ten seconds in all; fail throws AssertionError, which ends the loop. Each pass runs what
        // is queued on the main looper, and the 10 ms sleep lets other threads post more.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Logs in through NetworkManager, as Login does, so that a token is stored and UserModel
     * holds the lead.
     */
    void signIn(JSONObject lead) throws Exception {
        answer("/api/login", json("token", "t1"));
        answer("/api/lead", lead);
        // An array, so that the lambda can set it; the callback sets it whatever the outcome of
        // the login.
        final boolean[] done = {false};
        NetworkManager.getInstance().authentificateUser("ann@mail.example", "pw", (response, message) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /**
     * A content URI that gives a small PNG, as the document picker gives.
     */
    static Uri pickedImage(String name) {
        // An 8 by 8 bitmap as PNG, which ignores the quality of 100. Each open of the URI gets a
        // new stream over the same bytes, so the image can be read more than once.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /**
     * The activity that from started last, created as the system would create it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different activity was. getNextStartedActivity also
        // removes the intent, so the next call sees the one after it.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Building with the captured intent passes its extras on; setup runs the lifecycle through
        // to resumed and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
