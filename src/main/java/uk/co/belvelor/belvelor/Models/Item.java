package uk.co.belvelor.belvelor.Models;

/**
 * One entry of a lookup list: the id the server knows and the label the user sees.
 */
public class Item {

    private String key;
    private String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The spinners show this text.
     */
    @Override
    public String toString() {
        return value;
    }
}
