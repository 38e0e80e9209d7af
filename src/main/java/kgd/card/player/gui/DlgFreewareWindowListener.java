package kgd.card.player.gui;

//########################################################
/**
 * Disposes the freeware dialog, after its delay, when its window is closed.
 */
final class DlgFreewareWindowListener extends DlgAboutWindowListener {

  DlgFreewareWindowListener(DlgFreeware pDlgFreeware) {
    // Closing disposes the dialog, as in the About listener.
    super(pDlgFreeware);
  }
}
