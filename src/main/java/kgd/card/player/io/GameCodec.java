/*
 * Loads a game description from a properties file into the shared Game and builds one pile for
 * each consecutive Pile.N entry. It then asks the GameUI to place those piles. decode clears the
 * Game only after the file has loaded and Rules has been split, so a file that fails earlier
 * leaves the previous game in place. The per-rule Deal and Redeals values go only to the stock
 * pile.
 */
package kgd.card.player.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import kgd.card.player.data.Game;
import kgd.card.player.data.Pile;
import kgd.card.player.data.Rule;
import kgd.card.player.data.Stock;
import kgd.card.player.gui.GameUI;

//########################################################
/**
 * Reads a game file into a Game and lays its piles out on the table.
 */
public class GameCodec {
  private Game ivGame;
  private GameUI ivGameUI;
  private Properties ivProps = new Properties();

  public GameCodec(Game pGame, GameUI pGameUI) {
    ivGame = pGame;
    ivGameUI = pGameUI;
  }

  //--------------------------------------------------------
  /** Name, Decks, Rules (split by |), piles: Pile.N=Kind,column,row[,dealt,face,empty]. */
  public void decode(File pFile) throws Exception {
    try (InputStream lvIn = new FileInputStream(pFile)) {
      ivProps.load(lvIn);
    }
    // Rules is split before anything else is read, and its part count sets how many values perRule
    // returns. A file without Rules throws a NullPointerException here, before the Game is
    // cleared.
    String[] lvRules = ivProps.getProperty("Rules").split("\\|");
    ivGame.clear();
    ivGame.setName(ivProps.getProperty("Name"));
    ivGame.setDecks(Integer.parseInt(ivProps.getProperty("Decks", "1")));
    ivGame.setRule(new Rule(lvRules));
    // Piles are read from Pile.0 upward, and the loop stops at the first missing index, so with
    // Pile.0 and Pile.2 only Pile.0 is built.
    for (int i = 0; ivProps.getProperty("Pile." + i) != null; i++) {
      // The appended defaults fill dealt, face and empty when an entry ends at the row:
      // "Tableau,6,1" becomes 6,1,0,Up,Any. When the entry gives all six fields, the defaults fall
      // past index 5 and are ignored.
      String[] lvValues = (ivProps.getProperty("Pile." + i) + ",0,Up,Any").split(",");
      // The position in this list is the kind number compared with Pile.STOCK below. An unknown
      // name gives -1.
      int lvKind = Arrays.asList("Stock", "Waste", "Foundation", "Tableau").indexOf(lvValues[0]);
      int lvColumn = Integer.parseInt(lvValues[1]);
      int lvRow = Integer.parseInt(lvValues[2]);
      Pile lvPile = lvKind == Pile.STOCK
        ? new Stock(i, lvColumn, lvRow, perRule("Deal", lvRules.length), perRule("Redeals", lvRules.length))
        : new Pile(i, lvKind, lvColumn, lvRow);
      lvPile.setDeal(Integer.parseInt(lvValues[3]), lvValues[4], lvValues[5]);
      ivGame.addPile(lvPile);
    }
    ivGameUI.layoutPiles();
  }

  /** The values of pKey split by |, one a rule; a single value holds for every rule. */
  private int[] perRule(String pKey, int pRules) {
    String[] lvValues = ivProps.getProperty(pKey, "0").split("\\|");
    int[] lvInts = new int[pRules];
    for (int i = 0; i < pRules; i++) {
      lvInts[i] = Integer.parseInt(lvValues[Math.min(i, lvValues.length - 1)]);
    }
    return lvInts;
  }
}
