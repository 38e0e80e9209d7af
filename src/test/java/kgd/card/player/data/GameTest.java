/*
 * Tests Game rules end to end on the shipped game files. Each test decodes a file through
 * GameCodec, starts a deal with a seeded Random so the layout repeats, then overwrites piles
 * directly and drives moves through the event methods. A listener appends every callback to a log,
 * so tests check which notifications a move produced and in what order. As the tests use Klondike,
 * pile 0 deals to pile 1, piles 2 to 5 build suits from the ace, and piles 6 to 12 form the
 * tableau.
 */
package kgd.card.player.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import kgd.card.player.gui.GameUI;
import kgd.card.player.io.GameCodec;

public class GameTest {
  private Game ivGame = new Game();
  private StringBuffer ivLog = new StringBuffer();

  // A shipped game read and started as FrmMain does, the listener calls logged.
  private void start(String pFile, int pRule, long pSeed) throws Exception {
    // Autoplay is static, so it is switched off on every start; otherwise testAutoplayWins would
    // leave it on for the tests after it.
    Game.setAutoplay(false);
    ivGame.setListener(new GameListener() {
      public void gameMoveBegin(int pFrom, int pCard) {
        ivLog.append("begin " + pFrom + " " + pCard + ";");
      }
      public void gameMoveCards(List pCards, Pile pFrom, Pile pTo) {
        ivLog.append("cards " + pCards.size() + " " + pFrom.getNumber() + ">" + pTo.getNumber() + ";");
      }
      public void gameMoveEnd(int pFrom, int pTo) {
        ivLog.append("end " + pFrom + ">" + pTo + ";");
      }
      public void gameStateChanged() {
        ivLog.append("state;");
      }
      public void gameWon() {
        ivLog.append("won;");
      }
      public void gameRefreshPile(Pile pPile) {
        ivLog.append("refresh " + pPile.getNumber() + ";");
      }
    });
    // A GameUI over the same Game is needed because decode ends by laying out its piles.
    new GameCodec(ivGame, new GameUI(ivGame)).decode(new File("Games/" + pFile));
    ivGame.eventStart(pRule, new Random(pSeed));
  }

  private List cards(int pPile) {
    return ((Pile) ivGame.getPiles().get(pPile)).getCards();
  }

  /**
   * Replaces a pile's cards in place, bypassing the move rules and the listener, to set up exact
   * positions.
   */
  private void put(int pPile, Card[] pCards) {
    cards(pPile).clear();
    cards(pPile).addAll(Arrays.asList(pCards));
  }

  private static Card card(int pSuit, int pRank, boolean pFaceUp) {
    Card lvCard = new Card(pSuit, pRank);
    lvCard.setFaceUp(pFaceUp);
    return lvCard;
  }

  // Every card of the table, with its face.
  private String table() {
    String lvTable = "";
    for (int i = 0; i < ivGame.getPiles().size(); i++) {
      for (int j = 0; j < cards(i).size(); j++) {
        Card lvCard = (Card) cards(i).get(j);
        lvTable += lvCard.getSuit() + "." + lvCard.getRank() + (lvCard.isFaceUp() ? "u " : "d ");
      }
      lvTable += "| ";
    }
    return lvTable;
  }

  /**
   * The log is cleared first so only this move's callbacks are checked. Begin followed by end
   * mirrors a press and a release.
   */
  private void drag(int pFrom, int pCard, int pTo) {
    ivLog.setLength(0);
    ivGame.eventMoveBegin(pFrom, pCard);
    ivGame.eventMoveEnd(pTo);
  }

