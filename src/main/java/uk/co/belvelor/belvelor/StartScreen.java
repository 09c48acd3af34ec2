package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.Item;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;

/**
 * The launcher. Offers login, registration and about us, loads the lookup lists once, and opens
 * the profile when a token is stored, once the lead and the lists it asked for have answered.
 * Started with EXIT set (logout), it closes the app's task.
 */
public class StartScreen extends Activity implements NetworkManager.CallBackEyeColors,
        NetworkManager.CallBackHairColors, NetworkManager.CallBackHairLength, NetworkManager.CallBackLeadInfo {

    ImageButton loginBtn, registerBtn, aboutUsBtn;
    int listsPending;
    boolean leadAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("EXIT", false)) {
            finishAffinity();
            return;
        }

        setContentView(R.layout.start_screen);

        loginBtn = findViewById(R.id.startLoginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartScreen.this, Login.class));
            }
        });

        registerBtn = findViewById(R.id.startRegisterBtn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartScreen.this, RegisterData.class));
            }
        });

        aboutUsBtn = findViewById(R.id.startAboutUsBtn);
        aboutUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartScreen.this, AboutUs.class));
            }
        });

        // The lists are loaded once; an empty list is one not loaded yet.
        UserAdditionalModel modelAdditional = UserAdditionalModel.getInstance();
        NetworkManager networkManager = NetworkManager.getInstance();
        if (modelAdditional.getEyeColors().isEmpty()) {
            listsPending++;
            networkManager.getEyeColors(this);
        }
        if (modelAdditional.getHairColors().isEmpty()) {
            listsPending++;
            networkManager.getHairColors(this);
        }
        if (modelAdditional.getHairLength().isEmpty()) {
            listsPending++;
            networkManager.getHairLength(this);
        }

        if (networkManager.isTokenExist()) {
            networkManager.getLeadInfo(this);
        }
    }

    @Override
    public void callBackEyeColors(JSONObject response) {
        UserAdditionalModel model = UserAdditionalModel.getInstance();
        addAll(response, model.getEyeColors(), model::addEyeColor);
    }

    @Override
    public void callBackHairColors(JSONObject response) {
        UserAdditionalModel model = UserAdditionalModel.getInstance();
        addAll(response, model.getHairColors(), model::addHairColors);
    }

    @Override
    public void callBackHairLength(JSONObject response) {
        UserAdditionalModel model = UserAdditionalModel.getInstance();
        addAll(response, model.getHairLength(), model::addHairLength);
    }

    /**
     * Adds each id and label of the answer, in its order, unless the request failed or the list
     * is already filled; either way the list counts as answered.
     */
    private void addAll(JSONObject response, List<Item> list, BiConsumer<String, String> add) {
        listsPending--;
        if (response != null && list.isEmpty()) {
            try {
                for (Iterator<String> keys = response.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    add.accept(key, response.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        openProfileOnceAllAnswered();
    }

    /**
     * The lead for the stored token: on success the profile opens, once the lists have answered.
     */
    @Override
    public void callBack(JSONObject response, String message) {
        leadAnswered = response != null;
        openProfileOnceAllAnswered();
    }

    private void openProfileOnceAllAnswered() {
        if (leadAnswered && listsPending == 0) {
            startActivity(new Intent(StartScreen.this, UserProfile.class));
        }
    }
}
