/*
 * Checks that parseHistoryModel keeps the answer's order, puts the base address in front of each
 * image path and turns a null array into an empty list.
 */
package uk.co.belvelor.belvelor;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.Test;

import uk.co.belvelor.belvelor.Models.HistoryModel;

public class HistoryModelTest extends ScreenTestBase {

    @Test
    public void parsesEntriesInOrderWithFullImageAddressAndNullAsEmpty() throws Exception {
        JSONArray answer = new JSONArray()
                .put(json("title", "A", "description", "a", "image", "/s1.png"))
                .put(json("title", "B", "description", "b", "image", "/s2.png"));
        HistoryModel second = HistoryModel.parseHistoryModel(answer).get(1);
        // The image address matches only when baseUrl plus "/s2.png" gives the mock server's URL
        // for that path.
        assertEquals("B b " + server.url("/s2.png"), second.getTitle() + " " + second.getDescription() + " " + second.getImageUrl());
        assertTrue(HistoryModel.parseHistoryModel(null).isEmpty());
    }
}
