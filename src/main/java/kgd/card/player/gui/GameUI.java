package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import kgd.card.player.data.Card;
import kgd.card.player.data.Game;
import kgd.card.player.data.Pile;

//########################################################
/**
 * The table: paints the piles of the game, turns the mouse into game events and animates moves.
 */
public final class GameUI extends JComponent {
  /**
   * Index 0 is empty so that ranks 1..13 index directly, with the ace as 1.
   */
  private static final String[] RANKS = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
  /**
   * One character per suit, indexed by getSuit from 0 to 3.
   */
  private static final String SUITS = "\u2663\u2666\u2665\u2660";
  private static final int GAP = 6;

  private Game ivGame;
  /**
   * Number of animation steps; 0 draws no intermediate frames.
   */
  private int ivAnims;
  private Color ivBackColor1;
  private Color ivBackColor2;
  private int ivBackColorOption;
  private Image ivBackImage;
  private int ivBackImageOption;
  private Image ivPileImage;
  private Image ivCardImage;
  private Image ivCardBack;
  private int ivScale;
  private int ivW;
  private int ivH;

  // cards ivFromCard..top of pile ivFrom are drawn at ivMouse less (ivDx, ivDy): dragged or animated
  private int ivFrom = -1;
  private int ivFromCard;
  private int ivDx;
  private int ivDy;
  private Point ivMouse = new Point();

  private Timer ivTimer;
  /**
   * Frames played by the victory timer.
   */
  private int ivTick;

