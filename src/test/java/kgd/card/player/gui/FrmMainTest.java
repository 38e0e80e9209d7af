/*
 * Drives one shared main window through its shortcut keys and buttons, the same window and Game
 * for every test, so each test first brings the game to the state it needs. The Game is taken from
 * the window's private field by reflection. Modal dialogs block the thread that opens them, so
 * answer starts a background thread beforehand that finds each expected button and clicks it on
 * the event thread. Tests then poll the game state with short sleeps.
 */
package kgd.card.player.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import kgd.card.player.data.Card;
import kgd.card.player.data.Game;
import kgd.card.player.data.Pile;
import kgd.card.player.io.StatCodec;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The main window's jobs, with its dialogs answered as a user would. */
public class FrmMainTest {
  private static FrmMain cvFrm;
  private static Game cvGame;

  /** A dialog that no answer closes fails its test instead of blocking the run. */
  @Rule
  public Timeout ivTimeout = Timeout.seconds(60);

  @BeforeClass
  public static void start() throws Exception {
    Files.deleteIfExists(Paths.get(Tools.DIR_USER, "Scores.properties"));
    cvFrm = new FrmMain();
    Field lvGame = FrmMain.class.getDeclaredField("ivGame");
    lvGame.setAccessible(true);
    cvGame = (Game) lvGame.get(cvFrm);
  }

  /** Finds the first component of the class (and the text, for buttons) in a container. */
  private static Component find(Container pIn, Class pClass, String pText) {
    for (Component lvC : pIn.getComponents()) {
      if (pClass.isInstance(lvC) && (pText == null || pText.equals(((AbstractButton) lvC).getText()))) {
        return lvC;
      }
      Component lvFound = lvC instanceof Container ? find((Container) lvC, pClass, pText) : null;
      if (lvFound != null) {
        return lvFound;
      }
    }
    return null;
  }

  /** Clicks the buttons of the next modal dialogs in turn, after pFirst runs on the first one. */
  private static Thread answer(final Runnable pFirst, final String... pButtons) {
    Thread lvThread = new Thread() {
      public void run() {
        // b counts the buttons clicked and t the polls. At 200 ms per poll, giving up after 100
        // polls leaves any remaining buttons unclicked after about 20 s.
        for (int b = 0, t = 0; b < pButtons.length && t < 100; t++) {
          for (Window lvW : Window.getWindows()) {
            final AbstractButton lvButton = lvW instanceof JDialog && lvW.isShowing()
              ? (AbstractButton) find((Container) lvW, AbstractButton.class, pButtons[b]) : null;
            if (lvButton != null) {
              // pFirst runs only before the first click, in the same event-thread task, so it can
              // edit the dialog or hold it open before the button is pressed.
              final Runnable lvBefore = b == 0 ? pFirst : null;
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  if (lvBefore != null) {
                    lvBefore.run();
                  }
                  lvButton.doClick();
                }
              });
              b++;
              // After a click the window scan stops, so each poll clicks at most one button even
              // while a dialog is still showing.
              break;
            }
          }
          try {
            Thread.sleep(200);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    };
    lvThread.start();
    return lvThread;
  }

  /**
   * Sends the key straight to the window's handler, whatever has the focus.
   */
  private static void key(int pCode) {
    cvFrm.eventKeyPressed(new KeyEvent(cvFrm, KeyEvent.KEY_PRESSED, 0, 0, pCode, KeyEvent.CHAR_UNDEFINED));
  }

  /** Start (F5) through the game chooser: Klondike, first rule. */
  private static void startKlondike() throws Exception {
    cvGame.eventStop();
    cvFrm.getConfigCodec().getConfig().setDlgFileGame("Klondike");
    answer(null, "Play");
    key(KeyEvent.VK_F5);
    // Waits up to 5 s until Klondike runs and mainThread is null again, which the test takes as
    // loading finished.
    for (int i = 0; i < 50 && !(cvGame.isRunning() && "Klondike".equals(cvGame.getName()) && cvFrm.mainThread == null); i++) {
      Thread.sleep(100);
    }
    assertTrue(cvGame.isRunning());
  }

  /** The help window shows the page (loaded in the background) within 3 s. */
  private static void assertHelpPage(String pPage) throws Exception {
    String lvPage = null;
    for (int i = 0; i < 30 && (lvPage == null || !lvPage.endsWith(pPage)); i++) {
      Thread.sleep(100);
      for (Window lvW : Window.getWindows()) {
        if (lvW instanceof FrmHelp && lvW.isShowing()) {
          lvPage = "" + ((JEditorPane) find((Container) lvW, JEditorPane.class, null)).getPage();
        }
      }
    }
    assertTrue(lvPage, lvPage.endsWith(pPage));
  }

  @Test
  public void helpShowsTheRunningGameRulesElseTheIndex() throws Exception {
    cvGame.eventStop();
    key(KeyEvent.VK_F1);
    // With no game running F1 opens the index page, and with Klondike running it opens that game's
    // rules.
    assertHelpPage("/Doc/IndexAP.htm");
    startKlondike();
    key(KeyEvent.VK_F1);
    assertHelpPage("/Doc/RuleKlondike.htm");
  }

