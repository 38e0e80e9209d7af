package kgd.card.player.gui;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JWindow;

//########################################################
/**
 * Splash window with the title's banner, shown at once while the program starts.
 */
public final class WinSplash extends JWindow {

  //--------------------------------------------------------
  public WinSplash(Frame pOwner, String pTitle) {
    super(pOwner);
    // Same banner as the About box.
    String lvFile = "SplashAP.gif";
    // Titles compare ignoring case; any other title keeps the default banner.
    if (pTitle.equalsIgnoreCase("Babes Solitaires")) {
      lvFile = "SplashFP.gif";
    } else if (pTitle.equalsIgnoreCase("2M Solitaires Collection (BFG)")) {
      lvFile = "SplashBFG.gif";
    }
    getContentPane().add(new JLabel(Tools.getIcon(lvFile)));
    // The window is sized to the banner.
    pack();
    // null centres the window on the screen.
    setLocationRelativeTo(null);
    setVisible(true);
  }
}
