package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//########################################################
/**
 * Opens the pub's address when its picture is pressed.
 */
final class DlgFreeware$2 extends MouseAdapter {
  private final DlgFreeware ivDlgFreeware;

  DlgFreeware$2(DlgFreeware pDlgFreeware) {
    ivDlgFreeware = pDlgFreeware;
  }

  public void mousePressed(MouseEvent e) {
    ivDlgFreeware.eventPubClicked();
  }
}
