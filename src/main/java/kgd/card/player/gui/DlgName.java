package kgd.card.player.gui;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import kgd.card.player.data.Score;

//########################################################
/**
 * Modal box of the score of an ended game; when it takes a place (position &gt; 0) among the best,
 * asks the player's name.
 */
public final class DlgName {
  private JTextField ivTxtPlayer;

  //--------------------------------------------------------
  public DlgName(FrmMain pOwner, Score pScore, int pPosition) {
    // The field is filled in with the score's player and is 20 columns wide.
    ivTxtPlayer = new JTextField(pScore.getPlayer(), 20);
    Object lvScore = Tools.translate("Name-Total") + " = " + pScore.getTotal() + "    "
      + Tools.translate("Name-Bonus") + " = " + pScore.getBonus();
    Object[] lvMessage = {lvScore};
    // The name field is shown only for a place. Otherwise getPlayer gives the filled-in text.
    if (pPosition > 0) {
      lvMessage = new Object[] {lvScore, Tools.translate("Name-Place") + " " + pPosition,
        Tools.translate("Name-Player"), ivTxtPlayer};
    }
    // This is modal, so getPlayer after the constructor reads the final text.
    JOptionPane.showMessageDialog(pOwner, lvMessage, Tools.translate("Name-Title"), JOptionPane.PLAIN_MESSAGE);
  }

  //--------------------------------------------------------
  /**
   * The name typed, or the score's when untouched.
   */
  public String getPlayer() {
    return ivTxtPlayer.getText();
  }
}
