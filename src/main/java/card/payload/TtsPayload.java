/*
 * Speech-only payload with card type TTS; toString wraps ttsText in a JSON-like object, printing a
 * null text as the word null.
 */
package card.payload;

public class TtsPayload extends PayloadBase {
    private String ttsText;

    public TtsPayload() {
        super("TTS");
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    @Override
    public String toString() {
        return String.format("{\"ttsText\":\"%s\"}", this.ttsText);
    }
}
