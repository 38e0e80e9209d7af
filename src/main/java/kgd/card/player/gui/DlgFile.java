/*
 * Shows a modal dialog with the available games on the left and the rules of the selected game on
 * the right; the constructor returns only after the dialog closes. Selecting a game refills the
 * rule list and selects its first rule. OK with a game selected stores the game file and rule
 * index and saves the game's name in the config, while Cancel or closing leaves getFile null and
 * getRule 0.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//########################################################
/**
 * Modal game chooser: the title's games and the rules of the chosen one. The last game chosen is
 * preselected and kept in the config.
 */
public final class DlgFile extends JDialog {
  private HeaderListModel ivModel = HeaderListModel.getInstance();
  private JList ivLstGames = new JList(ivModel);
  private JList ivLstRules = new JList();
  private JButton ivBttOK = new JButton(Tools.translate("File-OK"));
  private JButton ivBttCancel = new JButton(Tools.translate("File-Cancel"));
  private Config ivConfig;

  /**
   * ivFile and ivRule stay null and 0 unless OK is pressed with a game selected.
   */
  private File ivFile = null;
  private int ivRule = 0;

  //--------------------------------------------------------
  public DlgFile(FrmMain pOwner) {
    super(pOwner, Tools.translate("File-Title"), true);
    ivConfig = pOwner.getConfigCodec().getConfig();
    ivLstGames.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ivLstRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ivLstGames.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        // The listener is added before the preselection below, so the saved game's rules show at
        // once.
        ivLstRules.setListData(ivModel.getRules(ivLstGames.getSelectedIndex()));
        ivLstRules.setSelectedIndex(0);
      }
    });
    // Selects the entry equal to the saved name and scrolls it into view; an unknown name selects
    // nothing.
    ivLstGames.setSelectedValue(ivConfig.getDlgFileGame(), true);
    // Falls back to the first game when nothing matched, so OK has a game to return.
    if (ivLstGames.isSelectionEmpty() && ivModel.getSize() > 0) {
      ivLstGames.setSelectedIndex(0);
    }
    JPanel lvPanLists = new JPanel(new GridLayout(1, 2, 4, 4));
    JScrollPane lvScroll = new JScrollPane(ivLstGames);
    lvScroll.setBorder(BorderFactory.createTitledBorder(Tools.translate("File-Games")));
    lvPanLists.add(lvScroll);
    lvScroll = new JScrollPane(ivLstRules);
    lvScroll.setBorder(BorderFactory.createTitledBorder(Tools.translate("File-Rules")));
    lvPanLists.add(lvScroll);
    getContentPane().add(lvPanLists, BorderLayout.CENTER);

    ActionListener lvListener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        eventButtonClicked(event);
      }
    };
    JPanel lvPanButtons = new JPanel();
    ivBttOK.addActionListener(lvListener);
    lvPanButtons.add(ivBttOK);
    ivBttCancel.addActionListener(lvListener);
    lvPanButtons.add(ivBttCancel);
    getContentPane().add(lvPanButtons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ivBttOK);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(420, 300);
    setLocationRelativeTo(pOwner);
    // Because the dialog is modal, setVisible blocks here until dispose, so callers can read
    // getFile right after construction.
    setVisible(true);
  }

  //--------------------------------------------------------
  /**
   * OK keeps the chosen game and rule; Cancel leaves no file.
   */
  private void eventButtonClicked(ActionEvent event) {
    int lvIndex = ivLstGames.getSelectedIndex();
    if (event.getSource() == ivBttOK && lvIndex >= 0) {
      ivFile = ivModel.getFile(lvIndex);
      // A value of -1, meaning no rule is selected, becomes rule 0.
      ivRule = Math.max(0, ivLstRules.getSelectedIndex());
      ivConfig.setDlgFileGame((String) ivModel.getElementAt(lvIndex));
    }
    dispose();
  }

  //--------------------------------------------------------
  /**
   * The chosen game file, null when cancelled.
   */
  public File getFile() {
    return ivFile;
  }

  //--------------------------------------------------------
  public int getRule() {
    return ivRule;
  }
}
