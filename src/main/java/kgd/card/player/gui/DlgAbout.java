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
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import kgd.card.player.io.Shareware;

public final class DlgAbout extends JDialog {

  private JButton ivBttOK;
  private JButton ivBttRegister;

  private Shareware ivShareware;

  private JLabel ivLblAddress;

  /**
   * Owner-less variant; JDialog's no-argument constructor gives a non-modal dialog, and it reads
   * its title and status from a freshly created Shareware instead of a supplied one.
   */
  private DlgAbout() {
    super();
    ivShareware = new Shareware();
    initialize();
  }

  public DlgAbout(Frame pOwner, Shareware pShareware) {
    super(pOwner, true);
    ivShareware = pShareware;
    initialize();
  }

  /**
   * OK closes the dialog; Register opens the registration page in the browser.
   */
  private void eventButtonClicked(ActionEvent e) {
    if (e.getSource() == ivBttOK) {
      this.dispose();
    }
    // Checked separately from the OK branch, so a source that matches neither button does nothing.
    if (e.getSource() == ivBttRegister) {
      BrowserControl.displayURL("file:" + Tools.DIR_DOC + "AboutRegistration.htm");
    }
  }

  private void initialize() {
    this.setTitle(Tools.translate("About-Title") + " " + ivShareware.getTitle());
    this.setName("DlgAbout");
    this.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    this.addWindowListener(new DlgAboutWindowListener(this));

    initializeInfo();
    initializeToolbar();

    // 476 is the 468-pixel banner and button row plus the content pane's 4-pixel FlowLayout gap on
    // each side; the frame insets are added so the client area keeps that size.
    int sWidth = 476 + FrmMain.getFrameInsetsDimension().width;
    int sHeight = 228 + FrmMain.getFrameInsetsDimension().height;
    int sPosX = (Toolkit.getDefaultToolkit().getScreenSize().width - sWidth) / 2;
    int sPosY = (Toolkit.getDefaultToolkit().getScreenSize().height - sHeight) / 2;

    // Centres over the owner window when there is one, otherwise over the whole screen as computed
    // above.
    if (this.getParent() != null) {
      sPosX = this.getParent().getX() + (this.getParent().getWidth() - sWidth) / 2;
      sPosY = this.getParent().getY() + (this.getParent().getHeight() - sHeight) / 2;
    }

    this.setBounds(sPosX, sPosY, sWidth, sHeight);
    this.setVisible(true);
  }

