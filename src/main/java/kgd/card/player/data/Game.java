package kgd.card.player.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

//########################################################
/**
 * The engine: piles and rules of a game file, the deal, the moves, undo, score and clock.
 */
public class Game {
  /**
   * This is static, so it is shared by every Game.
   */
  private static boolean cvAutoplay;

  private GameListener ivListener;
  private String ivName;
  private Rule ivRule;
  private List ivPiles;
  private Stock ivStock;
  private Pile ivWaste;
  /**
   * Each entry holds a copy of every pile's cards in pile order, then int[] {points, redeals}.
   */
  private List ivUndo = new ArrayList();
  private Score ivScore = new Score();
  private boolean ivRunning, ivPlayed;
  private long ivStart, ivPaused;
  /**
   * ivDragPile is -1 when no drag is under way.
   */
  private int ivDecks, ivRecord, ivDragPile, ivDragCard;

  public Game() {
    clear();
  }

  public void setListener(GameListener pListener) {
    ivListener = pListener;
  }

  /** When on, every top card that fits a foundation goes there after each move. */
  public static void setAutoplay(boolean pAutoplay) {
    cvAutoplay = pAutoplay;
  }

  public void setName(String pName) {
    ivName = pName;
  }

  public String getName() {
    return ivName;
  }

  /** The name without spaces, for the help page. */
  public String getCondensedName() {
    return ivName.replace(" ", "");
  }

  public void setDecks(int pDecks) {
    ivDecks = pDecks;
  }

  public void setRule(Rule pRule) {
    ivRule = pRule;
  }

  public Rule getRule() {
    return ivRule;
  }

  public List getPiles() {
    return ivPiles;
  }

  /** Null when the game has none. */
  public Stock getStock() {
    return ivStock;
  }

  public boolean isRunning() {
    return ivRunning;
  }

  /** A move was made since eventStart. */
  public boolean isPlayed() {
    return ivPlayed;
  }

  public boolean isWon() {
    return ivScore.isWon();
  }

  /** Forgets the piles, before a game file is read. */
  public void clear() {
    ivPiles = new ArrayList();
    ivStock = null;
    ivDragPile = -1;
    ivRunning = false;
  }

  /** Adds the next pile, in number order. */
  public void addPile(Pile pPile) {
    ivPiles.add(pPile);
    if (pPile instanceof Stock) {
      ivStock = (Stock) pPile;
    }
    if (pPile.getKind() == Pile.WASTE) {
      ivWaste = pPile;
    }
  }

  /** The score, its bonus brought up to date while the game runs. */
  public Score getScore() {
    if (ivRunning) {
      // While paused, time is measured up to the pause, so the bonus stops falling. After 90 s the
      // bonus is 600 - 90 = 510; from 600 s on it is 0.
      long lvNow = ivPaused > 0 ? ivPaused : System.currentTimeMillis();
      ivScore.setBonus((int) Math.max(0, 600 - (lvNow - ivStart) / 1000));
    }
    return ivScore;
  }

  //--------------------------------------------------------
  /** Shuffles with pRnd only and deals, under the rule pRuleIndex. */
  public void eventStart(int pRuleIndex, Random pRnd) {
    ivRule.setIndex(pRuleIndex);
    List lvCards = new ArrayList();
    for (int i = 0; i < ivDecks * 52; i++) {
      // Suit is i / 13 % 4 and rank is i % 13 + 1. For example, i = 27 gives suit 2, rank 2. A
      // second deck (i 52..103) repeats the cycle.
      lvCards.add(new Card(i / 13 % 4, i % 13 + 1));
    }
    // The same seeded Random gives the same deal.
    Collections.shuffle(lvCards, pRnd);
    for (int i = 0; i < ivPiles.size(); i++) {
      // Piles deal in number order, each taking from the end of the list. The stock deals none
      // unless set, so it is emptied here and then gets the rest.
      pile(i).deal(lvCards);
    }
    if (ivStock != null) {
      ivStock.setRuleIndex(pRuleIndex);
      ivStock.getCards().addAll(lvCards);
    }
    // A new Score also clears the won flag and the player.
    ivScore = new Score();
    ivStart = System.currentTimeMillis();
    ivRunning = true;
    ivPlayed = false;
    ivUndo.clear();
    refreshAll();
  }

