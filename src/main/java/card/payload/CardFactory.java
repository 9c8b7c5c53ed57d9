/*
 * Builds finished cards: a TTS card holding one speech text, or a toggle card whose payload copies
 * every field of a ToggleSpec.
 */
package card.payload;

public class CardFactory {
    public static Card createTtsCard(String ttsText) {
        TtsCard data = new TtsCard();
        TtsPayload payload = new TtsPayload();
        data.setPayload(payload);
        payload.setTtsText(ttsText);
        return data;
    }

    public static Card createToggleCard(String packageName, ToggleSpec spec) {
        CardData<ToggleItemPayload> data = new CardData<>();
        // The Toggle card type comes from the ToggleItemPayload constructor, and a null spec
        // throws NullPointerException at its first getter.
        ToggleItemPayload item = new ToggleItemPayload(packageName);
        data.setPayload(item);
        item.setItemName(spec.getItemName());
        item.setItemValue(spec.isItemValue());
        item.setTtsText(spec.getTtsText());
        item.setDisplayText(spec.getItemDisplayText());
        item.setItemText(spec.getItemText());
        return data;
    }
}
