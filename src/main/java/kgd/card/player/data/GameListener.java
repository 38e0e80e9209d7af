package kgd.card.player.data;

import java.util.List;

//########################################################
/**
 * What the game tells the table and the main window.
 */
public interface GameListener {
  /** A drag was accepted: cards fromCardNo..top of pile fromPileNo follow the mouse. */
  void gameMoveBegin(int fromPileNo, int fromCardNo);

  /** A move of the game itself, told while the cards are still in from. */
  void gameMoveCards(List cards, Pile from, Pile to);

  /** The drag ended, the model updated; toPileNo == fromPileNo when refused. */
  void gameMoveEnd(int fromPileNo, int toPileNo);

  /**
   * This is sent after every pile of a full refresh.
   */
  void gameStateChanged();

  /**
   * This comes after the score is marked won.
   */
  void gameWon();

  /**
   * This is called once per pile, in pile order, before gameStateChanged.
   */
  void gameRefreshPile(Pile pile);
}
