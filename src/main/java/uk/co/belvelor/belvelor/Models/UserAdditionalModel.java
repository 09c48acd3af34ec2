/*
 * Holds one shared set of lookup lists for eye colour, hair colour and hair length, each as
 * key/value Items, plus a registration title and text. Callers fetch the shared object with
 * getInstance, fill the lists with the add or set methods, and later turn a stored key back into
 * its Item with the ForId lookups, so every reader sees the same state.
 */
package uk.co.belvelor.belvelor.Models;

import java.util.ArrayList;
import java.util.List;

public final class UserAdditionalModel {

    /**
     * Created on the first getInstance call and reused afterwards; the private constructor makes
     * that the only way to obtain one.
     */
    private static UserAdditionalModel _instance;
    private List<Item> eyeColorList = new ArrayList<Item>();
    private List<Item> hairColor = new ArrayList<Item>();
    private List<Item> hairLength = new ArrayList<Item>();
    /**
     * Empty strings, so the getters return non-null until a setter runs.
     */
    private String registrationTitle = "";
    private String registrationText = "";

    private UserAdditionalModel(){

    }

    public static UserAdditionalModel getInstance() {

        if(_instance == null) {
            _instance = new UserAdditionalModel();
        }

        return _instance;
    }

    /**
     * Returns the live list, not a copy, so edits by one caller are seen by all others.
     */
    public List<Item> getEyeColors()
    {
        return this.eyeColorList;
    }

    public void setEyeColorList(List<Item> eyeColorList)
    {
        this.eyeColorList = eyeColorList;
    }

    public void addEyeColor(String key, String value)
    {
        Item newItem = new Item(key, value);
        this.eyeColorList.add(newItem);
    }

    /**
     * First match wins, so a later Item with a duplicate key is never returned.
     */
    public Item getEyeColorForId(String id)
    {
        for(int i = 0; i < this.eyeColorList.size(); i++) {
            if(this.eyeColorList.get(i).getKey().equals(id)) {
                return this.eyeColorList.get(i);
            }
        }
        // A miss gives a new Item with empty key and value instead of null, so callers can read it
        // without a null check.
        return new Item("","");
    }

    public List<Item> getHairColors() {
        return hairColor;
    }

    public void setHairColor(List<Item> hairColor) {
        this.hairColor = hairColor;
    }

    public void addHairColors(String key, String value)
    {
        Item newItem = new Item(key, value);
        this.hairColor.add(newItem);
    }

    /**
     * Same search and same empty-Item result on a miss as getEyeColorForId.
     */
    public Item getHairColorForId(String id)
    {
        for(int i = 0; i < this.hairColor.size(); i++)
        {
            if(this.hairColor.get(i).getKey().equals(id))
            {
                return this.hairColor.get(i);
            }
        }
        return new Item("","");
    }

    public List<Item> getHairLength()
    {
        return this.hairLength;
    }

    public void setHairLength(List<Item> hairLength)
    {
        this.hairLength = hairLength;
    }

    public void addHairLength(String key, String value)
    {
        Item newItem = new Item(key, value);
        this.hairLength.add(newItem);
    }

    public Item getHairLengthForId(String id)
    {
        for(int i = 0; i < this.hairLength.size(); i++)
        {
            if(this.hairLength.get(i).getKey().equals(id))
            {
                return this.hairLength.get(i);
            }
        }
        return new Item("","");
    }

    public String getRegistrationText()
    {
        return this.registrationText;
    }

    public void setRegistrationText(String registrationText)
    {
        this.registrationText = registrationText;
    }

    public String getRegistrationTitle()
    {
        return this.registrationTitle;
    }

    public void setRegistrationTitle(String registrationTitle)
    {
        this.registrationTitle = registrationTitle;
    }

    @Override
    public String toString() {
        return "UserAdditionalModel{" +
                "eyeColorList=" + eyeColorList +
                ", hairColor=" + hairColor +
                ", hairLength=" + hairLength +
                ", registrationTitle='" + registrationTitle + '\'' +
                ", registrationText='" + registrationText + '\'' +
                '}';
    }
}
