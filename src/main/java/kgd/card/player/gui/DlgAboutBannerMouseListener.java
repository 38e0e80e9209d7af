package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//########################################################
/**
 * Opens the web address of the About box when its banner is pressed.
 */
class DlgAboutBannerMouseListener extends MouseAdapter {
  private final DlgAbout ivDlgAbout;

  DlgAboutBannerMouseListener(DlgAbout pDlgAbout) {
    ivDlgAbout = pDlgAbout;
  }

  public void mousePressed(MouseEvent e) {
    // This acts on the press, not the click, so it reacts even if the mouse moves before release.
    ivDlgAbout.eventAddressClicked();
  }
}
