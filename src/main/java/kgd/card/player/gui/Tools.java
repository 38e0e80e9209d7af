/*
 * Gathers the static helpers the interface shares: folder paths under the working directory and
 * the user's home, lists of picture files, message lookup, picture loading, console logging and
 * sound playback. Sounds are read once by loadSounds into an in-memory map and then played by
 * name; playSound does nothing until setPlayingSounds(true) and loadSounds have both run.
 */
package kgd.card.player.gui;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.ImageIcon;

//########################################################
/**
 * Folders of the install and of the user, messages, pictures, sounds and logging.
 */
public final class Tools {
  /**
   * The install folders hang off the working directory, so the program must be started from its
   * own folder to find them.
   */
  public static final String DIR_HOME   = System.getProperty("user.dir") + File.separator;
  public static final String DIR_IMAGES = DIR_HOME + "Images" + File.separator;
  public static final String DIR_DOC    = DIR_HOME + "Doc" + File.separator;
  public static final String DIR_GAMES  = DIR_HOME + "Games" + File.separator;
  public static final String DIR_SOUNDS = DIR_HOME + "Sounds" + File.separator;
  /**
   * Per-user files go under a folder in the home directory.
   */
  public static final String DIR_USER   = System.getProperty("user.home") + File.separator
    + ".kgd-card-player" + File.separator;

  /** Paths of the background pictures Images/Image-*.jpg. */
  public static final List BACKIMAGESPATHS = listImages("Image-", ".jpg", true);
  /** Card sets: the picture Images/R-Name.gif is the set "R*Name". */
  public static final List CARDSETSNAMES = listImages("R-", ".gif", false);

  private static boolean cvDebuging = false;
  private static boolean cvPlayingSounds = false;
  private static Map cvSounds = new HashMap();

  //--------------------------------------------------------
  private Tools() {
  }

  //--------------------------------------------------------
  private static List listImages(String pPrefix, String pSuffix, boolean pPaths) {
    List lvList = new ArrayList();
    String[] lvNames = new File(DIR_IMAGES).list();
    // list returns null when Images is missing or unreadable; the result is then an empty list.
    if (lvNames == null) {
      return lvList;
    }
    // Sorting makes the order of the lists the same on every platform.
    Arrays.sort(lvNames);
    for (int i = 0; i < lvNames.length; i++) {
      if (lvNames[i].startsWith(pPrefix) && lvNames[i].endsWith(pSuffix)) {
        // Set names drop the suffix and turn the first '-' into '*': R-Classic.gif becomes
        // R*Classic, which GameUI's image() maps back to the file.
        lvList.add(pPaths ? DIR_IMAGES + lvNames[i] : lvNames[i].substring(0, lvNames[i].length() - pSuffix.length()).replaceFirst("-", "*"));
      }
    }
    return lvList;
  }

  //--------------------------------------------------------
  /**
   * Text of the message bundle for the default locale, or the key itself when missing.
   */
  public static String translate(String pKey) {
    try {
      // A missing bundle or key both raise MissingResourceException, so either falls back to
      // showing the key.
      return ResourceBundle.getBundle("Messages").getString(pKey);
    } catch (MissingResourceException e) {
      return pKey;
    }
  }

  //--------------------------------------------------------
  /**
   * Picture of the folder Images.
   */
  public static ImageIcon getIcon(String pFile) {
    return new ImageIcon(DIR_IMAGES + pFile);
  }

  //--------------------------------------------------------
  public static Image getProgramIconImage() {
    return getIcon("Program.gif").getImage();
  }

  //--------------------------------------------------------
  public static void setDebuging(boolean pDebuging) {
    cvDebuging = pDebuging;
  }

  //--------------------------------------------------------
  public static void debug(String pText) {
    if (cvDebuging) {
      System.out.println(pText);
    }
  }

  //--------------------------------------------------------
  public static void logError(Exception pException) {
    pException.printStackTrace();
  }

  //--------------------------------------------------------
  /**
   * Reads every Sounds/*.wav, kept by its name without the ending.
   */
  public static void loadSounds() {
    File[] lvFiles = new File(DIR_SOUNDS).listFiles();
    // A missing Sounds folder makes listFiles return null and the loop end at once.
    for (int i = 0; lvFiles != null && i < lvFiles.length; i++) {
      String lvName = lvFiles[i].getName();
      try {
        if (lvName.endsWith(".wav")) {
          // The whole file is kept as bytes under its name without .wav, so Move.wav is played as
          // Move.
          cvSounds.put(lvName.substring(0, lvName.length() - 4), Files.readAllBytes(lvFiles[i].toPath()));
        }
      } catch (Exception e) {
        // A file that fails to read is logged and the others still load.
        logError(e);
      }
    }
  }

  //--------------------------------------------------------
  public static void setPlayingSounds(boolean pPlaying) {
    cvPlayingSounds = pPlaying;
  }

  //--------------------------------------------------------
  /**
   * Plays a loaded sound when sounds are on; a machine with no sound device plays nothing.
   */
  public static void playSound(String pName) {
    byte[] lvSound = (byte[]) cvSounds.get(pName);
    if (!cvPlayingSounds || lvSound == null) {
      return;
    }
    try {
      // Each call opens its own clip, so sounds can overlap.
      final Clip lvClip = AudioSystem.getClip();
      // The line is closed once the sound has played.
      lvClip.addLineListener(new LineListener() {
        public void update(LineEvent pEvent) {
          if (pEvent.getType() == LineEvent.Type.STOP) {
            lvClip.close();
          }
        }
      });
      // The clip is opened from a stream over the stored bytes, so a file is never reread.
      lvClip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(lvSound)));
      lvClip.start();
    } catch (Exception e) {
      // Failures, such as no sound device, are printed only when debugging is on.
      debug("No sound: " + e);
    }
  }

  //--------------------------------------------------------
  /**
   * Program that BrowserControl runs; "NULL" for the platform's opener.
   */
  public static void setBrowser(String pBrowser) {
    BrowserControl.cvBrowser = pBrowser;
  }
}
