/*
 * Adds a package name to the card type held by PayloadBase; CardData reads both fields directly.
 */
package card.payload;

public class CardPayload extends PayloadBase{
    protected String packageName;

    public CardPayload(String packageName, String cardType) {
        super(cardType);
        this.packageName = packageName;
    }
}
