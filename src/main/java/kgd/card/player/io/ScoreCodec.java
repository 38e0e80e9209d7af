/*
 * Holds each key's best-score list, read from and written to a properties file with one place per
 * entry. decode groups the entries by key and inserts each one into that key's GameScore.
 * updateGameScores replaces one key's list, writes its places into the same properties and stores
 * them. What is stored is therefore whatever decode read plus the updated key, so calling decode
 * first keeps the other keys.
 */
package kgd.card.player.io;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import kgd.card.player.data.Score;
import kgd.card.player.gui.GameScore;
import kgd.card.player.gui.Tools;

//########################################################
/**
 * The best scores of every key, in Scores.properties (user folder): key.place=points,bonus,won,player
 */
public final class ScoreCodec {
  private static final File cvFile = new File(Tools.DIR_USER + "Scores.properties");

  private Properties ivProps = new Properties();
  private Map ivGameScores = new HashMap();

  //--------------------------------------------------------
  public void decode() throws Exception {
    ivProps = ConfigCodec.load(cvFile);
    // Sorted, so that the places of one key come in order.
    for (String lvName : new TreeSet<String>(ivProps.stringPropertyNames())) {
      // The key is everything before the last dot, so a key that holds dots keeps them: "A.b.3"
      // gives key "A.b".
      String lvKey = lvName.substring(0, lvName.lastIndexOf('.'));
      // The limit of 4 keeps commas inside the player name: "10,450,true,a, b" gives the player
      // "a, b".
      String[] lvValues = ivProps.getProperty(lvName).split(",", 4);
      Score lvScore = new Score();
      lvScore.addPoints(Integer.parseInt(lvValues[0]));
      lvScore.setBonus(Integer.parseInt(lvValues[1]));
      lvScore.setWon(Boolean.parseBoolean(lvValues[2]));
      lvScore.setPlayer(lvValues[3]);
      GameScore lvGameScore = (GameScore) ivGameScores.get(lvKey);
      if (lvGameScore == null) {
        lvGameScore = new GameScore(lvKey);
        ivGameScores.put(lvKey, lvGameScore);
      }
      lvGameScore.insertScore(lvScore);
    }
  }

  //--------------------------------------------------------
  public Map getGameScores() {
    return ivGameScores;
  }

  //--------------------------------------------------------
  public void updateGameScores(GameScore pGameScore) throws Exception {
    ivGameScores.put(pGameScore.getKey(), pGameScore);
    List lvScores = pGameScore.getScores();
    // Places are written as key.0 up to key.(size-1), so a list that is shorter than one read
    // earlier leaves its higher places in the properties.
    for (int i = 0; i < lvScores.size(); i++) {
      Score lvScore = (Score) lvScores.get(i);
      ivProps.put(pGameScore.getKey() + "." + i, lvScore.getPoints() + "," + lvScore.getBonus()
        + "," + lvScore.isWon() + "," + lvScore.getPlayer());
    }
    ConfigCodec.store(ivProps, cvFile);
  }
}
