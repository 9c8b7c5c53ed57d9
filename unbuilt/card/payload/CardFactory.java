package card.payload;

public class CardFactory {
    public static InertiaScroller createTtsCard(String ttsText) {
        BigScreenDetector data = new BigScreenDetector();
        TtsPayload payload = new TtsPayload();
        data.setPayload(payload);
        payload.setTtsText(ttsText);
        return data;
    }

    public static SuperTextModel createToggleCard(String packageName, ToggleSpec spec) {
        CardData<ToggleItemPayload> data = new CardData<>();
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
