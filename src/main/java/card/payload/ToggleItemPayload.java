/*
 * Payload for one toggle item: name, text, boolean value, speech text and display text, with card
 * type fixed to Toggle and a package name set at construction.
 */
package card.payload;

public class ToggleItemPayload extends CardPayload {
    private String ttsText;
    private String displayText;
    private String itemText;
    private String itemName;
    private boolean itemValue;

    public ToggleItemPayload(String packageName) {
        super(packageName, "Toggle");
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemText() {
        return itemText;
    }

    public boolean isItemValue() {
        return itemValue;
    }

    public String getTtsText() {
        return ttsText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemValue(boolean itemValue) {
        this.itemValue = itemValue;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    @Override
    public String toString() {
        // Null ttsText and displayText print as empty strings, but a null itemName or itemText
        // prints as the quoted word null; itemValue is unquoted true or false, and
        // CardData.toString adds package name and card type around this object.
        return String.format(
                "{\"itemName\":\"%s\", \"itemText\":\"%s\",  \"itemValue\":%b,\"ttsText\":\"%s\", \"displayText\":\"%s\"}",
                this.getItemName(), this.getItemText(), this.isItemValue(),
                this.getTtsText() == null ? "" : this.getTtsText(), this.getDisplayText() != null ? this.getDisplayText() : "");
    }
}
