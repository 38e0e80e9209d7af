/*
 * Shows a modal dialog listing one game's best scores as place, player and total, with a line of
 * played, won, lost and best counts below. The constructor does all the work and returns only
 * after the user closes the dialog.
 */
package kgd.card.player.gui;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import kgd.card.player.data.Score;

//########################################################
/**
 * Modal table of the best scores of a game and rule, row index selected, and its statistics.
 */
public final class DlgScore {

  //--------------------------------------------------------
  public DlgScore(FrmMain pOwner, GameScore pGameScore, int pIndex, Stat pStat) {
    List lvScores = pGameScore.getScores();
    Object[][] lvRows = new Object[lvScores.size()][];
    for (int i = 0; i < lvRows.length; i++) {
      Score lvScore = (Score) lvScores.get(i);
      // Places start at 1, so the best score, at index 0, shows as place 1.
      lvRows[i] = new Object[] {i + 1, lvScore.getPlayer(), lvScore.getTotal()};
    }
    JTable lvTable = new JTable(lvRows, new Object[] {Tools.translate("Score-Place"),
      Tools.translate("Score-Player"), Tools.translate("Score-Total")});
    // Removing the default editor keeps every cell read-only.
    lvTable.setDefaultEditor(Object.class, null);
    // pIndex must be a row of the table; JTable rejects an index outside it, such as -1.
    lvTable.setRowSelectionInterval(pIndex, pIndex);
    lvTable.setPreferredScrollableViewportSize(new Dimension(360, lvTable.getRowHeight() * 10));
    String lvStat = Tools.translate("Score-Played") + " = " + pStat.getPlayed() + "   "
      + Tools.translate("Score-Won") + " = " + pStat.getWon() + "   "
      + Tools.translate("Score-Lost") + " = " + pStat.getLost() + "   "
      + Tools.translate("Score-Best") + " = " + pStat.getBest();
    JOptionPane.showMessageDialog(pOwner, new Object[] {new JScrollPane(lvTable), lvStat},
      Tools.translate("Score-Title"), JOptionPane.PLAIN_MESSAGE);
  }
}