  //--------------------------------------------------------
  /**
   * Table of the game.
   */
  public GameUI(Game pGame) {
    ivGame = pGame;
    MouseAdapter lvMouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        eventMousePressed(e.getPoint());
      }
      public void mouseDragged(MouseEvent e) {
        ivMouse = e.getPoint();
        repaint();
      }
      public void mouseReleased(MouseEvent e) {
        // The move ends only if moveBegin recorded a drag; pileAt gives -1 for a drop outside
        // every pile.
        if (ivFrom >= 0) {
          ivGame.eventMoveEnd(pileAt(e.getPoint()));
        }
      }
    };
    addMouseListener(lvMouse);
    addMouseMotionListener(lvMouse);
  }

  //--------------------------------------------------------
  /**
   * Begins a move with the topmost card under the point (-1 on an empty pile).
   */
  private void eventMousePressed(Point pPoint) {
    List lvPiles = ivGame.getPiles();
    for (int i = 0; i < lvPiles.size(); i++) {
      Pile lvPile = (Pile) lvPiles.get(i);
      // Topmost card first, because fanned cards overlap. j reaches -1 so that an empty pile is
      // hit through its base at place 0, and the game receives -1.
      for (int j = lvPile.getCards().size() - 1; j >= -1; j--) {
        Point lvAt = place(lvPile, Math.max(j, 0));
        if (new Rectangle(lvAt.x, lvAt.y, ivW, ivH).contains(pPoint)) {
          // The grab offset keeps the clicked point of the card under the cursor while dragging.
          ivDx = pPoint.x - lvAt.x;
          ivDy = pPoint.y - lvAt.y;
          ivMouse = pPoint;
          // Nothing is drawn as dragged until moveBegin is called back.
          ivGame.eventMoveBegin(lvPile.getNumber(), j);
          return;
        }
      }
    }
  }

  //--------------------------------------------------------
  /**
   * Number of the pile whose area, fanned cards included, holds the point; -1 for none.
   */
  private int pileAt(Point pPoint) {
    List lvPiles = ivGame.getPiles();
    for (int i = 0; i < lvPiles.size(); i++) {
      Pile lvPile = (Pile) lvPiles.get(i);
      Point lvAt = place(lvPile, 0);
      // The bottom of the last card. An empty pile uses card 0, so its area is one card tall.
      int lvEnd = place(lvPile, Math.max(lvPile.getCards().size() - 1, 0)).y + ivH;
      if (new Rectangle(lvAt.x, lvAt.y, ivW, lvEnd - lvAt.y).contains(pPoint)) {
        return lvPile.getNumber();
      }
    }
    return -1;
  }

  //--------------------------------------------------------
  /**
   * Place of a card of a pile: tableau piles fan downwards, the others stack.
   */
  private Point place(Pile pPile, int pCardNo) {
    // Grid position. With ivW 71, GAP 6 and column 2, x = 6 + 2*77 = 160.
    Point lvAt = new Point(GAP + pPile.getColumn() * (ivW + GAP), GAP + pPile.getRow() * (ivH + GAP));
    for (int i = 0; i < pCardNo && pPile.getKind() == Pile.TABLEAU; i++) {
      // Face-up cards fan by a quarter of the card height and face-down cards by a tenth. With ivH
      // 94 that is 23 or 9 pixels.
      lvAt.y += ((Card) pPile.getCards().get(i)).isFaceUp() ? ivH / 4 : ivH / 10;
    }
    return lvAt;
  }

  //--------------------------------------------------------
  /**
   * Sets the card size from the scale; the piles are placed by their column and row.
   */
  public void layoutPiles() {
    // Scale 3 gives ivW = 71 and ivH = 71*4/3 = 94, rounded down by integer division.
    ivW = 15 * ivScale + 26;
    ivH = ivW * 4 / 3;
    repaint();
  }

  //--------------------------------------------------------
  /**
   * The drag of cards pFromCardNo..top of pile pFromPileNo was accepted: they follow the mouse.
   */
  public void moveBegin(int pFromPileNo, int pFromCardNo) {
    ivFromCard = pFromCardNo;
    ivFrom = pFromPileNo;
    repaint();
  }

  //--------------------------------------------------------
  /**
   * A move of the game: the cards, still in pFrom, slide to the top of pTo in ivAnims steps.
   */
  public void moveCards(List pCards, Pile pFrom, Pile pTo) {
    Tools.playSound("Move");
    // The moving cards are the top pCards.size() of pFrom, which must still hold them. Moving 3 of
    // 7 gives index 4.
    ivFromCard = pFrom.getCards().size() - pCards.size();
    Point lvA = place(pFrom, ivFromCard);
    // The destination is the slot just above pTo's current top card.
    Point lvB = place(pTo, pTo.getCards().size());
    // With no grab offset, ivMouse is the top-left corner of the moving cards.
    ivDx = 0;
    ivDy = 0;
    ivFrom = pFrom.getNumber();
    for (int i = 1; i <= ivAnims; i++) {
      // Straight-line steps; the last step lands exactly on lvB. From x 0 to 100 in 4 steps gives
      // 25, 50, 75, 100.
      ivMouse = new Point(lvA.x + (lvB.x - lvA.x) * i / ivAnims, lvA.y + (lvB.y - lvA.y) * i / ivAnims);
      // repaint only queues a paint, so each step is painted now while this loop holds the thread.
      paintImmediately(0, 0, getWidth(), getHeight());
      try {
        // About 10 ms per step, so 20 steps take at least 200 ms.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // animation cut short
      }
    }
    ivFrom = -1;
  }

  //--------------------------------------------------------
  /**
   * The drag ended; the cards are in their new pile, or back when pToPileNo == pFromPileNo.
   */
  public void moveEnd(int pFromPileNo, int pToPileNo) {
    // The dragged cards are drawn in their pile again.
    ivFrom = -1;
    if (pToPileNo != pFromPileNo) {
      Tools.playSound("Move");
    }
    repaint();
  }

  //--------------------------------------------------------
  public void refreshPile(Pile pPile) {
    repaint();
  }

  //--------------------------------------------------------
  /**
   * Plays the victory (foundations bouncing for 2 seconds), then gives the window back and
   * has the game scored; false stops it.
   */
  public void setPlayingVictory(boolean pPlaying) {
    // Stops any running timer first, so a second call never leaves two timers running.
    if (ivTimer != null) {
      ivTimer.stop();
      ivTimer = null;
    }
    if (pPlaying) {
      Tools.playSound("Victory");
      ivTick = 0;
      // 50 ticks of 40 ms give the 2 seconds of bouncing.
      ivTimer = new Timer(40, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (++ivTick < 50) {
            repaint();
            return;
          }
          // Stops the timer first, so the bounce is over before the game is scored.
          setPlayingVictory(false);
          // Needs this table to sit inside a FrmMain; otherwise lvFrm is null.
          FrmMain lvFrm = (FrmMain) SwingUtilities.getAncestorOfClass(FrmMain.class, GameUI.this);
          lvFrm.updateToolbar("");
          lvFrm.updateScore();
        }
      });
      ivTimer.start();
    }
    repaint();
  }

  //--------------------------------------------------------
  /**
   * Paints the background, the piles, then the dragged or animated cards.
   */
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Option 2 is a vertical gradient from color 1 at the top to color 2 at the bottom; option 0
    // is color 1, and any other value is color 2.
    g2.setPaint(ivBackColorOption == 2 ? new GradientPaint(0, 0, ivBackColor1, 0, getHeight(), ivBackColor2)
      : ivBackColorOption == 0 ? ivBackColor1 : ivBackColor2);
    g2.fillRect(0, 0, getWidth(), getHeight());
    // The picture is stretched over the whole table on top of the fill, only for option 0.
    if (ivBackImageOption == 0) {
      g.drawImage(ivBackImage, 0, 0, getWidth(), getHeight(), this);
    }
    g.setFont(new Font("Dialog", Font.BOLD, ivH / 6));
    int lvFrom = ivFrom;
    Pile lvDragged = null;
    List lvPiles = ivGame.getPiles();
    for (int i = 0; i < lvPiles.size(); i++) {
      Pile lvPile = (Pile) lvPiles.get(i);
      List lvCards = lvPile.getCards();
      int lvTop = lvCards.size();
      // Cards from ivFromCard up are left out here and drawn last, above every pile.
      if (lvPile.getNumber() == lvFrom) {
        lvDragged = lvPile;
        lvTop = ivFromCard;
      }
      Point lvAt = place(lvPile, 0);
      g.drawImage(ivPileImage, lvAt.x, lvAt.y, ivW, ivH, this);
      // Bounce happens only while the victory timer runs. |sin| moves each card between 0 and one
      // card height, and adding i shifts each pile's phase.
      int lvBounce = ivTimer != null && lvPile.getKind() == Pile.FOUNDATION
        ? (int) (Math.abs(Math.sin(ivTick / 4.0 + i)) * ivH) : 0;
      // Stacked piles paint only their top two cards, because the lower ones lie at the same place
      // underneath.
      for (int j = lvPile.getKind() == Pile.TABLEAU ? 0 : Math.max(lvTop - 2, 0); j < lvTop; j++) {
        lvAt = place(lvPile, j);
        paintCard(g, (Card) lvCards.get(j), lvAt.x, lvAt.y + lvBounce);
      }
    }
    if (lvDragged != null) {
      // Dragged cards keep their fan offsets relative to the first dragged card.
      int lvY = place(lvDragged, ivFromCard).y;
      for (int j = ivFromCard; j < lvDragged.getCards().size(); j++) {
        paintCard(g, (Card) lvDragged.getCards().get(j), ivMouse.x - ivDx,
          ivMouse.y - ivDy + place(lvDragged, j).y - lvY);
      }
    }
  }

  //--------------------------------------------------------
  /**
   * Paints a card: its back, or a white card with rank, suit and the card set's picture.
   */
  private void paintCard(Graphics g, Card pCard, int pX, int pY) {
    if (pCard.isFaceUp()) {
      g.setColor(Color.white);
      g.fillRoundRect(pX, pY, ivW, ivH, 8, 8);
      // The picture is centred: inset by a quarter of the width, a third of the height down, at
      // half size.
      g.drawImage(ivCardImage, pX + ivW / 4, pY + ivH / 3, ivW / 2, ivH / 2, this);
      g.setColor(pCard.isRed() ? Color.red : Color.black);
      // getRank must be 1..13 and getSuit 0..3, or the lookup throws.
      g.drawString(RANKS[pCard.getRank()] + SUITS.charAt(pCard.getSuit()), pX + 3, pY + ivH / 6);
    } else {
      g.drawImage(ivCardBack, pX, pY, ivW, ivH, this);
    }
    g.setColor(Color.darkGray);
    // Drawn 1 pixel smaller so the outline stays inside the ivW by ivH card.
    g.drawRoundRect(pX, pY, ivW - 1, ivH - 1, 8, 8);
  }

  //--------------------------------------------------------
  /**
   * Picture of a set or back: "S*Name" is Images/S-Name.gif.
   */
  private static Image image(String pName) {
    // Every '*' becomes '-', so "R*Name" becomes "R-Name.gif".
    return Tools.getIcon(pName.replace('*', '-') + ".gif").getImage();
  }

  //--------------------------------------------------------
  public void setAnims(int pAnims) {
    ivAnims = pAnims;
  }

  //--------------------------------------------------------
  public void setBackColor1(Color pColor) {
    ivBackColor1 = pColor;
    repaint();
  }

  //--------------------------------------------------------
  public void setBackColor2(Color pColor) {
    ivBackColor2 = pColor;
    repaint();
  }

  //--------------------------------------------------------
  public void setBackColorOption(int pOption) {
    ivBackColorOption = pOption;
    repaint();
  }

  //--------------------------------------------------------
  public void setBackImage(String pPath) {
    ivBackImage = new ImageIcon(pPath).getImage();
    repaint();
  }

  //--------------------------------------------------------
  public void setBackImageOption(int pOption) {
    ivBackImageOption = pOption;
    repaint();
  }

  //--------------------------------------------------------
  public void setPileSet(String pSet) {
    ivPileImage = image(pSet);
    repaint();
  }

  //--------------------------------------------------------
  public void setCardSet(String pSet) {
    ivCardImage = image(pSet);
    repaint();
  }

  //--------------------------------------------------------
  public void setCardBack(String pBack) {
    ivCardBack = image(pBack);
    repaint();
  }

  //--------------------------------------------------------
  public void setScale(int pScale) {
    ivScale = pScale;
    layoutPiles();
  }
}
