/*
 * Checks three gui helpers: translation by the default locale with the key as fallback, Pubs
 * handing out its entries in turn, and starting the configured browser program with a URL.
 */
package kgd.card.player.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class ShellTest {

  @Test
  public void translateGivesTheLanguageTextOrTheKey() {
    // The default locale is restored in finally, so later tests translate as before.
    Locale lvDefault = Locale.getDefault();
    try {
      Locale.setDefault(new Locale("fr"));
      assertEquals("Pause (F7)", Tools.translate("Main-BttPause"));
      assertEquals("Aide (F1)", Tools.translate("Main-BttHelp"));
      Locale.setDefault(Locale.ENGLISH);
      assertEquals("Help (F1)", Tools.translate("Main-BttHelp"));
      assertEquals("No-Such-Key", Tools.translate("No-Such-Key"));
    } finally {
      Locale.setDefault(lvDefault);
    }
  }

  @Test
  public void pubsAreHandedOutInTurn() throws Exception {
    Pubs lvPubs = new Pubs();
    Pub lvFirst = lvPubs.nextPub();
    assertNotSame(lvFirst, lvPubs.nextPub());
    // Pubs alternates between two entries, so the third call returns the first again.
    assertSame(lvFirst, lvPubs.nextPub());
    assertEquals("http://www.example.com/pub1", lvFirst.getUrl().toString());
  }

  @Test
  public void browserControlRunsTheConfiguredProgramWithTheUrl() throws Exception {
    File lvOut = File.createTempFile("url", ".txt");
    File lvBrowser = File.createTempFile("browser", ".sh");
    Files.write(lvBrowser.toPath(), ("#!/bin/sh\necho \"$1\" > " + lvOut + "\n").getBytes());
    lvBrowser.setExecutable(true);
    Tools.setBrowser(lvBrowser.getPath());
    try {
      BrowserControl.displayURL("http://www.example.com/a b");
      for (int i = 0; i < 50 && lvOut.length() == 0; i++) {
        Thread.sleep(100);
      }
      assertEquals("http://www.example.com/a b\n", new String(Files.readAllBytes(lvOut.toPath())));
    } finally {
      // Resetting the browser setting keeps later tests from starting this script.
      Tools.setBrowser("NULL");
      lvOut.delete();
      lvBrowser.delete();
    }
  }
}
