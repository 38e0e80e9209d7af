/*
 * Checks how GameScore ranks totals. acceptScore gives the place a total would take, or -1 when it
 * would not enter, and the list keeps at most ten entries, highest first.
 */
package kgd.card.player.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kgd.card.player.data.Score;

public class GameScoreTest {

  private static void insert(GameScore pGameScore, int pTotal) {
    Score lvScore = new Score();
    lvScore.addPoints(pTotal);
    pGameScore.insertScore(lvScore);
  }

  @Test
  public void testAcceptsAndKeepsTheTenBest() {
    GameScore lvGameScore = new GameScore("k");
    for (int i = 1; i <= 9; i++) {
      assertEquals(0, lvGameScore.acceptScore(i * 10));
      insert(lvGameScore, i * 10);
    }
    // With 10 to 90 stored, a 5 would take place 9 and a 55 place 4. Once ten scores are stored, 5
    // is refused. Inserting 55 pushes the 5 out, and a second 10 leaves a single 10 at the end.
    assertEquals(9, lvGameScore.acceptScore(5));
    assertEquals(4, lvGameScore.acceptScore(55));
    insert(lvGameScore, 5);
    assertEquals(-1, lvGameScore.acceptScore(5));
    insert(lvGameScore, 55);
    insert(lvGameScore, 10);
    String lvTotals = "";
    for (Object lvScore : lvGameScore.getScores()) {
      lvTotals += ((Score) lvScore).getTotal() + " ";
    }
    assertEquals("90 80 70 60 55 50 40 30 20 10 ", lvTotals);
  }
}
