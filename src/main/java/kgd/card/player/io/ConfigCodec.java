/*
 * Reads and writes one title's settings as a properties file in the user folder. decode builds a
 * Config from the file over the defaults of a fresh Config and remembers the file, and encode
 * writes the current Config back to it, so decode must run before encode. Both directions go
 * through toProperties, which fixes the key names and value formats.
 */
package kgd.card.player.io;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Properties;
import java.util.StringTokenizer;

import kgd.card.player.gui.Config;
import kgd.card.player.gui.Tools;

//########################################################
/**
 * The settings of a title, in Config-&lt;title&gt;.properties (user folder).
 */
public final class ConfigCodec {
  /**
   * Until a decode succeeds, getConfig returns this all-default Config.
   */
  private Config ivConfig = new Config("");
  private File ivFile;

  //--------------------------------------------------------
  /**
   * A missing setting keeps its default; a broken value keeps all the defaults and throws.
   */
  public void decode(String pTitle) throws Exception {
    // The file is set before any parsing, so encode writes to this title's file even after a
    // failed decode.
    ivFile = new File(Tools.DIR_USER + "Config-" + pTitle + ".properties");
    Config lvC = new Config("");
    // Defaults come from a fresh Config turned into properties; file values go on top, so a key
    // absent from the file falls back to its default in getProperty.
    Properties lvP = new Properties(toProperties(lvC));
    lvP.putAll(load(ivFile));
    lvC.setAutoEndGame(getBoolean(lvP, "AutoEndGame"));
    lvC.setSounds(getBoolean(lvP, "Sounds"));
    lvC.setScore(getBoolean(lvP, "Score"));
    lvC.setAITime(getInt(lvP, "AITime"));
    lvC.setAnims(getInt(lvP, "Anims"));
    lvC.setBackColorOption(getInt(lvP, "BackColorOption"));
    lvC.setBackImageOption(getInt(lvP, "BackImageOption"));
    lvC.setScale(getInt(lvP, "Scale"));
    lvC.setBackColor1(new Color(getInt(lvP, "BackColor1")));
    lvC.setBackColor2(new Color(getInt(lvP, "BackColor2")));
    // Screen is x,y,width,height; fewer than four parts throw.
    String[] lvS = lvP.getProperty("Screen").split(",");
    lvC.setScreen(new Rectangle(Integer.parseInt(lvS[0]), Integer.parseInt(lvS[1]), Integer.parseInt(lvS[2]),
      Integer.parseInt(lvS[3])));
    lvC.setBackImage(lvP.getProperty("BackImage"));
    lvC.setBrowser(lvP.getProperty("Browser"));
    lvC.setCardBack(lvP.getProperty("CardBack"));
    lvC.setCardSet(lvP.getProperty("CardSet"));
    lvC.setDlgFileGame(lvP.getProperty("DlgFileGame"));
    lvC.setPileSet(lvP.getProperty("PileSet"));
    lvC.setPlayer(lvP.getProperty("Player"));
    // StringTokenizer skips empty tokens, so empty filters between '|' separators are dropped.
    lvC.setDlgFileFilters(Collections.list(new StringTokenizer(lvP.getProperty("DlgFileFilters"), "|")));
    // Assigned only after every value parsed, so a throw above leaves the previous Config in
    // place.
    ivConfig = lvC;
  }

  //--------------------------------------------------------
  public void encode() throws Exception {
    store(toProperties(ivConfig), ivFile);
  }

  //--------------------------------------------------------
  public Config getConfig() {
    return ivConfig;
  }

  //--------------------------------------------------------
  private static Properties toProperties(Config pC) {
    Properties lvP = new Properties();
    Rectangle lvS = pC.getScreen();
    lvP.put("AutoEndGame", "" + pC.isAutoEndGame());
    lvP.put("Sounds", "" + pC.isSounds());
    lvP.put("Score", "" + pC.isScore());
    lvP.put("AITime", "" + pC.getAITime());
    lvP.put("Anims", "" + pC.getAnims());
    lvP.put("BackColorOption", "" + pC.getBackColorOption());
    lvP.put("BackImageOption", "" + pC.getBackImageOption());
    lvP.put("Scale", "" + pC.getScale());
    // Colors are stored as their packed RGB int, which is negative when alpha is set: opaque white
    // is -1, and new Color(-1) in decode gives white again.
    lvP.put("BackColor1", "" + pC.getBackColor1().getRGB());
    lvP.put("BackColor2", "" + pC.getBackColor2().getRGB());
    lvP.put("Screen", lvS.x + "," + lvS.y + "," + lvS.width + "," + lvS.height);
    // Properties rejects null values, so each string setting must be non-null here.
    lvP.put("BackImage", pC.getBackImage());
    lvP.put("Browser", pC.getBrowser());
    lvP.put("CardBack", pC.getCardBack());
    lvP.put("CardSet", pC.getCardSet());
    lvP.put("DlgFileGame", pC.getDlgFileGame());
    lvP.put("PileSet", pC.getPileSet());
    lvP.put("Player", pC.getPlayer());
    lvP.put("DlgFileFilters", String.join("|", pC.getDlgFileFilters()));
    return lvP;
  }

  //--------------------------------------------------------
  private static int getInt(Properties pP, String pKey) {
    return Integer.parseInt(pP.getProperty(pKey));
  }

  //--------------------------------------------------------
  private static boolean getBoolean(Properties pP, String pKey) {
    String lvValue = pP.getProperty(pKey);
    // Only lowercase true or false is accepted; anything else throws instead of reading as false.
    if (!lvValue.matches("true|false")) {
      throw new IllegalArgumentException(lvValue);
    }
    return lvValue.equals("true");
  }

  //--------------------------------------------------------
  /**
   * None when the file is missing.
   */
  static Properties load(File pFile) throws IOException {
    Properties lvP = new Properties();
    // A missing file gives empty properties, so decode then uses every default.
    if (pFile.exists()) {
      try (InputStream lvIn = new FileInputStream(pFile)) {
        lvP.load(lvIn);
      }
    }
    return lvP;
  }

  //--------------------------------------------------------
  static void store(Properties pP, File pFile) throws IOException {
    // Creates the user folder on first save.
    pFile.getParentFile().mkdirs();
    try (OutputStream lvOut = new FileOutputStream(pFile)) {
      pP.store(lvOut, null);
    }
  }
}
