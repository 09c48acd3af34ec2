package uk.co.belvelor.belvelor.Models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.belvelor.belvelor.Utils.Constant;

/**
 * One entry of the user's history.
 */
public class HistoryModel {

    private String title;
    private String description;
    private String imageUrl;

    public HistoryModel(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Builds the entries in the order received. The image path is relative and is prefixed with
     * baseUrl. A null array, as a failed request gives, yields an empty list.
     */
    public static List<HistoryModel> parseHistoryModel(JSONArray response) {
        List<HistoryModel> list = new ArrayList<>();
        if (response == null) {
            return list;
        }
        Constant c = new Constant();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject obj = response.getJSONObject(i);
                list.add(new HistoryModel(obj.getString("title"), obj.getString("description"), c.baseUrl + obj.getString("image")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
