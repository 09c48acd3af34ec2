/*
 * Builds the measurement and appearance page of the profile editor. onCreateView fetches the eye
 * colour, hair colour and hair length option lists from UserAdditionalModel and fills numericArray
 * with the strings "0" to "100". It then calls setup to bind the views and attach the listeners,
 * and setData to attach the adapters and preselect the stored values. Each spinner listener and
 * the text watcher write the user's choice straight into UserModel. The item lists are the same
 * objects given to the adapters, so a spinner position indexes its list directly.
 */
package uk.co.belvelor.belvelor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import uk.co.belvelor.belvelor.Models.Item;
import uk.co.belvelor.belvelor.Models.UserAdditionalModel;
import uk.co.belvelor.belvelor.Models.UserModel;

/**
 * Edit-profile page for measurements, eye and hair choices and free text. It reads from and writes
 * directly into the UserModel singleton, so choices outlive this fragment.
 */
public class FragmentAdditional extends Fragment {

    View thisView;
    UserModel model;
    /**
     * modelAdditional and additionalModel hold the same UserAdditionalModel singleton and are used
     * interchangeably.
     */
    UserAdditionalModel modelAdditional;
    Spinner heightSpinner;
    Spinner waistSizeSpinner;
    Spinner hipsSizeSpinner;
    Spinner chestSpinner;
    Spinner eyeColorSpinner;
    Spinner hairColorSpinner;
    Spinner hairLengthSpinner;
    EditText aboutMeText;
    /**
     * The same list backs the four measurement spinners, so a position equals the number shown:
     * index 42 holds "42".
     */
    List<String> numericArray;
    UserAdditionalModel additionalModel;
    List<Item> eyeColorList;
    List<Item> hairColor;
    List<Item> hairLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_additional, container, false);

        model = UserModel.getInstance();
        modelAdditional = UserAdditionalModel.getInstance();

        additionalModel = UserAdditionalModel.getInstance();
        eyeColorList = additionalModel.getEyeColors();
        hairColor = additionalModel.getHairColors();
        hairLength = additionalModel.getHairLength();
        numericArray = new ArrayList<>();
        // The bound of 101 gives entries "0" through "100" inclusive.
        for (int i=0; i<101; i++){
            numericArray.add(i+"");
        }
        // setup must run before setData, because setData uses the spinner and EditText fields that
        // setup assigns.
        setup();
        setData();
        return thisView;
    }

    private void setData() {
        ArrayAdapter<String> adapter_height = new ArrayAdapter<>(getContext(), R.layout.spinner_item, numericArray);
        heightSpinner.setAdapter(adapter_height);
        // getPosition matches the stored string by equality. A stored "7" selects index 7, but
        // "07", "170" or a value with decimals finds no entry and yields -1.
        heightSpinner.setSelection(adapter_height.getPosition(model.getHeight()));

        ArrayAdapter<String> adapter_waist_size = new ArrayAdapter<>(getContext(), R.layout.spinner_item, numericArray);
        waistSizeSpinner.setAdapter(adapter_waist_size);
        waistSizeSpinner.setSelection(adapter_waist_size.getPosition(model.getWaist()));

        ArrayAdapter<String> adapter_hips_size = new ArrayAdapter<>(getContext(), R.layout.spinner_item, numericArray);
        hipsSizeSpinner.setAdapter(adapter_hips_size);
        hipsSizeSpinner.setSelection(adapter_hips_size.getPosition(model.getHips()));

        ArrayAdapter<String> adapter_chest = new ArrayAdapter<>(getContext(), R.layout.spinner_item, numericArray);
        chestSpinner.setAdapter(adapter_chest);
        chestSpinner.setSelection(adapter_chest.getPosition(model.getChest()));

        ArrayAdapter<Item> adapter_eye_color = new ArrayAdapter<>(getContext(), R.layout.spinner_item, eyeColorList);
        eyeColorSpinner.setAdapter(adapter_eye_color);
        // The stored eye key is turned into an Item and then located in eyeColorList. The match
        // depends on that Item comparing equal to an element of the list the adapter holds. The
        // hair colour and hair length spinners below work the same way.
        eyeColorSpinner.setSelection(adapter_eye_color.getPosition(modelAdditional.getEyeColorForId(model.getEye())));

        ArrayAdapter<Item> adapter_hair_color = new ArrayAdapter<>(getContext(), R.layout.spinner_item, hairColor);
        hairColorSpinner.setAdapter(adapter_hair_color);
        hairColorSpinner.setSelection(adapter_hair_color.getPosition(modelAdditional.getHairColorForId(model.getHairColour())));

        ArrayAdapter<Item> adapter_hair_length = new ArrayAdapter<>(getContext(), R.layout.spinner_item, hairLength);
        hairLengthSpinner.setAdapter(adapter_hair_length);
        hairLengthSpinner.setSelection(adapter_hair_length.getPosition(modelAdditional.getHairLengthForId(model.getHairLength())));

        // The watcher is already attached by setup, so this setText fires afterTextChanged and
        // writes the same text back into the model.
        aboutMeText.setText(model.getAboutUser());
    }

    private void setup() {
        heightSpinner = thisView.findViewById(R.id.heightSpinner);
        waistSizeSpinner = thisView.findViewById(R.id.waistSizeSpinner);
        hipsSizeSpinner = thisView.findViewById(R.id.hipsSizeSpinner);
        chestSpinner = thisView.findViewById(R.id.chestSpinner);
        eyeColorSpinner = thisView.findViewById(R.id.eyeColorSpinner);
        hairColorSpinner = thisView.findViewById(R.id.hairColorSpinner);
        hairLengthSpinner = thisView.findViewById(R.id.hairLengthSpinner);
        aboutMeText = thisView.findViewById(R.id.aboutMeText);

        heightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("heightSpinner -> position: " + position + " - id: " + id);
                // The model stores the displayed string, not the index: picking position 42 stores
                // "42".
                model.setHeight(numericArray.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        waistSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("waistSizeSpinner -> position: " + position + " - id: " + id);
                model.setWaist(numericArray.get(position));            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        hipsSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("hipsSizeSpinner -> position: " + position + " - id: " + id);
                model.setHips(numericArray.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        chestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("chestSpinner -> position: " + position + " - id: " + id);
                model.setChest(numericArray.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        eyeColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("eyeColorSpinner -> position: " + position + " - id: " + id);
                // The model receives the item's key rather than its display text; setData uses
                // that key to map the value back to an Item.
                Item item = eyeColorList.get(position);
                model.setEye(item.getKey());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        hairColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("hairColorSpinner -> position: " + position + " - id: " + id);
                Item item = hairColor.get(position);
                model.setHairColour(item.getKey());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        hairLengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("hairLengthSpinner -> position: " + position + " - id: " + id);
                Item item = hairLength.get(position);
                model.setHairLength(item.getKey());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        aboutMeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke updates the model, so there is no separate save step for this
                // field.
                model.setAboutUser(s.toString());
            }
        });
    }
}
