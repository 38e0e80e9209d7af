package kgd.card.player.gui;

//########################################################
/**
 * Opens the web address of the About box when the address itself is pressed.
 */
final class DlgAboutAddressMouseListener extends DlgAboutBannerMouseListener {

  DlgAboutAddressMouseListener(DlgAbout pDlgAbout) {
    // All behaviour comes from the banner listener: a press calls eventAddressClicked.
    super(pDlgAbout);
  }
}
