/*
 * Holds one game's points, time bonus, won flag and player name; the bonus counts toward the total
 * only once the game is marked won.
 */
package kgd.card.player.data;

//########################################################
/**
 * Points, time bonus and player of one game.
 */
public class Score {
  private int ivPoints;
  /**
   * 600 is the most that Game.getScore ever sets, so a score read before any update shows the full
   * bonus.
   */
  private int ivBonus = 600;
  private boolean ivWon;
  private String ivPlayer;

  public int getPoints() {
    return ivPoints;
  }

  public void addPoints(int pPoints) {
    ivPoints += pPoints;
  }

  public int getBonus() {
    return ivBonus;
  }

  public void setBonus(int pBonus) {
    ivBonus = pBonus;
  }

  public boolean isWon() {
    return ivWon;
  }

  public void setWon(boolean pWon) {
    ivWon = pWon;
  }

  /** The points, plus the bonus when won. */
  public int getTotal() {
    // Example: 120 points with a bonus of 450 gives 570 if won, 120 if not.
    return ivPoints + (ivWon ? ivBonus : 0);
  }

  public String getPlayer() {
    return ivPlayer;
  }

  public void setPlayer(String pPlayer) {
    ivPlayer = pPlayer;
  }
}
