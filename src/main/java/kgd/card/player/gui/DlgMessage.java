package kgd.card.player.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

//########################################################
/**
 * Modal message box.
 */
public final class DlgMessage {

  //--------------------------------------------------------
  private DlgMessage() {
  }

  //--------------------------------------------------------
  /**
   * Shows the text; type 3 asks yes or no and gives 1 for yes, any other type shows it with OK.
   * @return 1 for yes (or OK), 0 otherwise
   */
  public static int display(Component pOwner, int pType, String pText) {
    Object[] lvOptions = {Tools.translate("Message-OK")};
    if (pType == 3) {
      lvOptions = new Object[] {Tools.translate("Message-Yes"), Tools.translate("Message-No")};
    }
    // The result is the index of the button pressed, or -1 when the box is closed.
    int lvRet = JOptionPane.showOptionDialog(pOwner, pText, Tools.translate("Message-Title"),
      JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, lvOptions, lvOptions[0]);
    // Yes or OK (index 0) gives 1. No or closing the box gives 0.
    return lvRet == 0 ? 1 : 0;
  }
}
