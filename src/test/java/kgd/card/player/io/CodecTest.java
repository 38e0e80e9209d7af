/*
 * Round-trip tests for ConfigCodec, ScoreCodec and StatCodec against files in the user folder.
 * tearDown deletes the test settings, scores and stats files after each test, so no data carries
 * over between tests. diff compares two Configs by calling every parameterless declared method by
 * reflection and listing the names whose results differ.
 */
package kgd.card.player.io;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

import kgd.card.player.data.Score;
import kgd.card.player.gui.Config;
import kgd.card.player.gui.GameScore;
import kgd.card.player.gui.Stat;
import kgd.card.player.gui.Tools;

public class CodecTest {
  private File ivFile = new File(Tools.DIR_USER + "Config-Test.properties");

  @After
  public void tearDown() {
    ivFile.delete();
    new File(Tools.DIR_USER + "Scores.properties").delete();
    new File(Tools.DIR_USER + "Stats.properties").delete();
  }

  /** Sorted names of the getters that differ. */
  private static String diff(Config pA, Config pB) throws Exception {
    Set lvNames = new TreeSet();
    for (Method lvMethod : Config.class.getDeclaredMethods()) {
      // Every no-argument method of Config is called, and none may return null, since equals is
      // called on the first result.
      if (lvMethod.getParameterTypes().length == 0 && !lvMethod.invoke(pA).equals(lvMethod.invoke(pB))) {
        lvNames.add(lvMethod.getName());
      }
    }
    return lvNames.toString();
  }

  /**
   * The file is written before the codec is built, so decode("Test") reads this text.
   */
  private ConfigCodec write(String pText) throws Exception {
    ivFile.getParentFile().mkdirs();
    Files.write(ivFile.toPath(), pText.getBytes());
    return new ConfigCodec();
  }

  @Test
  public void testDecodeEncodeKeepsEveryField() throws Exception {
    ConfigCodec lvCodec = write("AutoEndGame=true\nSounds=false\nScore=true\nAITime=7\nAnims=5\nBackColorOption=1\n"
      + "BackImageOption=1\nScale=4\nBackColor1=66051\nBackColor2=-1\nScreen=-4,10,900,700\nBackImage=I\n"
      + "Browser=b\nCardBack=B\nCardSet=C\nDlgFileGame=K\nPileSet=P\nPlayer=Jean Paul\nDlgFileFilters=A b|C\n");
    lvCodec.decode("Test");
    // All 19 values differ from the defaults, so 19 method names come back.
    assertEquals(19, diff(new Config(""), lvCodec.getConfig()).split(",").length);
    lvCodec.encode();
    Config lvConfig = lvCodec.getConfig();
    // Encoding and then decoding gives back an identical Config, so no field is lost.
    lvCodec.decode("Test");
    assertEquals("[]", diff(lvConfig, lvCodec.getConfig()));
  }

  @Test
  public void testMissingPartialOrBrokenFileGivesDefaults() throws Exception {
    ConfigCodec lvCodec = new ConfigCodec();
    lvCodec.decode("Test");
    assertEquals("[]", diff(new Config(""), lvCodec.getConfig()));
    lvCodec = write("Scale=5\nPlayer=Bob\n");
    lvCodec.decode("Test");
    assertEquals("[getPlayer, getScale]", diff(new Config(""), lvCodec.getConfig()));
    // "yes" is not a boolean, so decode throws IllegalArgumentException, and the config stays at
    // its defaults even though Scale=5 came first.
    lvCodec = write("Scale=5\nSounds=yes\n");
    try {
      lvCodec.decode("Test");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("[]", diff(new Config(""), lvCodec.getConfig()));
    }
  }

  /** A codec keeps the keys it read when it writes. */
  @Test
  public void testScoresAndStatsRoundTrip() throws Exception {
    // Two places, with points 10 and 110 and a comma in the player name to check the split limit.
    GameScore lvGameScore = new GameScore("KlondikeDraw one");
    for (int i = 0; i < 2; i++) {
      Score lvScore = new Score();
      lvScore.addPoints(100 * i + 10);
      lvScore.setWon(i == 0);
      lvScore.setBonus(450);
      lvScore.setPlayer(i + " Jean Paul, Jr");
      lvGameScore.insertScore(lvScore);
    }
    new ScoreCodec().updateGameScores(lvGameScore);
    new StatCodec().updateStats(new Stat("KlondikeDraw one", 3, 2, 460));
    // Each second codec decodes before updating another key, so the Klondike entries survive its
    // store, and the stats end with two keys.
    ScoreCodec lvScores = new ScoreCodec();
    lvScores.decode();
    lvScores.updateGameScores(new GameScore("Alternations"));
    StatCodec lvStats = new StatCodec();
    lvStats.decode();
    lvStats.updateStats(new Stat("Alternations", 0, 1, 0));

    lvScores = new ScoreCodec();
    lvScores.decode();
    String lvText = "";
    for (Object lvScore : ((GameScore) lvScores.getGameScores().get("KlondikeDraw one")).getScores()) {
      Score lvS = (Score) lvScore;
      lvText += lvS.getPlayer() + "/" + lvS.getPoints() + "/" + lvS.getBonus() + "/" + lvS.isWon() + ";";
    }
    // The places come back in the order they were written, with every field intact.
    assertEquals("0 Jean Paul, Jr/10/450/true;1 Jean Paul, Jr/110/450/false;", lvText);
    lvStats = new StatCodec();
    lvStats.decode();
    Stat lvStat = (Stat) lvStats.getStats().get("KlondikeDraw one");
    assertEquals("3 2 460 2", lvStat.getWon() + " " + lvStat.getLost() + " " + lvStat.getBest() + " " + lvStats.getStats().size());
  }
}
