package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//########################################################
/**
 * Opens the web address of the About box when its banner is pressed.
 */
class DlgAbout$2 extends MouseAdapter {
  private final DlgAbout ivDlgAbout;

  DlgAbout$2(DlgAbout pDlgAbout) {
    ivDlgAbout = pDlgAbout;
  }

  public void mousePressed(MouseEvent e) {
    ivDlgAbout.eventAddressClicked();
  }
}
