/*
 * Counts the games won and lost for one key and keeps the highest total seen in either.
 */
package kgd.card.player.gui;

import kgd.card.player.data.Game;

//########################################################
/**
 * Games won and lost and best total of a key: game name + active rule.
 */
public final class Stat {
  private String ivKey;
  private int ivWon;
  private int ivLost;
  private int ivBest;

  //--------------------------------------------------------
  public Stat(Game pGame) {
    // A new key built from the game's name and active rule starts with all counts at zero.
    this(pGame.getName() + pGame.getRule().getActiveRule(), 0, 0, 0);
  }

  //--------------------------------------------------------
  public Stat(String pKey, int pWon, int pLost, int pBest) {
    ivKey = pKey;
    ivWon = pWon;
    ivLost = pLost;
    ivBest = pBest;
  }

  //--------------------------------------------------------
  public void addWon(int pTotal) {
    ivWon++;
    // The best total only rises: with best 120, addWon(90) keeps 120 and addWon(150) makes it 150.
    ivBest = Math.max(ivBest, pTotal);
  }

  //--------------------------------------------------------
  public void addLost(int pTotal) {
    ivLost++;
    // A lost game can set the best total too.
    ivBest = Math.max(ivBest, pTotal);
  }

  //--------------------------------------------------------
  public String getKey() {
    return ivKey;
  }

  //--------------------------------------------------------
  public int getPlayed() {
    // Played is derived, not stored, so it always equals won plus lost.
    return ivWon + ivLost;
  }

  //--------------------------------------------------------
  public int getWon() {
    return ivWon;
  }

  //--------------------------------------------------------
  public int getLost() {
    return ivLost;
  }

  //--------------------------------------------------------
  public int getBest() {
    return ivBest;
  }
}
