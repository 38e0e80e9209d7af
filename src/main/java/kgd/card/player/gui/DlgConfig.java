/*
 * Builds a two-column form of labelled controls over a copy of the current config and shows it in
 * a modal OK/Cancel box. The constructor blocks until the box closes. On OK each control's value
 * is written into the copy, which getConfig then returns; on Cancel or close it stays null. addRow
 * appends a label and control as one grid row and returns the control so it can be read later, and
 * addColor makes buttons whose background holds the chosen colour.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

//########################################################
/**
 * Modal settings box editing a copy of the live config: getConfig gives it after OK, else null.
 */
public final class DlgConfig {
  private Config ivConfig;
  /**
   * Zero rows with two columns lets the grid grow by one row per addRow call, label on the left
   * and control on the right.
   */
  private JPanel ivPanel = new JPanel(new GridLayout(0, 2, 4, 4));

  //--------------------------------------------------------
  public DlgConfig(FrmMain pOwner) {
    Config lvC = new Config(pOwner.getConfigCodec().getConfig());
    JCheckBox lvAutoEndGame = (JCheckBox) addRow("Config-AutoEndGame", new JCheckBox("", lvC.isAutoEndGame()));
    JCheckBox lvSounds = (JCheckBox) addRow("Config-Sounds", new JCheckBox("", lvC.isSounds()));
    // The config value must lie in 1..99, since SpinnerNumberModel rejects an initial value
    // outside its bounds with IllegalArgumentException.
    JSpinner lvAnims = (JSpinner) addRow("Config-Anims", new JSpinner(new SpinnerNumberModel(lvC.getAnims(), 1, 99, 1)));
    JSpinner lvAITime = (JSpinner) addRow("Config-AITime", new JSpinner(new SpinnerNumberModel(lvC.getAITime(), 1, 99, 1)));
    JTextField lvBrowser = (JTextField) addRow("Config-Browser", new JTextField(lvC.getBrowser()));
    JButton lvColor1 = addColor("Config-BackColor1", lvC.getBackColor1());
    JButton lvColor2 = addColor("Config-BackColor2", lvC.getBackColor2());
    JComboBox lvColorOption = (JComboBox) addRow("Config-BackColorOption", new JComboBox(new String[] {
      Tools.translate("Config-Color1"), Tools.translate("Config-Color2"), Tools.translate("Config-Gradient")}));
    // The saved index must match the order of the three entries above: 0 colour 1, 1 colour 2, 2
    // gradient.
    lvColorOption.setSelectedIndex(lvC.getBackColorOption());
    JComboBox lvBackImage = new JComboBox();
    for (Object lvPath : Tools.BACKIMAGESPATHS) {
      // Only the file name is shown, but the combo index stays aligned with BACKIMAGESPATHS, which
      // is how the full path is found again on OK.
      lvBackImage.addItem(new File((String) lvPath).getName());
    }
    // indexOf gives -1 for a saved path that is not in the list; Math.max turns that into the
    // first image.
    lvBackImage.setSelectedIndex(Math.max(0, Tools.BACKIMAGESPATHS.indexOf(lvC.getBackImage())));
    addRow("Config-BackImage", lvBackImage);
    JComboBox lvImageOption = (JComboBox) addRow("Config-BackImageOption", new JComboBox(new String[] {
      Tools.translate("Config-Image"), Tools.translate("Config-NoImage")}));
    lvImageOption.setSelectedIndex(lvC.getBackImageOption());
    JTextField lvPileSet = (JTextField) addRow("Config-PileSet", new JTextField(lvC.getPileSet()));
    JComboBox lvCardSet = new JComboBox(Tools.CARDSETSNAMES.toArray());
    // A saved name that is not among the card sets leaves the selection unchanged.
    lvCardSet.setSelectedItem(lvC.getCardSet());
    addRow("Config-CardSet", lvCardSet);
    JTextField lvCardBack = (JTextField) addRow("Config-CardBack", new JTextField(lvC.getCardBack()));
    // The scale must lie in 1..5 for the same reason as the spinners above.
    JSpinner lvScale = (JSpinner) addRow("Config-Scale", new JSpinner(new SpinnerNumberModel(lvC.getScale(), 1, 5, 1)));
    // Blocks until the box closes; anything but OK, including closing the window, returns with
    // ivConfig still null.
    if (JOptionPane.showConfirmDialog(pOwner, ivPanel, Tools.translate("Config-Title"),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return;
    }
    // Setters only: the copy shares its Color, Rectangle and List objects with the live config.
    lvC.setAutoEndGame(lvAutoEndGame.isSelected());
    lvC.setSounds(lvSounds.isSelected());
    // The spinner models hold Integer values, so the cast and unboxing match the int setters.
    lvC.setAnims((Integer) lvAnims.getValue());
    lvC.setAITime((Integer) lvAITime.getValue());
    lvC.setBrowser(lvBrowser.getText());
    // The colour is read back from the button background, where addColor stores each pick.
    lvC.setBackColor1(lvColor1.getBackground());
    lvC.setBackColor2(lvColor2.getBackground());
    lvC.setBackColorOption(lvColorOption.getSelectedIndex());
    // The selected index maps back to the full path through the same list that filled this combo.
    lvC.setBackImage((String) Tools.BACKIMAGESPATHS.get(lvBackImage.getSelectedIndex()));
    lvC.setBackImageOption(lvImageOption.getSelectedIndex());
    lvC.setPileSet(lvPileSet.getText());
    lvC.setCardSet((String) lvCardSet.getSelectedItem());
    lvC.setCardBack(lvCardBack.getText());
    lvC.setScale((Integer) lvScale.getValue());
    ivConfig = lvC;
  }

  //--------------------------------------------------------
  private JComponent addRow(String pKey, JComponent pComponent) {
    ivPanel.add(new JLabel(Tools.translate(pKey)));
    ivPanel.add(pComponent);
    return pComponent;
  }

  //--------------------------------------------------------
  /**
   * A button showing the colour; a click picks another.
   */
  private JButton addColor(String pKey, Color pColor) {
    final JButton lvButton = new JButton(" ");
    lvButton.setBackground(pColor);
    lvButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The chooser opens on the current colour and returns null when cancelled, in which case
        // the button keeps its colour.
        Color lvColor = JColorChooser.showDialog(lvButton, null, lvButton.getBackground());
        if (lvColor != null) {
          lvButton.setBackground(lvColor);
        }
      }
    });
    return (JButton) addRow(pKey, lvButton);
  }

  //--------------------------------------------------------
  public Config getConfig() {
    return ivConfig;
  }
}
