/*
 * Holds the card type string, such as TTS or Toggle, that subclasses pass up.
 */
package card.payload;

public class PayloadBase {
    protected String cardType;

    public PayloadBase(String cardType) {
        this.cardType = cardType;
    }
}