  @Test
  public void testPlayKlondike() throws Exception {
    start("Klondike.txt", 1, 7);
    assertTrue(ivLog.toString().endsWith("refresh 12;state;"));
    assertEquals("Draw three", ivGame.getRule().getActiveRule());
    // The 28 cards of the seven tableau piles (1 + 2 + ... + 7) leave 24 of 52 in the stock.
    assertEquals(24, cards(0).size());
    assertEquals("ddddddu", table().split("\\| ")[12].replaceAll("[^ud]", ""));
    String lvDeal = table();
    // The same rule and seed repeat the deal card for card, and seed 8 gives another.
    start("Klondike.txt", 1, 7);
    assertEquals(lvDeal, table());
    start("Klondike.txt", 1, 8);
    assertNotEquals(lvDeal, table());
    ivLog.setLength(0);
    // Beginning a move on the stock's top card, index 23, deals three cards to the waste under
    // "Draw three", the last one face up.
    ivGame.eventMoveBegin(0, 23);
    assertEquals(3, cards(1).size());
    assertTrue(((Card) cards(1).get(2)).isFaceUp());
    assertTrue(ivLog.toString().startsWith("cards 3 0>1;") && ivLog.toString().endsWith("state;"));
    assertTrue(ivGame.isPlayed());
    put(6, new Card[] {card(2, 7, true)});
    put(7, new Card[] {card(3, 9, false), card(3, 8, true)});
    // Pile 7 ends with three cards: the face-down 9, the 8 and the dropped 7.
    drag(6, 0, 7);
    assertTrue(ivLog.toString().startsWith("begin 6 0;end 6>7;"));
    assertEquals(3, cards(7).size());
  }

  @Test
  public void testOneDealForEveryRule() throws Exception {
    File lvFile = File.createTempFile("Game", ".txt");
    Files.write(lvFile.toPath(), "Rules=A|B\nDeal=3\nPile.0=Stock,0,0\n".getBytes());
    new GameCodec(ivGame, new GameUI(ivGame)).decode(lvFile);
    lvFile.delete();
    ivGame.getStock().setRuleIndex(1);
    assertEquals(3, ivGame.getStock().getDeal());
  }

  @Test
  public void testRefusedMoves() throws Exception {
    start("Klondike.txt", 0, 1);
    put(6, new Card[] {card(0, 7, true)});
    put(7, new Card[] {card(3, 8, true)});
    // A refused drop is reported as a move from the pile back to itself, "end 6>6".
    drag(6, 0, 7);
    assertEquals("begin 6 0;end 6>6;", ivLog.toString());
    put(8, new Card[0]);
    drag(6, 0, 8);
    assertEquals("begin 6 0;end 6>6;", ivLog.toString());
    // The empty pile 8 refused the 7 but takes a rank 13.
    put(6, new Card[] {card(2, 13, true)});
    drag(6, 0, 8);
    assertEquals(1, cards(8).size());
    put(1, new Card[] {card(3, 8, true), card(2, 7, true)});
    put(2, new Card[] {card(2, 1, true)});
    put(6, new Card[] {card(1, 2, true)});
    put(7, new Card[] {card(2, 2, true), card(3, 1, true)});
    // Index 0 of the waste is not its top card, so the move never begins and nothing is logged.
    drag(1, 0, 8);
    assertEquals("", ivLog.toString());
    drag(6, 0, 2);
    drag(7, 0, 2);
    // Neither a two of another suit nor a two covered by an ace reaches the ace on pile 2, so it
    // keeps one card.
    assertEquals(1, cards(2).size());
    start("Alternations.txt", 0, 1);
    // In Alternations pile 10 is dealt alternately face up and face down, and an empty pile there
    // takes a 5.
    assertEquals("udududu", table().split("\\| ")[10].replaceAll("[^ud]", ""));
    put(10, new Card[] {card(0, 5, true)});
    put(11, new Card[0]);
    drag(10, 0, 11);
    assertEquals(1, cards(11).size());
    put(12, new Card[] {card(3, 8, true), card(2, 7, false)});
    // The face-up 8 lies under a face-down card, so it cannot be picked up.
    drag(12, 0, 11);
    assertEquals("", ivLog.toString());
    // Beginning on the face-down top card turns it face up and reports a state change.
    drag(12, 1, 11);
    assertTrue(((Card) cards(12).get(1)).isFaceUp());
    assertTrue(ivLog.toString().endsWith("state;"));
  }

