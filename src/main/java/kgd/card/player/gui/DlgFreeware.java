/*
 * Modal notice dialog with five translated text lines, a clickable picture label, a clickable red
 * link line and an OK button. The constructor only builds and centres the 520x280 window; showPub
 * must be called next to supply the Pub whose icon fills the picture label, and to set the close
 * delay, before the dialog appears. Clicking the picture opens the Pub's URL, and clicking the
 * link line opens that line's text through DlgFreewareLinkMouseListener. Closing through OK goes
 * through the overridden dispose, which waits for the delay first.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class DlgFreeware extends JDialog {

  private JButton ivBttOK;

  private Pub ivPub;

  private JLabel ivLblIcon;
  private JLabel ivLblText1;
  private JLabel ivLblText2;
  private JLabel ivLblText3;
  /**
   * Package-private rather than private so DlgFreewareLinkMouseListener can read its text as the
   * link to open.
   */
  JLabel ivLblText4;
  private JLabel ivLblText5;

  /**
   * Milliseconds dispose waits before hiding the window; the constructor sets 3000, but showPub
   * replaces it with its own value.
   */
  private long ivDelay = 0;

  public DlgFreeware(Frame pOwner) {
    super(pOwner, true);
    ivDelay = 3000;
    initialize();
  }

  /**
   * Sleeps on the calling thread before closing, so an OK click on the event thread freezes the UI
   * for ivDelay milliseconds; an interrupted sleep is swallowed so the dialog still closes.
   */
  public void dispose() {
    try {
      Thread.sleep(ivDelay);
    } catch (Exception e) {}

    setVisible(false);
    super.dispose();
  }

  private void eventButtonClicked(ActionEvent e) {
    if (e.getSource() == ivBttOK) {
      dispose();
    }
  }

  /**
   * ivPub is only set by showPub, so this requires showPub to have run first.
   */
  final void eventPubClicked() {
    BrowserControl.displayURL(ivPub.getUrl().toString());
  }

  private void initialize() {
    setTitle(Tools.translate("Freeware-Title"));
    setName("DlgFreeware");
    getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 12));
    addWindowListener(new DlgFreewareWindowListener(this));

    initializeComponents();
    // Fixed size with no insets added, centred on the screen and not on the owner frame.
    int sWidth = 520;
    int sHeight = 280;
    int sPosX = (Toolkit.getDefaultToolkit().getScreenSize().width - sWidth) / 2;
    int sPosY = (Toolkit.getDefaultToolkit().getScreenSize().height - sHeight) / 2;

    setBounds(sPosX, sPosY, sWidth, sHeight);
  }

  private void initializeComponents() {
    JPanel sPnlCenter = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
    sPnlCenter.setPreferredSize(new Dimension(468, 180));
    getContentPane().add(sPnlCenter);

    ivLblText1 = new JLabel();
    ivLblText1.setPreferredSize(new Dimension(468, 20));
    ivLblText1.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblText1.setForeground(Color.black);
    ivLblText1.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblText1.setText(Tools.translate("Freeware-Text1"));
    sPnlCenter.add(ivLblText1);

    // Empty transparent 10-pixel label used only as vertical spacing inside the FlowLayout column.
    JLabel sLblHelp = new JLabel();
    sLblHelp.setPreferredSize(new Dimension(468, 10));
    sLblHelp.setOpaque(false);
    sPnlCenter.add(sLblHelp);

    ivLblText2 = new JLabel();
    ivLblText2.setPreferredSize(new Dimension(468, 20));
    ivLblText2.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblText2.setForeground(Color.black);
    ivLblText2.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblText2.setText(Tools.translate("Freeware-Text2"));
    sPnlCenter.add(ivLblText2);

    ivLblIcon = new JLabel();
    ivLblIcon.setPreferredSize(new Dimension(468, 60));
    ivLblIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));
    ivLblIcon.addMouseListener(new DlgFreewarePubMouseListener(this));
    sPnlCenter.add(ivLblIcon);

    sLblHelp = new JLabel();
    sLblHelp.setPreferredSize(new Dimension(468, 10));
    sLblHelp.setOpaque(false);
    sPnlCenter.add(sLblHelp);

    ivLblText3 = new JLabel();
    ivLblText3.setPreferredSize(new Dimension(468, 20));
    ivLblText3.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblText3.setForeground(Color.black);
    ivLblText3.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblText3.setText(Tools.translate("Freeware-Text3"));
    sPnlCenter.add(ivLblText3);

    ivLblText4 = new JLabel();
    ivLblText4.setPreferredSize(new Dimension(468, 20));
    ivLblText4.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblText4.setForeground(Color.red);
    ivLblText4.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblText4.setText(Tools.translate("Freeware-Text4"));
    ivLblText4.setCursor(new Cursor(Cursor.HAND_CURSOR));
    ivLblText4.addMouseListener(new DlgFreewareLinkMouseListener(this));
    sPnlCenter.add(ivLblText4);

    ivLblText5 = new JLabel();
    ivLblText5.setPreferredSize(new Dimension(468, 20));
    ivLblText5.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblText5.setForeground(Color.black);
    ivLblText5.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblText5.setText(Tools.translate("Freeware-Text5"));
    sPnlCenter.add(ivLblText5);

    JPanel sPnlToolbar = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0), false);
    sPnlToolbar.setPreferredSize(new Dimension(468, 32));
    getContentPane().add(sPnlToolbar);

    ivBttOK = new JButton();
    ivBttOK.setPreferredSize(new Dimension(100, 32));
    ivBttOK.setIcon(Tools.getIcon("OK.gif"));
    ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setToolTipText(Tools.translate("Freeware-OK"));
    ivBttOK.setFocusPainted(false);
    ivBttOK.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        eventButtonClicked(e);
      }
    });
    sPnlToolbar.add(ivBttOK);
  }

  /**
   * Sets the delay and Pub before setVisible(true), because on this modal dialog that call blocks
   * until it closes, and dispose and the click handlers already need both values.
   */
  protected void showPub(Pub pPub, long pDelay) {
    ivDelay = pDelay;
    ivPub = pPub;
    ivLblIcon.setIcon(ivPub.getIcon());
    setVisible(true);
  }
}
