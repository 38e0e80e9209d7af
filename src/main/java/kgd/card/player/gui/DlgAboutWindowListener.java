/*
 * Disposes the given window when the user asks to close it, which releases it rather than just
 * hiding it.
 */
package kgd.card.player.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//########################################################
/**
 * Disposes the dialog when its window is closed.
 */
class DlgAboutWindowListener extends WindowAdapter {
  private final Window ivDialog;

  DlgAboutWindowListener(Window pDialog) {
    ivDialog = pDialog;
  }

  public void windowClosing(WindowEvent e) {
    ivDialog.dispose();
  }
}
