package kgd.card.player.gui;

import java.awt.Desktop;
import java.io.File;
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
      // "NULL" is the literal text of the setting, not a null reference.
      if (cvBrowser.equals("NULL")) {
        // A local page is made a URI from its path, which may hold spaces.
        Desktop.getDesktop().browse(pUrl.startsWith("file:") ? new File(pUrl.substring(5)).toURI() : new URI(pUrl));
      } else {
        // Browser and URL go as separate arguments with no shell, so spaces stay in one argument.
        // The browser's output goes to this process's console.
        new ProcessBuilder(new String[] {cvBrowser, pUrl}).inheritIO().start();
      }
    } catch (Exception e) {
      // A failure shows nothing to the user.
      Tools.logError(e);
    }
  }
}
