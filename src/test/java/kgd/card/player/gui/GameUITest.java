package kgd.card.player.gui;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.Timer;

import kgd.card.player.data.*;
import kgd.card.player.data.Rule;
import kgd.card.player.io.StatCodec;

import org.junit.*;

/** GameUI in a real FrmMain: mouse moves on two tableau piles and a foundation. */
public class GameUITest {
  private static FrmMain cvFrm;
  private static Game cvGame;
  private static int cvClosed;

  @BeforeClass
  public static void start() throws Exception {
    cvFrm = new FrmMain();
    Field lvGame = FrmMain.class.getDeclaredField("ivGame");
    lvGame.setAccessible(true);
    cvGame = (Game) lvGame.get(cvFrm);
    new Timer(100, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] lvWins = Window.getWindows();
        for (int i = 0; i < lvWins.length; i++) {
          if (lvWins[i] instanceof JDialog && lvWins[i].isShowing()) {
            lvWins[i].dispose();
            cvClosed++;
          }
        }
      }
    }).start();
  }

  @Before
  public void setUp() {
    cvGame.clear();
    cvGame.setName("Test");
    cvGame.setRule(new Rule(new String[] {"One"}));
    for (int i = 0; i < 3; i++) {
      cvGame.addPile(new Pile(i, i < 2 ? Pile.TABLEAU : Pile.FOUNDATION, i, 0));
    }
    cvGame.eventStart(0, new Random());
    cvFrm.ivGameUI.setScale(3); // cards 71 x 94, piles at x 6, 83, 160
  }

  private static List cards(int pPileNo, int[] pCards) {
    List lvCards = ((Pile) cvGame.getPiles().get(pPileNo)).getCards();
    for (int i = 0; i < pCards.length; i += 2) {
      Card lvCard = new Card(pCards[i] % 4, pCards[i + 1]);
      lvCard.setFaceUp(pCards[i] < 4);
      lvCards.add(lvCard);
    }
    return lvCards;
  }

  private static void mouse(int pId, int pX, int pY) {
    cvFrm.ivGameUI.dispatchEvent(new MouseEvent(cvFrm.ivGameUI, pId, 0, 0, pX, pY, 1, false, BUTTON1));
  }

  @Test
  public void dragMovesTheRunOrPutsItBack() {
    List lvFrom = cards(0, new int[] {5, 9, 2, 4, 0, 3}); // 9D down (9 px), 4H up (23 px), 3C
    List lvTo = cards(1, new int[] {3, 5});
    mouse(MOUSE_PRESSED, 70, 20);
    mouse(MOUSE_DRAGGED, 200, 300);
    BufferedImage lvImg = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    cvFrm.ivGameUI.paint(lvImg.getGraphics());
    assertEquals(0xffffff, lvImg.getRGB(200, 300) & 0xffffff); // the dragged 4H
    mouse(MOUSE_RELEASED, 200, 300);
    assertEquals(3, lvFrom.size());
    mouse(MOUSE_PRESSED, 70, 20);
    mouse(MOUSE_RELEASED, 100, 60);
    assertEquals(1, lvFrom.size());
    assertEquals(3, lvTo.size());
  }

  private static int won() throws Exception {
    StatCodec lvCodec = new StatCodec();
    lvCodec.decode();
    Stat lvStat = (Stat) lvCodec.getStats().get("TestOne");
    return lvStat == null ? 0 : lvStat.getWon();
  }

  @Test
  public void victoryGivesTheWindowBackAndScores() throws Exception {
    int lvWon = won();
    cards(0, new int[] {0, 1});
    mouse(MOUSE_PRESSED, 30, 20);
    mouse(MOUSE_RELEASED, 190, 50);
    for (int i = 0; i < 100 && cvClosed == 0; i++) {
      Thread.sleep(100);
    }
    assertFalse(cvFrm.getGlassPane().isVisible());
    assertEquals(lvWon + 1, won());
  }
}
