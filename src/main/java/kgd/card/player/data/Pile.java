package kgd.card.player.data;

import java.util.ArrayList;
import java.util.List;

//########################################################
/**
 * A pile: its kind, its place (column, row), its cards and the rules of the game file.
 */
public class Pile {
  /**
   * Stock piles take STOCK through the Stock subclass.
   */
  public static final int STOCK = 0, WASTE = 1, FOUNDATION = 2, TABLEAU = 3;

  /**
   * ivDealt stays 0 unless setDeal is called, so deal then leaves the pile empty.
   */
  private int ivNumber, ivKind, ivColumn, ivRow, ivDealt;
  private String ivFace, ivEmpty;
  private List ivCards = new ArrayList();

  public Pile(int pNumber, int pKind, int pColumn, int pRow) {
    ivNumber = pNumber;
    ivKind = pKind;
    ivColumn = pColumn;
    ivRow = pRow;
  }

  public int getNumber() {
    return ivNumber;
  }

  public int getKind() {
    return ivKind;
  }

  public int getColumn() {
    return ivColumn;
  }

  public int getRow() {
    return ivRow;
  }

  /** The cards, bottom first. */
  public List getCards() {
    return ivCards;
  }

  /** The top card, null when empty. */
  public Card getTop() {
    return ivCards.isEmpty() ? null : (Card) ivCards.get(ivCards.size() - 1);
  }

  /** Tableau: cards dealt, face on deal (Up, Last, Alternate), what an empty pile takes (Any, King). */
  public void setDeal(int pDealt, String pFace, String pEmpty) {
    ivDealt = pDealt;
    ivFace = pFace;
    ivEmpty = pEmpty;
  }

  /** Deals the pile afresh: its cards from the end of pCards, turned as the face rule says. */
  void deal(List pCards) {
    ivCards.clear();
    for (int i = 0; i < ivDealt; i++) {
      // Cards come from the end of pCards, so lower-numbered piles get the cards last in the
      // shuffle.
      Card lvCard = (Card) pCards.remove(pCards.size() - 1);
      // The top card is always face up. With Alternate, positions 0, 2, 4 are up: five dealt gives
      // 0, 2, 4 up and 1, 3 down.
      lvCard.setFaceUp(i == ivDealt - 1 || ivFace.equals("Up") || ivFace.equals("Alternate") && i % 2 == 0);
      ivCards.add(lvCard);
    }
  }

  /** Whether the cards from pCardNo to the top may be dragged. */
  boolean canMove(int pCardNo) {
    // Only tableau piles let more than the top card be dragged. Elsewhere only a face-up top card
    // can move.
    boolean lvOk = ((Card) ivCards.get(pCardNo)).isFaceUp();
    for (int i = pCardNo + 1; i < ivCards.size(); i++) {
      lvOk &= ivKind == TABLEAU && builds((Card) ivCards.get(i - 1), (Card) ivCards.get(i));
    }
    return lvOk;
  }

  /** Whether these cards may be put on this pile. */
  boolean canTake(List pCards) {
    // pCards must not be empty.
    Card lvCard = (Card) pCards.get(0);
    Card lvTop = getTop();
    if (ivKind == FOUNDATION) {
      // A foundation takes one card at a time: an Ace when empty, else the same suit one rank up.
      return pCards.size() == 1 && (lvTop == null ? lvCard.getRank() == 1
        : lvTop.getSuit() == lvCard.getSuit() && lvTop.getRank() + 1 == lvCard.getRank());
    }
    // An empty tableau takes any card under "Any", else only a King. Stock and waste never take a
    // drop.
    return ivKind == TABLEAU && (lvTop == null ? ivEmpty.equals("Any") || lvCard.getRank() == 13 : builds(lvTop, lvCard));
  }

  /** A tableau build: both face up, colours alternate, one rank down. */
  private static boolean builds(Card pUnder, Card pCard) {
    // A red 7 takes a black 6.
    return pUnder.isFaceUp() && pCard.isFaceUp() && pUnder.isRed() != pCard.isRed()
      && pUnder.getRank() == pCard.getRank() + 1;
  }
}