  @Test
  public void restartWhileLoadingKeepsTheChosenGame() throws Exception {
    startKlondike();
    cvGame.eventStop();
    cvFrm.getConfigCodec().getConfig().setDlgFileGame("Alternations");
    answer(null, "Play");
    key(KeyEvent.VK_F5);
    // F6 comes while Alternations is still loading, and the game that ends up running must still
    // be Alternations.
    key(KeyEvent.VK_F6); // at once, while Alternations is still loading
    for (int i = 0; i < 50 && !(cvGame.isRunning() && cvFrm.mainThread == null); i++) {
      Thread.sleep(100);
    }
    assertEquals("Alternations", cvGame.getName());
  }

  @Test
  public void pauseHoldsTheBonusAndEndAsksThenScores() throws Exception {
    startKlondike();
    cvGame.eventMoveBegin(0, 0);
    int lvBonus = cvGame.getScore().getBonus();
    // The first click waits 2.5 s, so the pause lasts that long, and afterwards the bonus may have
    // dropped by at most one.
    answer(new Runnable() {
      public void run() {
        try {
          Thread.sleep(2500);
        } catch (InterruptedException e) {
          // shorter pause
        }
      }
    }, "Continue");
    key(KeyEvent.VK_F7);
    assertTrue(cvGame.getScore().getBonus() >= lvBonus - 1);

    // Answering No to F9 keeps the game running. Yes and the two following dialogs end it and add
    // one loss.
    answer(null, "No");
    key(KeyEvent.VK_F9);
    assertTrue(cvGame.isRunning());

    int lvLost = klondikeStat().getLost();
    answer(null, "Yes", "OK", "OK");
    key(KeyEvent.VK_F9);
    assertFalse(cvGame.isRunning());
    assertEquals(lvLost + 1, klondikeStat().getLost());
  }

  /** Statistics of Klondike, first rule, as written. */
  private static Stat klondikeStat() throws Exception {
    StatCodec lvStats = new StatCodec();
    lvStats.decode();
    // Statistics are keyed by game name followed by rule name.
    Stat lvStat = (Stat) lvStats.getStats().get("KlondikeDraw one");
    return lvStat == null ? new Stat("KlondikeDraw one", 0, 0, 0) : lvStat;
  }

  @Test
  public void victoryHoldsTheKeysThenGivesTheWindowBackAndScoresTheWin() throws Exception {
    startKlondike();
    List lvPiles = cvGame.getPiles();
    // All piles are emptied and one face-up ace is put on pile 6, so moving it to pile 2 wins the
    // game.
    for (Object lvPile : lvPiles) {
      ((Pile) lvPile).getCards().clear();
    }
    Card lvAce = new Card(0, 1);
    lvAce.setFaceUp(true);
    ((Pile) lvPiles.get(6)).getCards().add(lvAce);
    Stat lvBefore = klondikeStat();
    cvFrm.ivGameUI.requestFocus(); // the window in front, as a click on the table makes it
    for (int i = 0; i < 30 && !cvFrm.isActive(); i++) {
      Thread.sleep(100);
    }
    Thread lvAnswer = answer(null, "OK", "OK");
    // The move and the F6 key run in one event-thread task, so F6 arrives while the banner shows.
    // After both OKs the banner is hidden, the game has stopped, and the win is counted once with
    // no added loss.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        cvGame.eventMoveBegin(6, 0);
        cvGame.eventMoveEnd(2); // the last card home: the banner shows
        assertTrue(cvFrm.isActive() && cvFrm.getGlassPane().isVisible());
        // F6 (restart) as the window gets it while the banner shows
        cvFrm.dispatchEvent(new KeyEvent(cvFrm, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED));
      }
    });
    lvAnswer.join();
    assertFalse(cvFrm.getGlassPane().isVisible());
    assertFalse(cvGame.isRunning());
    Stat lvAfter = klondikeStat();
    assertEquals(lvBefore.getWon() + 1, lvAfter.getWon());
    assertEquals(lvBefore.getLost(), lvAfter.getLost());
  }

  @Test
  public void settingsDialogOkAppliesAndWritesCancelKeepsAll() throws Exception {
    final Config lvLive = cvFrm.getConfigCodec().getConfig();
    // Picks 5 or 6, whichever differs from the current value, so a change is always visible.
    final int lvAnims = lvLive.getAnims() == 5 ? 6 : 5;
    Runnable lvEdit = new Runnable() {
      public void run() {
        for (Window lvW : Window.getWindows()) {
          if (lvW instanceof JDialog && lvW.isShowing()) {
            ((JSpinner) find((Container) lvW, JSpinner.class, null)).setValue(Integer.valueOf(lvAnims));
          }
        }
      }
    };
    // Cancel leaves the live settings unchanged, while OK applies them and writes "Anims=N" to the
    // settings file.
    answer(lvEdit, "Cancel");
    Field lvButton = FrmMain.class.getDeclaredField("ivBttConfig");
    lvButton.setAccessible(true);
    ((AbstractButton) lvButton.get(cvFrm)).doClick();
    assertNotEquals(lvAnims, lvLive.getAnims());

    answer(lvEdit, "OK");
    ((AbstractButton) lvButton.get(cvFrm)).doClick();
    assertEquals(lvAnims, lvLive.getAnims());
    String lvFile = new String(Files.readAllBytes(Paths.get(Tools.DIR_USER, "Config-2M Solitaires Collection.properties")));
    assertTrue(lvFile.contains("Anims=" + lvAnims));
  }
}
