/*
 * Holds one payload and reads card type and package name straight from its fields, so setPayload
 * must be called first; toString nests the payload's own toString output as the payload value.
 */
package card.payload;

public class CardData<T extends CardPayload> implements Card {

    private T payload;

    public String getCardType() {
        return payload.cardType;
    }

    public String getPackageName() {
        return payload.packageName;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return String.format("{\"cardType\":\"%s\", \"packageName\":\"%s\",\"payload\":%s}", getCardType(),
                getPackageName(), getPayload().toString());

    }
}
