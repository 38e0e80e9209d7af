/*
 * Drives GameUI with synthetic mouse events in a real main window showing Klondike at scale 3,
 * with every pile emptied so each test builds its own piles. cards adds cards from value pairs:
 * the first value modulo 4 is the suit and values below 4 mean face up, and the second value is
 * the rank.
 */
package kgd.card.player.gui;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import kgd.card.player.data.*;
import kgd.card.player.io.GameCodec;

import org.junit.*;

/** GameUI in a real FrmMain, on Klondike as read from its game file: mouse moves between tableau piles. */
public class GameUITest {
  private static FrmMain cvFrm;
  private static Game cvGame;

  @BeforeClass
  public static void start() throws Exception {
    cvFrm = new FrmMain();
    Field lvGame = FrmMain.class.getDeclaredField("ivGame");
    lvGame.setAccessible(true);
    cvGame = (Game) lvGame.get(cvFrm);
    new GameCodec(cvGame, cvFrm.ivGameUI).decode(new File(Tools.DIR_GAMES + "Klondike.txt"));
    cvGame.eventStart(0, new Random(1));
    cvFrm.ivGameUI.setScale(3); // cards 71 x 94, columns at x 6, 83, 160, rows at y 6, 106
    for (Object lvPile : cvGame.getPiles()) {
      ((Pile) lvPile).getCards().clear();
    }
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
    // {5, 9} is suit 1, rank 9, face down; {2, 4} is suit 2, rank 4, face up; {0, 3} is suit 0,
    // rank 3, face up.
    List lvFrom = cards(6, new int[] {5, 9, 2, 4, 0, 3}); // 9D down (9 px), 4H up (23 px), 3C
    List lvTo = cards(7, new int[] {3, 5});
    // At y 126 the press falls inside the 4's band (106 + 9 to 106 + 32), so the 4 and the 3 on it
    // are picked up.
    mouse(MOUSE_PRESSED, 70, 126);
    mouse(MOUSE_DRAGGED, 200, 50); // column 2 of row 0: no pile there
    BufferedImage lvImg = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    cvFrm.ivGameUI.paint(lvImg.getGraphics());
    // The pixel under the cursor is white, from the face of the dragged card.
    assertEquals(0xffffff, lvImg.getRGB(200, 50) & 0xffffff); // the dragged 4H
    // Released where no pile is, the run goes back and pile 6 keeps three cards.
    mouse(MOUSE_RELEASED, 200, 50);
    assertEquals(3, lvFrom.size());
    mouse(MOUSE_PRESSED, 70, 126);
    // Released over pile 7 in column 1 (x 83), the two cards move there.
    mouse(MOUSE_RELEASED, 100, 160);
    assertEquals(1, lvFrom.size());
    assertEquals(3, lvTo.size());
  }
}