  @Test
  public void testRedealLimit() throws Exception {
    // Rule 0 allows two redeals. Each begin at index -1 on the empty stock turns the waste back
    // over face down, in reverse order. The third turn is refused: the count stays at 2 and the
    // stock stays empty. Three single draws then rebuild the waste in its first order, face up.
    start("Klondike.txt", 0, 1);
    put(0, new Card[0]);
    put(1, new Card[] {card(0, 1, true), card(1, 5, true), card(2, 9, true)});
    for (int i = 1; i <= 3; i++) {
      ivGame.eventMoveBegin(0, -1);
      assertEquals(Math.min(i, 2), ivGame.getStock().getRedealsCount());
      assertTrue(table().startsWith(i < 3 ? "2.9d 1.5d 0.1d |" : "|"));
      for (int j = 0; j < 3; j++) {
        ivGame.eventMoveBegin(0, 0);
      }
      assertEquals(table(), "| 0.1u 1.5u 2.9u ", table().substring(0, 17));
    }
  }

  @Test
  public void testUndoAndRecord() throws Exception {
    start("Klondike.txt", 0, 3);
    put(2, new Card[] {card(2, 1, true), card(2, 2, true)});
    put(6, new Card[] {card(3, 3, true)});
    drag(2, 1, 6);
    // Taking the 2 back from foundation pile 2 to the tableau costs 10 points, and one undo
    // restores both the score and the pile.
    assertEquals(-10, ivGame.getScore().getPoints());
    ivGame.eventUndo();
    assertEquals(0, ivGame.getScore().getPoints());
    assertEquals(2, cards(2).size());
    put(0, new Card[0]);
    put(1, new Card[] {card(0, 6, true)});
    put(7, new Card[] {card(1, 4, false)});
    String lvTable = table();
    // Marks a point to which eventUndoRecord rolls back in one step: here a redeal, a draw and
    // turning pile 7's card, including the redeal count.
    ivGame.eventRecordUndo();
    ivGame.eventMoveBegin(0, -1);
    ivGame.eventMoveBegin(0, 0);
    ivGame.eventMoveBegin(7, 0);
    assertNotEquals(lvTable, table());
    ivGame.eventUndoRecord();
    assertEquals(lvTable, table());
    assertEquals(0, ivGame.getStock().getRedealsCount());
  }

  @Test
  public void testAutoplayWins() throws Exception {
    start("Klondike.txt", 0, 5);
    Game.setAutoplay(true);
    put(6, new Card[] {card(3, 8, true)});
    put(7, new Card[] {card(2, 7, false)});
    // With autoplay on, turning pile 7's 7 face up does not send it onto pile 6's 8.
    ivGame.eventMoveBegin(7, 0);
    assertEquals(1, cards(6).size());
    for (int i = 0; i < 13; i++) {
      cards(i).clear();
    }
    // Card i has suit i / 13 and rank i % 13 + 1. The kings of suits 2 and 3 (i = 38 and 51) land
    // face down on piles 6 and 7, and all other cards go face up onto foundations 2 to 5.
    for (int i = 0; i < 52; i++) {
      boolean lvKing = i == 38 || i == 51;
      cards((lvKing ? 4 : 2) + i / 13).add(card(i / 13, i % 13 + 1, !lvKing));
    }
    // Turning one king lets autoplay send it home, but the other is still face down, so the game
    // is not yet won.
    ivGame.eventMoveBegin(6, 0);
    assertFalse(ivGame.isWon());
    ivLog.setLength(0);
    ivGame.eventMoveBegin(7, 0);
    assertTrue(ivLog.toString().contains("cards 1 7>5;") && ivLog.toString().endsWith("won;"));
    // A won game totals 20 points plus the bonus.
    assertEquals(20 + ivGame.getScore().getBonus(), ivGame.getScore().getTotal());
  }
}