  /** Ends the game; the bonus is frozen. */
  public void eventStop() {
    // The bonus is computed once more while ivRunning is still true. After that it is no longer
    // updated.
    getScore();
    ivRunning = false;
  }

  /** Stops the clock. */
  public void eventPause() {
    ivPaused = System.currentTimeMillis();
  }

  /** Goes on with the clock. */
  public void eventRestart() {
    // The start moves forward by the pause length. Started at 0 s, paused at 100 s, resumed at 160
    // s: the start becomes 60 s.
    ivStart += System.currentTimeMillis() - ivPaused;
    ivPaused = 0;
  }

  /** Undoes the last move. */
  public void eventUndo() {
    // With no moves this is -1, which undoTo ignores.
    undoTo(ivUndo.size() - 1);
  }

  /** Marks the depth that eventUndoRecord goes back to. */
  public void eventRecordUndo() {
    ivRecord = ivUndo.size();
  }

  /** Undoes the moves made since eventRecordUndo. */
  public void eventUndoRecord() {
    undoTo(ivRecord);
  }

  //--------------------------------------------------------
  /**
   * Mouse press on card pCardNo (-1: the empty pile) of pile pPileNo: deals or redeals on the
   * stock, turns a face-down tableau top card, or begins a drag.
   */
  public void eventMoveBegin(int pPileNo, int pCardNo) {
    Pile lvPile = pile(pPileNo);
    // Only the stock reacts to a press on its empty place.
    if (!ivRunning || pCardNo < 0 && lvPile != ivStock) {
      return;
    }
    if (lvPile == ivStock) {
      // A press on a stock that holds cards turns them to the waste. On an empty stock it moves
      // the waste back (a redeal).
      Pile lvFrom = lvPile.getCards().isEmpty() ? ivWaste : ivStock;
      Pile lvTo = lvFrom == ivStock ? ivWaste : ivStock;
      List lvCards = lvFrom.getCards();
      // Redeals are refused once the count reaches a limit below 100. Turning cards to the waste
      // is never limited.
      if (lvCards.isEmpty() || lvTo == ivStock && ivStock.getMaxRedeals() < 100
        && ivStock.ivRedealsCount >= ivStock.getMaxRedeals()) {
        return;
      }
      // To the waste: the top getDeal cards (10 in the stock, deal 3: indices 7..10). Back to the
      // stock: the whole waste.
      lvCards = lvCards.subList(lvTo == ivWaste ? Math.max(0, lvCards.size() - ivStock.getDeal()) : 0, lvCards.size());
      // The listener hears before the model changes. It gets a copy, because the view is emptied
      // below.
      ivListener.gameMoveCards(new ArrayList(lvCards), lvFrom, lvTo);
      // The record is made before the count rises, so undo brings back the earlier count.
      record();
      ivStock.ivRedealsCount += lvTo == ivStock ? 1 : 0;
      // Removing top first puts the cards in reverse order. Each goes in as a new copy: face up on
      // the waste, face down on the stock.
      for (int i = lvCards.size() - 1; i >= 0; i--) {
        lvTo.getCards().add(turned((Card) lvCards.remove(i), lvTo == ivWaste));
      }
    } else if (lvPile.canMove(pCardNo)) {
      ivDragPile = pPileNo;
      ivDragCard = pCardNo;
      ivListener.gameMoveBegin(pPileNo, pCardNo);
      // A drag is not a move yet. Refresh and the win check come in eventMoveEnd.
      return;
    } else if (pCardNo == lvPile.getCards().size() - 1) {
      // Only a face-down top card gets here. Turning it is an undoable move from the pile to
      // itself, worth 0 points.
      move(Collections.singletonList(turned(lvPile.getTop(), true)), lvPile, lvPile);
    } else {
      return;
    }
    refreshAll();
    played();
  }

  //--------------------------------------------------------
  /** Mouse release over pile pToPileNo (-1: over no pile): ends the drag, applied when legal. */
  public void eventMoveEnd(int pToPileNo) {
    if (ivDragPile < 0) {
      return;
    }
    int lvFrom = ivDragPile;
    List lvCards = pile(lvFrom).getCards();
    // This is a copy, because the view would change when the cards move.
    lvCards = new ArrayList(lvCards.subList(ivDragCard, lvCards.size()));
    // The drag is cleared first, so a refused drop also ends it.
    ivDragPile = -1;
    if (pToPileNo < 0 || pToPileNo == lvFrom || !pile(pToPileNo).canTake(lvCards)) {
      ivListener.gameMoveEnd(lvFrom, lvFrom);
      return;
    }
    move(lvCards, pile(lvFrom), pile(pToPileNo));
    ivListener.gameMoveEnd(lvFrom, pToPileNo);
    refreshAll();
    played();
  }

