/*
 * Forwards every mouse press on the component it is attached to to the freeware dialog's
 * eventPubClicked, whatever the button or position.
 */
package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//########################################################
/**
 * Opens the pub's address when its picture is pressed.
 */
final class DlgFreewarePubMouseListener extends MouseAdapter {
  private final DlgFreeware ivDlgFreeware;

  DlgFreewarePubMouseListener(DlgFreeware pDlgFreeware) {
    ivDlgFreeware = pDlgFreeware;
  }

  public void mousePressed(MouseEvent e) {
    ivDlgFreeware.eventPubClicked();
  }
}