  private void initializeInfo() {
    String sFile;
    if (ivShareware.getTitle().equalsIgnoreCase("Babes Solitaires")) {
      sFile = "SplashFP.gif";
    }
    else if (ivShareware.getTitle().equalsIgnoreCase("2M Solitaires Collection (BFG)")) {
      sFile = "SplashBFG.gif";
    }
    else {
      sFile = "SplashAP.gif";
    }
    JLabel sLblIcon = new JLabel();
    sLblIcon.setPreferredSize(new Dimension(468, 60));
    sLblIcon.setIcon(Tools.getIcon(sFile));
    sLblIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));
    sLblIcon.addMouseListener(new DlgAboutBannerMouseListener(this));
    getContentPane().add(sLblIcon);

    JPanel sPnlInfo = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
    sPnlInfo.setPreferredSize(new Dimension(344, 120));
    getContentPane().add(sPnlInfo);

    JLabel sLblVersion = new JLabel(ivShareware.getTitle() + " " + ivShareware.getVersion());
    sLblVersion.setPreferredSize(new Dimension(344, 19));
    sLblVersion.setHorizontalAlignment(SwingConstants.CENTER);
    sPnlInfo.add(sLblVersion);

    String sText;
    // Commercial wins over registered, so a commercial copy shows the commercial text whatever its
    // registration state.
    if (ivShareware.isCommercial()) {
      sText = Tools.translate("About-Commercial");
    }
    else if (ivShareware.isRegistered()) {
      sText = Tools.translate("About-Registered");
    }
    else {
      sText = Tools.translate("About-Unregistered");
    }
    JLabel sLblLabel = new JLabel(sText);
    sLblLabel.setPreferredSize(new Dimension(344, 19));
    sLblLabel.setHorizontalAlignment(SwingConstants.CENTER);
    sPnlInfo.add(sLblLabel);

    JSeparator sSeparator = new JSeparator(SwingConstants.HORIZONTAL);
    sSeparator.setPreferredSize(new Dimension(344, 2));
    sPnlInfo.add(sSeparator);

    if (ivShareware.getTitle().equals("2M Solitaires Collection (BFG)")) {
      sText = Tools.translate("About-Copyright-BFG");
    }
    else {
      sText = Tools.translate("About-Copyright-AP");
    }
    JLabel sCopyright = new JLabel(sText);
    sCopyright.setPreferredSize(new Dimension(344, 19));
    sCopyright.setHorizontalAlignment(SwingConstants.CENTER);
    sPnlInfo.add(sCopyright);

    if (ivShareware.getTitle().equals("Babes Solitaires")) {
      sText = Tools.translate("About-Email-FP");
    }
    else {
      sText = Tools.translate("About-Email-AP");
    }
    JLabel sEMail = new JLabel(sText);
    sEMail.setPreferredSize(new Dimension(344, 19));
    sEMail.setHorizontalAlignment(SwingConstants.CENTER);
    sPnlInfo.add(sEMail);

    sSeparator = new JSeparator(SwingConstants.HORIZONTAL);
    sSeparator.setPreferredSize(new Dimension(344, 2));
    sPnlInfo.add(sSeparator);

    if (ivShareware.getTitle().equals("Babes Solitaires")) {
      sText = Tools.translate("About-Web-FP");
    }
    else {
      sText = Tools.translate("About-Web-AP");
    }
    // Kept in a field because eventAddressClicked later reads its text back as the URL to open.
    ivLblAddress = new JLabel(sText);
    ivLblAddress.setPreferredSize(new Dimension(344, 39));
    ivLblAddress.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblAddress.setFont(new Font("dialog", Font.BOLD, 14));
    ivLblAddress.setForeground(Color.red);
    ivLblAddress.setCursor(new Cursor(Cursor.HAND_CURSOR));
    ivLblAddress.addMouseListener(new DlgAboutAddressMouseListener(this));
    sPnlInfo.add(ivLblAddress);
  }

  private void initializeToolbar() {
    ivBttOK = new JButton();
    ivBttOK.setPreferredSize(new Dimension(232, 32));
    ivBttOK.setIcon(Tools.getIcon("OK.gif"));
    ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setToolTipText(Tools.translate("About-OK"));
    ivBttOK.setFocusPainted(false);
    ivBttOK.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        eventButtonClicked(e);
      }
    });
    this.getContentPane().add(ivBttOK);

    ivBttRegister = new JButton();
    ivBttRegister.setPreferredSize(new Dimension(232, 32));
    ivBttRegister.setIcon(Tools.getIcon("Register.gif"));
    ivBttRegister.setRolloverIcon(Tools.getIcon("RegisterSelected.gif"));
    ivBttRegister.setPressedIcon(Tools.getIcon("RegisterSelected.gif"));
    ivBttRegister.setToolTipText(Tools.translate("About-Register") + " " + ivShareware.getTitle());
    ivBttRegister.setFocusPainted(false);
    ivBttRegister.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        eventButtonClicked(e);
      }
    });
    this.getContentPane().add(ivBttRegister);

    // Once registered the Register button is hidden and OK widens to 468, which is the two
    // 232-pixel buttons plus the 4-pixel gap between them, so the row width stays the same.
    if (ivShareware.isRegistered()) {
      ivBttOK.setPreferredSize(new Dimension(468, 32));
      ivBttRegister.setVisible(false);
    }
    else {
      ivBttRegister.setVisible(true);
    }
  }

  /**
   * Passes the label's displayed text straight to BrowserControl, so the translated About-Web text
   * is itself the address that is opened.
   */
  final void eventAddressClicked() {
    BrowserControl.displayURL(ivLblAddress.getText());
  }
}