  private Pile pile(int pPileNo) {
    return (Pile) ivPiles.get(pPileNo);
  }

  /** Moves the top cards pCards as one undoable move, with the foundation points. */
  private void move(List pCards, Pile pFrom, Pile pTo) {
    record();
    List lvFrom = pFrom.getCards();
    // pCards must be the top pCards.size() cards of pFrom.
    lvFrom.subList(lvFrom.size() - pCards.size(), lvFrom.size()).clear();
    pTo.getCards().addAll(pCards);
    // Onto a foundation is +10, off one is -10, and between foundations is 0.
    ivScore.addPoints((pTo.getKind() == Pile.FOUNDATION ? 10 : 0) - (pFrom.getKind() == Pile.FOUNDATION ? 10 : 0));
  }

  /** After a player move: autoplay when on, then the win. */
  private void played() {
    // This counts the non-foundation piles still holding cards. Zero means the game is won.
    int lvLeft = 0;
    for (int i = 0; i < ivPiles.size(); i++) {
      Pile lvPile = pile(i);
      Card lvTop = lvPile.getTop();
      if (lvPile.getKind() == Pile.FOUNDATION || lvTop == null) {
        continue;
      }
      lvLeft++;
      List lvCards = Collections.singletonList(lvTop);
      // Only face-up top cards autoplay. After one card goes, the recursive call rescans every
      // pile, so chains continue and the win is checked there.
      for (int j = 0; cvAutoplay && lvTop.isFaceUp() && j < ivPiles.size(); j++) {
        if (pile(j).getKind() == Pile.FOUNDATION && pile(j).canTake(lvCards)) {
          ivListener.gameMoveCards(lvCards, lvPile, pile(j));
          move(lvCards, lvPile, pile(j));
          refreshAll();
          played();
          return;
        }
      }
    }
    if (lvLeft == 0) {
      ivScore.setWon(true);
      ivListener.gameWon();
    }
  }

  /** A turned copy: cards never turn in place, so the undo records keep their faces. */
  private static Card turned(Card pCard, boolean pFaceUp) {
    Card lvCard = new Card(pCard.getSuit(), pCard.getRank());
    lvCard.setFaceUp(pFaceUp);
    return lvCard;
  }

  /** Pushes the state before a move: the cards of each pile, points and redeals. */
  private void record() {
    List lvRecord = new ArrayList();
    for (int i = 0; i < ivPiles.size(); i++) {
      // The lists are copied but the Card objects are shared. This is why cards are turned as
      // copies.
      lvRecord.add(new ArrayList(pile(i).getCards()));
    }
    lvRecord.add(new int[] {ivScore.getPoints(), ivStock == null ? 0 : ivStock.ivRedealsCount});
    ivUndo.add(lvRecord);
    ivPlayed = true;
  }

  /** Brings back the state recorded at depth pDepth and drops the records from there on. */
  private void undoTo(int pDepth) {
    // Undo works only in a running game.
    if (!ivRunning || pDepth < 0 || pDepth >= ivUndo.size()) {
      return;
    }
    List lvRecord = (List) ivUndo.get(pDepth);
    // The record at pDepth is the state before move pDepth. It and every later record are dropped.
    ivUndo.subList(pDepth, ivUndo.size()).clear();
    // The mark must never point deeper than the stack.
    ivRecord = Math.min(ivRecord, pDepth);
    for (int i = 0; i < ivPiles.size(); i++) {
      pile(i).getCards().clear();
      pile(i).getCards().addAll((List) lvRecord.get(i));
    }
    int[] lvValues = (int[]) lvRecord.get(ivPiles.size());
    // The recorded points are brought back by adding the difference.
    ivScore.addPoints(lvValues[0] - ivScore.getPoints());
    if (ivStock != null) {
      ivStock.ivRedealsCount = lvValues[1];
    }
    refreshAll();
  }

  private void refreshAll() {
    for (int i = 0; i < ivPiles.size(); i++) {
      ivListener.gameRefreshPile(pile(i));
    }
    ivListener.gameStateChanged();
  }
}
