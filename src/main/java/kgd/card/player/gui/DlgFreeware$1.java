package kgd.card.player.gui;

//########################################################
/**
 * Disposes the freeware dialog, after its delay, when its window is closed.
 */
final class DlgFreeware$1 extends DlgAbout$1 {

  DlgFreeware$1(DlgFreeware pDlgFreeware) {
    super(pDlgFreeware);
  }
}
