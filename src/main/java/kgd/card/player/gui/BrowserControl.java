package kgd.card.player.gui;

import java.awt.Desktop;
import java.net.URI;

//########################################################
/**
 * Opens a URL with the browser program of the settings.
 */
public final class BrowserControl {
  /** Browser program; "NULL" for the platform's default opener. */
  static String cvBrowser = "NULL";

  //--------------------------------------------------------
  private BrowserControl() {
  }

  //--------------------------------------------------------
  /**
   * Runs the browser with the URL; a failure is only logged.
   */
  public static void displayURL(String pUrl) {
    Tools.debug("Browser " + cvBrowser + " " + pUrl);
    try {
      if (cvBrowser.equals("NULL")) {
        Desktop.getDesktop().browse(new URI(pUrl));
      } else {
        new ProcessBuilder(new String[] {cvBrowser, pUrl}).inheritIO().start();
      }
    } catch (Exception e) {
      Tools.logError(e);
    }
  }
}
