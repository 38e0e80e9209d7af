package kgd.card.player.data;

//########################################################
/**
 * A card: suit 0..3 = Clubs, Diamonds, Hearts, Spades; rank 1 (Ace) .. 13 (King).
 */
public class Card {
  /**
   * The suit is not checked against 0..3, nor the rank against 1..13.
   */
  private int ivSuit;
  private int ivRank;
  private boolean ivFaceUp;

  /** A face-down card. */
  public Card(int pSuit, int pRank) {
    // ivFaceUp is left false, so a new card is face down.
    ivSuit = pSuit;
    ivRank = pRank;
  }

  public int getSuit() {
    return ivSuit;
  }

  public int getRank() {
    return ivRank;
  }

  /** Diamonds and Hearts are red. */
  public boolean isRed() {
    // Suits 0 and 3 (Clubs, Spades) are black.
    return ivSuit == 1 || ivSuit == 2;
  }

  public boolean isFaceUp() {
    return ivFaceUp;
  }

  public void setFaceUp(boolean pFaceUp) {
    ivFaceUp = pFaceUp;
  }
}
