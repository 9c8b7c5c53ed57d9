/*
 * Input bundle for CardFactory.createToggleCard; its five fields are set once by the constructor
 * and have no setters.
 */
package card.payload;

public class ToggleSpec {
    private String itemName;
    private String displayText;
    private String itemText;
    private boolean itemValue;
    private String ttsText;

    /**
     * Parameter order differs from field order; displayText and ttsText are adjacent Strings, so
     * swapping them at a call site still compiles.
     */
    public ToggleSpec(String itemName, String itemText, boolean itemValue, String displayText, String ttsText) {
        this.itemName = itemName;
        this.displayText = displayText;
        this.ttsText = ttsText;
        this.itemValue = itemValue;
        this.itemText = itemText;
    }

    public String getItemDisplayText() {
        return this.displayText;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getItemText() {
        return this.itemText;
    }

    public boolean isItemValue() {
        return this.itemValue;
    }

    public String getTtsText() {
        return this.ttsText;
    }
}
