package kgd.card.player.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//########################################################
/**
 * Disposes the dialog when its window is closed.
 */
class DlgAbout$1 extends WindowAdapter {
  private final Window ivDialog;

  DlgAbout$1(Window pDialog) {
    ivDialog = pDialog;
  }

  public void windowClosing(WindowEvent e) {
    ivDialog.dispose();
  }
}
