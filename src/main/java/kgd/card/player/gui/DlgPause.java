/*
 * Shows a modal box with a centred message and a Continue button. Because it is modal, the
 * constructor blocks at setVisible until Continue or the close box disposes it.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

//########################################################
/**
 * Modal "paused" box; the constructor returns when it is closed.
 */
public final class DlgPause extends JDialog {

  //--------------------------------------------------------
  public DlgPause(FrmMain pOwner) {
    super(pOwner, Tools.translate("Pause-Title"), true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().add(new JLabel(Tools.translate("Pause-Text"), SwingConstants.CENTER), BorderLayout.CENTER);
    JButton lvBttContinue = new JButton(Tools.translate("Pause-Continue"));
    // Continue and the close box both dispose the dialog, so either one ends the wait in the
    // constructor.
    lvBttContinue.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        dispose();
      }
    });
    getContentPane().add(lvBttContinue, BorderLayout.SOUTH);
    setSize(300, 140);
    setLocationRelativeTo(pOwner);
    setVisible(true);
  }
}
