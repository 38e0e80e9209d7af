/*
 * Mouse listener for the dialog's link line that opens that label's current text as a URL when it
 * is pressed.
 */
package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DlgFreewareLinkMouseListener extends MouseAdapter {

  private final DlgFreeware ivDlgFreeware;

  DlgFreewareLinkMouseListener(DlgFreeware pDlgFreeware) {
    ivDlgFreeware = pDlgFreeware;
  }

  public void mousePressed(MouseEvent e) {
    BrowserControl.displayURL(ivDlgFreeware.ivLblText4.getText());
  }
}
