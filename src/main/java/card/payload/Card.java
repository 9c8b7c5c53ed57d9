package card.payload;

/**
 * A card the voice assistant shows; its content is the card's JSON text (toString).
 */
public interface Card {
}
