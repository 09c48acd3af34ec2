/*
 * Checks UserHistory. It asks /api/history with the stored token, heads the page with the lead's
 * name and creation date, lists the entries newest first, and reverses the order when the order
 * button is clicked.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserHistoryTest extends ScreenTestBase {

    String titles(TableLayout table) {
        // Joins each row's title with a trailing semicolon, for example Updated;Registered; for
        // the two rows.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            titles.append(((TextView) ((TableRow) table.getChildAt(i)).findViewById(R.id.historyTitle)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void showsEntriesNewestFirstAndOrderReverses() throws Exception {
        signIn(lead("2"));
        answer("/api/history", new JSONArray()
                .put(json("title", "Registered", "description", "Received", "image", "/s1.png"))
                .put(json("title", "Updated", "description", "Changed", "image", "/s2.png")));
        UserHistory history = Robolectric.buildActivity(UserHistory.class).setup().get();
        TableLayout table = history.findViewById(R.id.userHistpryTable);
        waitFor(() -> table.getChildCount() == 2);

        assertEquals("t1", request("/api/history").getHeader("X-Auth-Token"));
        assertEquals("Ann Lee", text(history, R.id.userNameHistory));
        assertEquals("Registered on 2026-01-02", text(history, R.id.userInfoHistory));
        // The server lists Registered first, so the table shows it reversed, with the later entry
        // on top.
        assertEquals("Updated;Registered;", titles(table));
        // One click restores the server's order.
        click(history, R.id.historyOrder);
        assertEquals("Registered;Updated;", titles(table));
        click(history, R.id.historyBackBtn);
        assertTrue(history.isFinishing());
    }
}
