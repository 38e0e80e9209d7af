package kgd.card.player.gui;

//########################################################
/**
 * Opens the web address of the About box when the address itself is pressed.
 */
final class DlgAbout$3 extends DlgAbout$2 {

  DlgAbout$3(DlgAbout pDlgAbout) {
    super(pDlgAbout);
  }
}
