package card.payload;

/**
 * A card that only has the assistant speak its text.
 */
public class TtsCard implements Card {
    private TtsPayload payload;

    public void setPayload(TtsPayload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return String.format("{\"cardType\":\"TTS\",\"payload\":%s}", payload);
    }
}
