package kgd.card.player.gui;

import java.util.ArrayList;
import java.util.List;

import kgd.card.player.data.Game;
import kgd.card.player.data.Score;

//########################################################
/**
 * The ten best scores (Score objects, best first) of a key: game name + active rule.
 */
public final class GameScore {
  private String ivKey;
  private List ivScores = new ArrayList();

  //--------------------------------------------------------
  public GameScore(Game pGame) {
    // Name and active rule are joined with no separator, the same key form as Stat.
    this(pGame.getName() + pGame.getRule().getActiveRule());
  }

  //--------------------------------------------------------
  public GameScore(String pKey) {
    ivKey = pKey;
  }

  //--------------------------------------------------------
  /**
   * Place (0 = best) the total would take; -1 when ten are held and it does not beat the last.
   */
  public int acceptScore(int pTotal) {
    for (int i = 0; i < ivScores.size(); i++) {
      // Only a strictly greater total goes first, so a tie ranks after the scores already held.
      // With totals 50 and 40, a new 40 takes place 2.
      if (pTotal > ((Score) ivScores.get(i)).getTotal()) {
        return i;
      }
    }
    // While fewer than ten scores are held, any total gets at least the end place.
    return ivScores.size() < 10 ? ivScores.size() : -1;
  }

  //--------------------------------------------------------
  /**
   * Puts the score at its place, keeping the ten best.
   */
  public void insertScore(Score pScore) {
    int lvIndex = acceptScore(pScore.getTotal());
    if (lvIndex >= 0) {
      ivScores.add(lvIndex, pScore);
      // The list never exceeds ten, so the eleventh score drops out.
      if (ivScores.size() > 10) {
        ivScores.remove(10);
      }
    }
  }

  //--------------------------------------------------------
  public String getKey() {
    return ivKey;
  }

  //--------------------------------------------------------
  public List getScores() {
    // This is the held list itself, so changes to it change this GameScore.
    return ivScores;
  }
}
