/*
 * Builds and runs the main solitaire window: a toolbar across the top, thin borders at the sides,
 * a status bar at the bottom and the GameUI board in the centre. Toolbar clicks and the function
 * keys all reach eventButtonClicked, which starts, restarts, pauses, ends or undoes games on one
 * shared Game object. The Game reports moves and state changes back through the GameListener
 * methods, which forward them to GameUI and to the status labels. Starting a game hands a file,
 * rule index and seed to a low-priority thread (run) through the ivNext* fields, and mainThread
 * stays non-null until that load ends. Ending a game records statistics and high scores through
 * StatCodec and ScoreCodec, while ConfigCodec holds the settings that are read at startup and
 * written back when they change and on exit.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import kgd.card.player.bean.KBorder;
import kgd.card.player.bean.KTitle;
import kgd.card.player.data.Game;
import kgd.card.player.data.GameListener;
import kgd.card.player.data.Pile;
import kgd.card.player.io.ConfigCodec;
import kgd.card.player.io.GameCodec;
import kgd.card.player.io.ScoreCodec;
import kgd.card.player.io.Shareware;
import kgd.card.player.io.StatCodec;

//########################################################
/**
 * Main window.
 * Code is "FP" for the freeware version (with pubs), "AP" otherwise.
 */
final public class FrmMain extends JFrame implements GameListener, Runnable {
  /**
   * Starts at 6 by 25 and is replaced in main by the frame's measured insets, as left plus right
   * and top plus bottom. getFrameInsetsDimension returns whichever value is current.
   */
  private static Dimension cvFrameInsetsDimension = new Dimension(6, 25);

  /**
   * Set in initialize from Shareware.isFreeware to "FP" or "AP". When no game is running, the help
   * button uses it to pick the index page it opens.
   */
  public static String Code = "AP";

  /**
   * Created once in initialize and reused each time help is shown, so showPage only changes the
   * page.
   */
  private FrmHelp ivHelp;
  private DlgFreeware ivDlgFreeware;

  /**
   * ivPanTool holds ivLblToolbar in its centre, ivPanToolbar on the left and ivPanToolbar2 on the
   * right. updateToolbar switches between the label and the two button panels by resizing them.
   */
  private JPanel ivPanTool;
  private JPanel ivPanToolbar;
  private JPanel ivPanToolbar2;
  private JLabel ivLblToolbar;
  private JButton ivBttStart;
  private JButton ivBttRestart;
  private JButton ivBttRestartSame;
  private JButton ivBttStat;
  private JButton ivBttConfig;
  private JButton ivBttUndo;
  private JToggleButton ivBttRecord;
  private JButton ivBttUndoRecord;
  private JButton ivBttPause;
  private JButton ivBttAuto;
  private JToggleButton ivBttAutoplay;
  private JButton ivBttEnd;
  private JButton ivBttHelp;
  private JButton ivBttAbout;
  private JButton ivBttRegister;

  /**
   * These five labels are created by whichever south-panel builder runs and are rewritten by
   * gameStateChanged and run.
   */
  private KTitle ivLblStock;
  private KTitle ivLblRedeals;
  private KTitle ivLblBonus;
  private KTitle ivLblScore;
  private KTitle ivLblMessage;

  private JLabel ivLblPub;

  private ConfigCodec    ivConfigCodec;
  private ScoreCodec     ivScoreCodec;
  private StatCodec      ivStatCodec;
  private Shareware      ivShareware;

  /**
   * Created once in activateGame and kept for the life of the window. Each new game is decoded
   * into this same object by GameCodec in run.
   */
  private Game    ivGame    = null;
  GameUI          ivGameUI  = null;

  /**
   * startGame writes the ivNext* fields and run reads them. run copies file and rule into the
   * ivLast* fields only after the file has decoded. A seed of 0 means a seed is taken from the
   * clock.
   */
  private File    ivNextFile      = null;
  private int     ivNextRuleIndex = 0;
  private long    ivNextSeed      = 0;
  private File    ivLastFile      = null;
  private int     ivLastRuleIndex = 0;
  private long    ivLastSeed      = 0;
  /**
   * Unseeded, and used only for the random choices of back image and card set. The deal draws from
   * a separate seeded Random, so these choices do not change which cards are dealt.
   */
  private Random  ivRnd           = new Random();


  // window management
  private Rectangle ivStandardBounds = null;

  private Pubs ivPubs;
  
  /**
   * Set on the event thread in startGame and cleared by the loader thread at the end of run. Being
   * volatile, the clearing is seen by the next startGame check, which refuses to start a second
   * load while this is non-null.
   */
  volatile Thread mainThread = null;

  //--------------------------------------------------------
  /**
   * Constructeur FrmMain.
   */
  public FrmMain() {
    //Traitements d'initialisation FrmMain
    initialize();
  }

  //--------------------------------------------------------
  /**
   * Activation des evenements.
   */
  private void activateEvents() {
    // Because initialize sets DO_NOTHING_ON_CLOSE, closing the window does nothing unless the user
    // confirms here and exit() runs.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        if (confirmExit()) {
          exit();
        }
      }
      public void windowOpened(WindowEvent event) {
      }
    });
    // Registered on the global focus manager, so this sees every key press before any component
    // does. Returning false lets each event still reach its normal target. The filter passes only
    // KEY_PRESSED, so each press acts once, and only while this frame is active and the glass pane
    // is hidden.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
      public boolean dispatchKeyEvent(KeyEvent event) {
        if (isActive() && !getGlassPane().isVisible() && event.getID() == KeyEvent.KEY_PRESSED) {
	  eventKeyPressed(event);
        }
        return false;
      }
    });
    // Glass pane catches mouse events while it is shown
    getGlassPane().addMouseListener(new MouseAdapter(){
    });
  }

  //--------------------------------------------------------
  /**
   * Initialise le jeu.
   */
  private void activateGame() {
    // The listener is set before GameUI is built, so game callbacks reach this frame from the
    // start. The stored configuration is then pushed into Tools (sounds, browser) and into GameUI,
    // setting by setting.
    ivGame = new Game();
    ivGame.setListener(this);
    Tools.setPlayingSounds(ivConfigCodec.getConfig().isSounds());
    Tools.setBrowser(ivConfigCodec.getConfig().getBrowser());
    ivGameUI = new GameUI(ivGame);
    ivGameUI.setAnims(     ivConfigCodec.getConfig().getAnims());
    ivGameUI.setBackColor1(ivConfigCodec.getConfig().getBackColor1());
    ivGameUI.setBackColor2(ivConfigCodec.getConfig().getBackColor2());
    ivGameUI.setBackColorOption(ivConfigCodec.getConfig().getBackColorOption());
    ivGameUI.setBackImage(ivConfigCodec.getConfig().getBackImage());
    ivGameUI.setBackImageOption(ivConfigCodec.getConfig().getBackImageOption());
    ivGameUI.setPileSet(   ivConfigCodec.getConfig().getPileSet());
    ivGameUI.setCardSet(   ivConfigCodec.getConfig().getCardSet());
    ivGameUI.setCardBack(  ivConfigCodec.getConfig().getCardBack());
    ivGameUI.setScale(     ivConfigCodec.getConfig().getScale());
  }
  //--------------------------------------------------------
  /**
   * confirmEndGame.
   */
  private boolean confirmEndGame() {
    // With no game running there is nothing to lose, so the answer is yes without a dialog.
    if (!ivGame.isRunning()) {
      return true;
    }
    // lvRet starts at 1 so that, when the configuration ends games automatically, the method
    // returns true without asking. Otherwise the dialog's result decides, and only a result of 1
    // counts as yes.
    int lvRet = 1;
    if (!ivConfigCodec.getConfig().isAutoEndGame()) {
      lvRet = DlgMessage.display(this, 3, Tools.translate("Main-ConfirmEnd"));
    }
    return lvRet == 1;
  }
  //--------------------------------------------------------
  /**
   * confirmExit.
   */
  final boolean confirmExit() {
    // Returns true only when the dialog's result is 1.
    return DlgMessage.display(this, 3, Tools.translate("Main-ConfirmExit")) == 1;
  }
  //--------------------------------------------------------
  /**
   * endGame.
   */
  private void endGame() {
    // The record point belongs to the game being ended, so the record toggle is cleared and
    // undo-to-record is disabled before the game is stopped.
    ivBttRecord.setSelected(false);
    ivBttUndoRecord.setEnabled(false);
    ivGame.eventStop();

    // A won game gets the victory banner, which also shows the glass pane and blocks input. Only a
    // game that is not won reaches updateScore from this method.
    if (ivGame.isWon()) {
      updateToolbar(Tools.translate("Main-LblToolbarVictory"));
      ivGameUI.setPlayingVictory(true);
    } else {
      updateScore();
    }
  }

  //--------------------------------------------------------
  /**
   * eventButtonClicked.
   */
  private void eventButtonClicked(final ActionEvent event) {

    // Each branch below compares the event source with one control. A click has a single source,
    // so at most one branch acts.
    if (event.getSource() == ivBttStart) {
      if (!confirmEndGame()){
        return;
      }
      // A game that is running and has had moves is ended first, so its result is recorded before
      // the file dialog opens.
      if (ivGame.isRunning() && ivGame.isPlayed()) {
        endGame();
      }
      DlgFile dlgFile = new DlgFile(this);
      // Clears the rollover highlight left on the button after the dialog closes.
      ivBttStart.getModel().setRollover(false);
      // A null file means the dialog was left without a choice, and the current state is kept.
      if (dlgFile.getFile() == null){
        return;
      }

      // Seed 0 makes run take a seed from the clock, so each new game gets a fresh deal.
      startGame(dlgFile.getFile(), dlgFile.getRule(), 0);
    }

    if (event.getSource() == ivBttRestart) {

      // With no game loaded yet, restart behaves like the start button and opens the file dialog.
      if (ivLastFile == null) {
        ivBttStart.doClick();
        return;
      }

      if (!confirmEndGame()){
        return;
      }
      if (ivGame.isRunning() && ivGame.isPlayed()) {
        endGame();
      }

      // Reloads the last file with the current game's rule index and seed 0, which gives a new
      // deal of the same game rather than a replay.
      startGame(ivLastFile, ivGame.getRule().getIndex(), 0);
    }
    

    // This button does not open statistics. It picks a random background image and a random card
    // set, for example nextInt(5) with five image paths gives an index from 0 to 4. The choices go
    // only to GameUI and are not written to the configuration.
    if (event.getSource() == ivBttStat) {
      // Changer aléatoirement l'image de fond:
      int index = ivRnd.nextInt(Tools.BACKIMAGESPATHS.size());
      String fileName = (String)Tools.BACKIMAGESPATHS.get(index);
      ivGameUI.setBackImage(fileName);

      // Changer aléatoirement l'image des cartes:
      index = ivRnd.nextInt(Tools.CARDSETSNAMES.size());
      String file = (String)Tools.CARDSETSNAMES.get(index);
      ivGameUI.setCardSet(file);
    }
    

    if (event.getSource() == ivBttConfig) {
      // updateConfig returns at once when DlgConfig yields null, so leaving the dialog without a
      // choice changes nothing.
      updateConfig(new DlgConfig(this).getConfig());
      ivBttConfig.getModel().setRollover(false);
    }

    if (event.getSource() == ivBttRegister) {
      // Opens the registration page from the documentation folder through BrowserControl.
      BrowserControl.displayURL("file:" + Tools.DIR_DOC + "AboutRegistration.htm");
    }

    if (event.getSource() == ivBttUndo) {
      ivGame.eventUndo();
    }

    if (event.getSource() == ivBttRecord) {
      // Selecting the toggle marks the current position as the record point. Deselecting it does
      // not touch the game and only disables the undo-to-record button.
      if (ivBttRecord.isSelected()) {
	ivGame.eventRecordUndo();
      }
      ivBttUndoRecord.setEnabled(ivBttRecord.isSelected());
    }

    if (event.getSource() == ivBttUndoRecord) {
      // After going back to the record point, the record state is cleared, so the same point
      // cannot be returned to twice without recording again.
      ivGame.eventUndoRecord();
      ivBttUndoRecord.getModel().setRollover(false);
      ivBttUndoRecord.setEnabled(false);
      ivBttRecord.setSelected(false);
    }

    if (event.getSource() == ivBttPause) {
      // Don't pause the game if its not running
      if (!ivGame.isRunning()) {
        return;
      }

      // The game is paused, and eventRestart runs only once the DlgPause constructor has returned.
      ivGame.eventPause();
      new DlgPause(this);
      ivGame.eventRestart();
      ivBttPause.getModel().setRollover(false);
    }

    

    if (event.getSource() == ivBttAutoplay) {
      // setAutoplay is static on Game, so the toggle sets autoplay at class level rather than for
      // this one game.
      Game.setAutoplay(ivBttAutoplay.isSelected());
    }

    if (event.getSource() == ivBttEnd) {
      if (!confirmEndGame()) {
        return;
      }
      // Ending a game that has no moves skips endGame, so no result is recorded for it.
      if (ivGame.isRunning() && ivGame.isPlayed()){
        endGame();
      }
    }

    // F1 help
    if (event.getSource() == ivBttHelp) {
      // if a game is running show help for that game else show doc
      String link = "IndexAP.htm";
      // The page is built from the game's condensed name, for example a condensed name Klondike
      // gives RuleKlondike.htm.
      if (ivGame.isRunning()) {
        link = "Rule" + ivGame.getCondensedName() + ".htm";
      } else {
        if (Code == "FP") {
          link = "IndexFP.htm";
        }
      }

      ivHelp.showPage(link);
      ivBttHelp.getModel().setRollover(false);
    }

    if (event.getSource() == ivBttAbout) {
      // DlgAbout receives the Shareware instance.
      new DlgAbout(this, ivShareware);
      ivBttAbout.getModel().setRollover(false);
    }

  }

  //--------------------------------------------------------
  /**
   * exit.
   */
  final void exit() {
    // A running game that has had moves is ended first, so its result is recorded before the
    // program stops.
    if (ivGame.isRunning() && ivGame.isPlayed()) {
      endGame();
    }
    // The current window bounds are stored so the next start can restore them in initialize. A
    // failure to write the configuration is only logged, and exit continues.
    ivConfigCodec.getConfig().setScreen(getBounds());
    try {
      ivConfigCodec.encode();
    } catch (Exception e) {
      handleException(e);
    }
    // When not registered, the registration page is opened before exiting. Any error from that
    // step is ignored so it cannot stop the exit.
    if (!ivShareware.isRegistered() ) {
      try {
        URL url = new URL("file:" + Tools.DIR_DOC + "AboutRegistration.htm");
        BrowserControl.displayURL(url.toString());
      } catch (Exception e) {}
    }
    System.exit(0);
  }

  //--------------------------------------------------------
  /**
   * gameMoveBegin.
   * @param fromPileNo int
   * @param fromCardNo int
   */
  public void gameMoveBegin(int fromPileNo, int fromCardNo) {
    // Forwards the start of a move from Game to the board.
    ivGameUI.moveBegin(fromPileNo, fromCardNo);
  }

  //--------------------------------------------------------
  /**
   * gameMoveCards.
   * @param cards List
   * @param from Pile
   * @param to Pile
   */
  public void gameMoveCards(List cards, Pile from, Pile to) {
    // Forwards the cards moved between two piles to the board for display.
    ivGameUI.moveCards(cards, from, to);
  }

  //--------------------------------------------------------
  /**
   * gameMoveEnd.
   * @param fromPileNo int
   * @param toPileNo int
   */
  public void gameMoveEnd(int fromPileNo, int toPileNo) {
    // Forwards the end of a move to the board.
    ivGameUI.moveEnd(fromPileNo, toPileNo);
  }

  //--------------------------------------------------------
  /**
   * gameStateChanged.
   */
  public void gameStateChanged() {
    // Games without a stock show a dash in both the stock and redeals labels.
    if (ivGame.getStock() != null) {
      ivLblStock.setText(Tools.translate("Main-Stock") + " = " + ivGame.getStock().getCards().size());
      // A maximum of 100 or more redeals is shown as a dash. Below that the label shows the
      // redeals left, for example a maximum of 3 with 1 used shows 2.
      if (ivGame.getStock().getMaxRedeals() < 100) {
        ivLblRedeals.setText(Tools.translate("Main-Redeals") + " = " + (ivGame.getStock().getMaxRedeals() - ivGame.getStock().getRedealsCount()));
      } else {
        ivLblRedeals.setText("-");
      }
    } else {
      ivLblStock.setText("-");
      ivLblRedeals.setText("-");
    }
    ivLblBonus.setText(Tools.translate("Main-Bonus") + " = " +  ivGame.getScore().getBonus());
    ivLblScore.setText(Tools.translate("Main-Score") + " = " +  ivGame.getScore().getTotal());
  }

  //--------------------------------------------------------
  /**
   * gameWon.
   */
  public void gameWon() {
    // The labels are refreshed first so the final score is visible before endGame shows the
    // victory banner.
    gameStateChanged();
    endGame();
  }

  //--------------------------------------------------------
  /**
   * getFrameInsetsDimension.
   * @return Dimension
   */
  public static Dimension getFrameInsetsDimension() {
    return cvFrameInsetsDimension;
  }

    //-------------------------------------------------------
    /**
     * Gestion des messages d'exceptions.
     * @param pvThrowable Throwable
     */
    private void handleException(Throwable pvThrowable) {
        // Every load, save and startup failure in this class comes here and is only logged, so the
        // program keeps running.
        Tools.logError((Exception) pvThrowable);
    }
    //-------------------------------------------------------
    /**
     * Initialisations des traitements.
     */
    private void initialize() {
        // Created first, because run later uses it to show messages in the freeware case.
        ivDlgFreeware = new DlgFreeware(this);
        Tools.debug("Starting Shareware");
        ivShareware = new Shareware();
        String lvTitle = ivShareware.getTitle();
        // Code is set here, before any method reads it.
        Code = (ivShareware.isFreeware() ? "FP" : "AP");
        // The splash window stays up until the frame has been made visible, and is disposed just
        // after that.
        Window lvSplash = new WinSplash(this, lvTitle);
        Tools.debug("Starting FrmHelp");
        ivHelp = new FrmHelp();
        setName("FrmMain");
        setTitle(lvTitle + " " + ivShareware.getVersion());
        setIconImage(Tools.getProgramIconImage());
        Tools.debug("Starting StatCodec");
        ivStatCodec = new StatCodec();
        // Each codec is decoded in its own try block, so a failure in one is logged and does not
        // stop the others from loading.
        try {
            ivStatCodec.decode();
        } catch (Exception pvException) {
            handleException(pvException);
        }
        Tools.debug("Starting ConfigCodec");
        ivConfigCodec = new ConfigCodec();
        try {
            ivConfigCodec.decode(lvTitle);
        } catch (Exception pvException) {
            handleException(pvException);
        }
        Tools.debug("Starting ScoreCodec");
        ivScoreCodec = new ScoreCodec();
        try {
            ivScoreCodec.decode();
        } catch (Exception pvException) {
            handleException(pvException);
        }
        new HeaderListModel(lvTitle);
        Tools.debug("Starting loadSounds");
        Tools.loadSounds();
        Tools.debug("Starting config getScreen");
        // Saved window bounds from the configuration, which exit stores with setScreen.
        int lvPosX      = ivConfigCodec.getConfig().getScreen().x;
        int lvPosY      = ivConfigCodec.getConfig().getScreen().y;
        int lvSizeX     = ivConfigCodec.getConfig().getScreen().getSize().width;
        int lvSizeY     = ivConfigCodec.getConfig().getScreen().getSize().height;
        Tools.debug("Starting getInsets");
        int lvInsetsX   = getInsets().left + getInsets().right;
        int lvInsetsY   = getInsets().top  + getInsets().bottom;
        Tools.debug("Starting toolkit getScreen");
        int lvScreenX   = Toolkit.getDefaultToolkit().getScreenSize().width;
        int lvScreenY   = Toolkit.getDefaultToolkit().getScreenSize().height;
        // A saved size wider than the screen is clamped and moved to the left edge. For example, a
        // saved width of 2000 with 8 pixels of insets on a 1920 screen gives 1992 > 1920, so the
        // width becomes 1920 and x becomes 0. Height is handled the same way below.
        if ((lvSizeX - lvInsetsX) > lvScreenX) {
            lvSizeX = lvScreenX;
            lvPosX  = 0;
        }
        if ((lvSizeY - lvInsetsY) > lvScreenY) {
            lvSizeY = lvScreenY;
            lvPosY  = 0;
        }
        Tools.debug("Starting setBounds");
        setBounds(lvPosX, lvPosY, lvSizeX, lvSizeY); //Cadre standard de la fenêtre
        Tools.debug("Starting activateGame");
        // activateGame must run before the panels are built, because initializeCenterPanel adds
        // ivGameUI and the toolbar handlers use ivGame.
        activateGame();
        initializeNorthPanel();
        initializeEastPanel();
        // The south panel creates the status labels that gameStateChanged and run write to, so it
        // must exist before any game starts.
        initializeSouthPanel();
        initializeWestPanel();
        initializeCenterPanel(); //Panel surfacé sur centre fenêtre
        Tools.debug("Starting activateEvents");
        activateEvents();
        // Closing is then handled only by the window listener, which asks for confirmation.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        Tools.debug("Starting setVisible");
        setVisible(true);
        lvSplash.dispose();
        // Pubs is created only in the freeware case, which is also the only case in which run uses
        // ivPubs. A failure here is logged and startup continues.
        if (ivShareware.isFreeware()) {
            try {
                ivPubs = new Pubs();
            } catch (Exception e) {
                handleException(e);
            }
        }

        // Autoplay is switched on at startup
        ivBttAutoplay.doClick();
        
    }

  //--------------------------------------------------------
  /**
   * initializeCenterPanel.
   */
  private void initializeCenterPanel() {
    // The board takes the centre region and therefore all the space the four border panels leave.
    getContentPane().add(ivGameUI, BorderLayout.CENTER);
  }

  //--------------------------------------------------------
  /**
   * initializeEastPanel.
   */
  private void initializeEastPanel() {
    // A 4-pixel-wide empty strip with no layout manager, drawn only by its KBorder.
    JPanel lvPanEast = new JPanel(null, false);
    lvPanEast.setPreferredSize(new Dimension(4, 0));
    lvPanEast.setOpaque(false);
    lvPanEast.setBorder(new KBorder(1, 1));

    getContentPane().add(lvPanEast, BorderLayout.EAST);
  }

  //--------------------------------------------------------
  /**
   * initializeNorthPanel.
   */
  private void initializeNorthPanel() {
    // The toolbar strip is 33 pixels high, which fits the 31-pixel buttons.
    ivPanTool = new JPanel(new BorderLayout(0, 0), false);
    ivPanTool.setPreferredSize(new Dimension(0, 33));
    ivPanTool.setOpaque(false);
    ivPanTool.setBorder(new KBorder(1, 1));
    getContentPane().add(ivPanTool, BorderLayout.NORTH);

    ivLblToolbar = new JLabel();
    ivLblToolbar.setHorizontalAlignment(SwingConstants.CENTER);
    ivLblToolbar.setVerticalAlignment(SwingConstants.CENTER);
    ivLblToolbar.setFont(new Font("dialog.bold", Font.BOLD, 16));
    ivLblToolbar.setPreferredSize(new Dimension(600, 33));
    // The banner label stays hidden until updateToolbar is given non-empty text.
    ivLblToolbar.setVisible(false);
    ivPanTool.add(ivLblToolbar, BorderLayout.CENTER);

    // The left panel holds fourteen 31-pixel slots. Four of them are empty spacer labels that
    // separate the button groups.
    ivPanToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0), false);
    ivPanToolbar.setPreferredSize(new Dimension(530, 31));
    ivPanToolbar.setOpaque(false);
    ivPanTool.add(ivPanToolbar, BorderLayout.WEST);

    // Every button is set up the same way: no border, normal, rollover and pressed icons, a
    // translated tooltip, and a listener that passes the event to eventButtonClicked.
    ivBttStart = new JButton();
    ivBttStart.setPreferredSize(new Dimension(31, 31));
    ivBttStart.setBorder(null);
    ivBttStart.setIcon(Tools.getIcon("ToolStart.gif"));
    ivBttStart.setRolloverIcon(Tools.getIcon("ToolStartOver.gif"));
    ivBttStart.setPressedIcon(Tools.getIcon("ToolStartPressed.gif"));
    ivBttStart.setToolTipText(Tools.translate("Main-BttStart"));
    ivBttStart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttStart);

    ivBttRestart = new JButton();
    ivBttRestart.setPreferredSize(new Dimension(31, 31));
    ivBttRestart.setBorder(null);
    ivBttRestart.setIcon(Tools.getIcon("ToolRestart.gif"));
    ivBttRestart.setRolloverIcon(Tools.getIcon("ToolRestartOver.gif"));
    ivBttRestart.setPressedIcon(Tools.getIcon("ToolRestartPressed.gif"));
    ivBttRestart.setToolTipText(Tools.translate("Main-BttRestart"));
    ivBttRestart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttRestart);
    
    // An empty label the size of a button, used only as a gap between button groups.
    JLabel label = new JLabel();
    label.setPreferredSize(new Dimension(31, 31));
    label.setOpaque(false);
    ivPanToolbar.add(label);

    ivBttUndo = new JButton();
    ivBttUndo.setPreferredSize(new Dimension(31, 31));
    ivBttUndo.setBorder(null);
    ivBttUndo.setIcon(Tools.getIcon("ToolUndo.gif"));
    ivBttUndo.setRolloverIcon(Tools.getIcon("ToolUndoOver.gif"));
    ivBttUndo.setPressedIcon(Tools.getIcon("ToolUndoPressed.gif"));
    ivBttUndo.setToolTipText(Tools.translate("Main-BttUndo"));
    ivBttUndo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttUndo);

    ivBttRecord = new JToggleButton();
    ivBttRecord.setPreferredSize(new Dimension(31, 31));
    ivBttRecord.setBorder(null);
    ivBttRecord.setIcon(Tools.getIcon("ToolRecord.gif"));
    ivBttRecord.setRolloverIcon(Tools.getIcon("ToolRecordOver.gif"));
    ivBttRecord.setPressedIcon(Tools.getIcon("ToolRecordPressed.gif"));
    // The selected icon is the pressed icon, so the toggle looks pressed for as long as recording
    // is on.
    ivBttRecord.setSelectedIcon(Tools.getIcon("ToolRecordPressed.gif"));
    ivBttRecord.setToolTipText(Tools.translate("Main-BttRecord"));
    ivBttRecord.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttRecord);

    ivBttUndoRecord = new JButton();
    ivBttUndoRecord.setPreferredSize(new Dimension(31, 31));
    ivBttUndoRecord.setBorder(null);
    ivBttUndoRecord.setIcon(Tools.getIcon("ToolUndoRecord.gif"));
    ivBttUndoRecord.setRolloverIcon(Tools.getIcon("ToolUndoRecordOver.gif"));
    ivBttUndoRecord.setPressedIcon(Tools.getIcon("ToolUndoRecordPressed.gif"));
    // A disabled icon is set because this button is disabled except while the record toggle is
    // selected.
    ivBttUndoRecord.setDisabledIcon(Tools.getIcon("ToolUndoRecordDisabled.gif"));
    ivBttUndoRecord.setToolTipText(Tools.translate("Main-BttUndoRecord"));
    ivBttUndoRecord.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttUndoRecord);

    JLabel label2 = new JLabel();
    label2.setPreferredSize(new Dimension(31, 31));
    label2.setOpaque(false);
    ivPanToolbar.add(label2);

    ivBttPause = new JButton();
    ivBttPause.setPreferredSize(new Dimension(31, 31));
    ivBttPause.setBorder(null);
    ivBttPause.setIcon(Tools.getIcon("ToolPause.gif"));
    ivBttPause.setRolloverIcon(Tools.getIcon("ToolPauseOver.gif"));
    ivBttPause.setPressedIcon(Tools.getIcon("ToolPausePressed.gif"));
    ivBttPause.setToolTipText(Tools.translate("Main-BttPause"));
    ivBttPause.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttPause);
    
    // Not selected at first. The last step of initialize clicks it once, which selects it and
    // turns autoplay on.
    ivBttAutoplay = new JToggleButton();
    ivBttAutoplay.setPreferredSize(new Dimension(31, 31));
    ivBttAutoplay.setBorder(null);
    ivBttAutoplay.setIcon(Tools.getIcon("ToolAutoplay.gif"));
    ivBttAutoplay.setRolloverIcon(Tools.getIcon("ToolAutoplayOver.gif"));
    ivBttAutoplay.setPressedIcon(Tools.getIcon("ToolAutoplayPressed.gif"));
    ivBttAutoplay.setSelectedIcon(Tools.getIcon("ToolAutoplayPressed.gif"));
    ivBttAutoplay.setToolTipText(Tools.translate("Main-BttAutoplay"));
    ivBttAutoplay.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        eventButtonClicked(e);
      }
    });
    ivPanToolbar.add(ivBttAutoplay);
    
    ivBttEnd = new JButton();
    ivBttEnd.setPreferredSize(new Dimension(31, 31));
    ivBttEnd.setBorder(null);
    ivBttEnd.setIcon(Tools.getIcon("ToolEnd.gif"));
    ivBttEnd.setRolloverIcon(Tools.getIcon("ToolEndOver.gif"));
    ivBttEnd.setPressedIcon(Tools.getIcon("ToolEndPressed.gif"));
    ivBttEnd.setToolTipText(Tools.translate("Main-BttEnd"));
    ivBttEnd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttEnd);

    JLabel label3 = new JLabel();
    label3.setPreferredSize(new Dimension(31, 31));
    label3.setOpaque(false);
    ivPanToolbar.add(label3);

    ivBttStat = new JButton();
    ivBttStat.setPreferredSize(new Dimension(31, 31));
    ivBttStat.setBorder(null);
    ivBttStat.setIcon(Tools.getIcon("ToolStat.gif"));
    ivBttStat.setRolloverIcon(Tools.getIcon("ToolStatOver.gif"));
    ivBttStat.setPressedIcon(Tools.getIcon("ToolStatPressed.gif"));
    ivBttStat.setToolTipText(Tools.translate("Main-BttStat"));
    ivBttStat.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttStat);

    ivBttConfig = new JButton();
    ivBttConfig.setPreferredSize(new Dimension(31, 31));
    ivBttConfig.setBorder(null);
    ivBttConfig.setIcon(Tools.getIcon("ToolConfig.gif"));
    ivBttConfig.setRolloverIcon(Tools.getIcon("ToolConfigOver.gif"));
    ivBttConfig.setPressedIcon(Tools.getIcon("ToolConfigPressed.gif"));
    ivBttConfig.setToolTipText(Tools.translate("Main-BttConfig"));
    ivBttConfig.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar.add(ivBttConfig);

    JLabel label4 = new JLabel();
    label4.setPreferredSize(new Dimension(31, 31));
    label4.setOpaque(false);
    ivPanToolbar.add(label4);

    // 101 pixels fits three 31-pixel buttons plus FlowLayout gaps of 2 on each side of each one: 3
    // × 31 + 4 × 2 = 101.
    ivPanToolbar2 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0), false);
    ivPanToolbar2.setPreferredSize(new Dimension(101, 31));
    ivPanToolbar2.setOpaque(false);
    ivPanTool.add(ivPanToolbar2, BorderLayout.EAST);

    ivBttRegister = new JButton();
    ivBttRegister.setPreferredSize(new Dimension(31, 31));
    ivBttRegister.setBorder(null);
    ivBttRegister.setIcon(Tools.getIcon("ToolRegister.gif"));
    ivBttRegister.setRolloverIcon(Tools.getIcon("ToolRegisterOver.gif"));
    ivBttRegister.setPressedIcon(Tools.getIcon("ToolRegisterPressed.gif"));
    // The tooltip ends with the title returned by Shareware.
    ivBttRegister.setToolTipText(Tools.translate("Main-BttRegister") + " " + ivShareware.getTitle());
    ivBttRegister.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar2.add(ivBttRegister);
    // The register button is hidden once registered. It keeps its slot in the panel's preferred
    // width.
    if (ivShareware.isRegistered()) {
      ivBttRegister.setVisible(false);
    }

    ivBttAbout = new JButton();
    ivBttAbout.setPreferredSize(new Dimension(31, 31));
    ivBttAbout.setBorder(null);
    ivBttAbout.setIcon(Tools.getIcon("ToolAbout.gif"));
    ivBttAbout.setRolloverIcon(Tools.getIcon("ToolAboutOver.gif"));
    ivBttAbout.setPressedIcon(Tools.getIcon("ToolAboutPressed.gif"));
    ivBttAbout.setToolTipText(Tools.translate("Main-BttAbout") + " " + ivShareware.getTitle());
    ivBttAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar2.add(ivBttAbout);

    ivBttHelp = new JButton();
    ivBttHelp.setPreferredSize(new Dimension(31, 31));
    ivBttHelp.setBorder(null);
    ivBttHelp.setIcon(Tools.getIcon("ToolHelp.gif"));
    ivBttHelp.setRolloverIcon(Tools.getIcon("ToolHelpOver.gif"));
    ivBttHelp.setPressedIcon(Tools.getIcon("ToolHelpPressed.gif"));
    ivBttHelp.setToolTipText(Tools.translate("Main-BttHelp"));
    ivBttHelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	eventButtonClicked(event);
      }
    });
    ivPanToolbar2.add(ivBttHelp);
  }

  //--------------------------------------------------------
  /**
   * initializeSouthPanel.
   */
  private void initializeSouthPanel() {

    // The title decides the layout: the freeware title has the FP bar, every other the AP bar.
    if (ivShareware.getTitle().equals("Babes Solitaires")){
      // Both builders create the same five status labels, so the rest of the class works the same
      // whichever bar is built.
      initializeSouthPanelFP();
    } else {
      initializeSouthPanelAP();
    }
  }

  //--------------------------------------------------------
  /**
   * initializeWestPanel.
   */
  private void initializeWestPanel() {
    // Mirrors the east strip: 4 pixels wide, no layout manager, only a KBorder.
    JPanel lvPanWest = new JPanel(null, false);
    lvPanWest.setPreferredSize(new Dimension(4, 0));
    lvPanWest.setOpaque(false);
    lvPanWest.setBorder(new KBorder(1, 1));

    getContentPane().add(lvPanWest, BorderLayout.WEST);
  }

  //--------------------------------------------------------
  /**
   * main.
   * @param args String[]
   */
  public static void main(final String[] args) {
    try {
      // With no arguments, a French default locale is kept and any other default becomes English.
      // Otherwise the first argument is taken as the language code, and English is used if
      // building that locale throws.
      if (args.length == 0) {
        if (!Locale.getDefault().getLanguage().equals("fr")) {
          Locale.setDefault(Locale.ENGLISH);
        }
      } else {
        try {
          Locale.setDefault(new Locale(args[0], "", ""));
        } catch (Exception le) {
          Locale.setDefault(Locale.ENGLISH);
        }
      }
      // Exactly two arguments also turn on debug output. A single argument only sets the language.
      if (args.length == 2) {
        Tools.setDebuging(true);
        Tools.debug("Starting debugging");
      }
      FrmMain frmMain = new FrmMain();
      // Set FrameDimensions
      Tools.debug("Wait 300 in main");
      // The insets are read 300 ms after the constructor has made the frame visible, and stored
      // for getFrameInsetsDimension.
      Thread.sleep(300);
      int lvInsetsX = frmMain.getInsets().left + frmMain.getInsets().right;
      int lvInsetsY = frmMain.getInsets().top + frmMain.getInsets().bottom;
      cvFrameInsetsDimension = new Dimension(lvInsetsX, lvInsetsY);
      Tools.debug("Starting selectGame in main");
      // Clicks the start button, so the program opens with the file dialog.
      frmMain.selectGame();
    } catch (Throwable e) {
      System.err.println("Exception occurred in main() of FrmMain");
      e.printStackTrace(System.out);
    }
  }

  //--------------------------------------------------------
  /**
   * run.
   */
  public void run() {
    try {
      // An interruption during this pause is ignored and loading continues.
      Thread.sleep(100);
    } catch (Exception e) {
      // User interrupted thread
    }
    try {
      // Decodes the chosen file into the existing Game and GameUI rather than building new ones.
      new GameCodec(ivGame, ivGameUI).decode(ivNextFile);

      try {
        Thread.sleep(100);
      } catch (Exception e) {
        // User interrupted thread
      }

      // The ivLast* fields change only after a successful decode. If decode throws, the restart
      // button keeps using the previous file.
      ivLastFile = ivNextFile;
      ivLastRuleIndex = ivNextRuleIndex;
      long seed;
      // With seed 0 the clock supplies one. Storing it in ivLastSeed keeps the exact deal: passing
      // that seed back to startGame would give eventStart the same random sequence.
      if (ivNextSeed == 0) {
        seed = System.currentTimeMillis();
      } else {
        seed = ivNextSeed;
      }
      Random rnd = new Random(seed);
      ivLastSeed = seed;
      // The label is hidden and shown with paintImmediately after each step, so each change is
      // painted at once instead of waiting for a queued repaint.
      ivLblMessage.setText(ivGame.getName());
      ivLblMessage.setVisible(false);
      ivLblMessage.paintImmediately(ivLblMessage.getBounds());
      ivLblMessage.setVisible(true);
      ivLblMessage.paintImmediately(ivLblMessage.getBounds());
      // The new game starts with no record point, so the record toggle and undo-to-record are
      // reset.
      ivBttRecord.setSelected(false);
      ivBttUndoRecord.setEnabled(false);
      // Changer aléatoirement l'image de fond:
      int index = ivRnd.nextInt(Tools.BACKIMAGESPATHS.size());
      String fileName = (String)Tools.BACKIMAGESPATHS.get(index);
      ivGameUI.setBackImage(fileName);

      // Changer aléatoirement l'image des cartes:
      index = ivRnd.nextInt(Tools.CARDSETSNAMES.size());
      String file = (String)Tools.CARDSETSNAMES.get(index);
      ivGameUI.setCardSet(file);

      // The deal uses the seeded rnd. The image choices above used ivRnd, so they do not shift the
      // deal.
      ivGame.eventStart(ivLastRuleIndex, rnd);
      try {
        Thread.sleep(200);
      } catch (Exception e) {
        // User interrupted thread
      }

      // In the freeware case, once at least one day has elapsed, each started game shows the next
      // item from Pubs through DlgFreeware.
      if (ivShareware.isFreeware() && (ivShareware.getElapsedDays() >= 1)) {
        ivDlgFreeware.showPub(ivPubs.nextPub(), 1000);
      }
    } catch (Exception pvException) {
      // Any failure during the load or start is logged and does not escape the thread.
      handleException(pvException);
    }
    // Cleared after the try block, so a failed load still frees startGame for the next attempt.
    mainThread = null;
  }

  //--------------------------------------------------------
  /**
   * selectGame.
   */
  public void selectGame() {
    // Goes through the start button so the same confirmation and file dialog path is followed.
    ivBttStart.doClick();
  }

  //--------------------------------------------------------
  /**
   * superSize.
   */
  private void superSize() {
    // The first call saves the normal bounds, and later calls toggle between those bounds and full
    // screen.
    if (ivStandardBounds == null) {
      ivStandardBounds = getBounds();
    }

    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    // The full-screen rectangle starts above and to the left of the screen by the insets and is
    // larger by them, so the window frame falls outside the screen. For example, insets of 4, 23,
    // 4 and 4 on a 1920 × 1080 screen give (-4, -23, 1928, 1107).
    int x = -getInsets().left;
    int y =  -getInsets().top;
    int w = size.width  +  getInsets().left   +getInsets().right;
    int h = size.height +  getInsets().top    +getInsets().bottom;
    Rectangle rect = new Rectangle(x, y, w, h);

    System.out.println("Super Bounds = " + rect);
    System.out.println("Before Bounds = " + getBounds());
    // If the window already has exactly the full-screen bounds it goes back to the saved bounds,
    // otherwise it goes full screen.
    if (getBounds().equals(rect)) {
      setBounds(ivStandardBounds);
    } else {
      setBounds(rect);
    }
    toFront();
    System.out.println("After Bounds = " + getBounds());
  }

  //--------------------------------------------------------
  /**
   * updateConfig.
   * @param pvConfig Config
   */
  protected void updateConfig(Config pvConfig) {
    // Null comes from a dialog left without a choice, and nothing is changed.
    if (pvConfig == null) {
      return;
    }
    // Each setting is compared with the stored one. A changed value is copied into the stored
    // configuration and, where it has a live effect, applied to Tools or GameUI at once. The file
    // is written once at the end, and only if something changed. Object values are compared with
    // equals on the stored side, so the stored values must not be null.
    boolean lvIVConfigCodecModified = false;
    Config  lvConfig = ivConfigCodec.getConfig();
    if (lvConfig.isAutoEndGame() != pvConfig.isAutoEndGame()) {
      lvConfig.setAutoEndGame(pvConfig.isAutoEndGame());
      lvIVConfigCodecModified = true;
    }
    if (lvConfig.isSounds() != pvConfig.isSounds()) {
      lvConfig.setSounds(pvConfig.isSounds());
      Tools.setPlayingSounds(pvConfig.isSounds());
      lvIVConfigCodecModified = true;
    }
    if (lvConfig.getAnims() != pvConfig.getAnims()) {
      lvConfig.setAnims(pvConfig.getAnims());
      ivGameUI.setAnims(pvConfig.getAnims());
      lvIVConfigCodecModified = true;
    }
    // The AI time is only stored here and is not pushed to any component.
    if (lvConfig.getAITime()!= pvConfig.getAITime()) {
      lvConfig.setAITime(pvConfig.getAITime());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getBrowser().equals(pvConfig.getBrowser())) {
      lvConfig.setBrowser(pvConfig.getBrowser());
      Tools.setBrowser(pvConfig.getBrowser());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getBackColor1().equals(pvConfig.getBackColor1())) {
      lvConfig.setBackColor1(pvConfig.getBackColor1());
      ivGameUI.setBackColor1(pvConfig.getBackColor1());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getBackColor2().equals(pvConfig.getBackColor2())) {
      lvConfig.setBackColor2(pvConfig.getBackColor2());
      ivGameUI.setBackColor2(pvConfig.getBackColor2());
      lvIVConfigCodecModified = true;
    }
    if (lvConfig.getBackColorOption() != pvConfig.getBackColorOption()) {
      lvConfig.setBackColorOption(pvConfig.getBackColorOption());
      ivGameUI.setBackColorOption(pvConfig.getBackColorOption());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getBackImage().equals(pvConfig.getBackImage())) {
      lvConfig.setBackImage(pvConfig.getBackImage());
      ivGameUI.setBackImage(pvConfig.getBackImage());
      lvIVConfigCodecModified = true;
    }
    if (lvConfig.getBackImageOption() != pvConfig.getBackImageOption()) {
      lvConfig.setBackImageOption(pvConfig.getBackImageOption());
      ivGameUI.setBackImageOption(pvConfig.getBackImageOption());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getPileSet().equals(pvConfig.getPileSet())) {
      lvConfig.setPileSet(pvConfig.getPileSet());
      ivGameUI.setPileSet(pvConfig.getPileSet());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getCardSet().equals(pvConfig.getCardSet())) {
      lvConfig.setCardSet(pvConfig.getCardSet());
      ivGameUI.setCardSet(pvConfig.getCardSet());
      lvIVConfigCodecModified = true;
    }
    if (!lvConfig.getCardBack().equals(pvConfig.getCardBack())) {
      lvConfig.setCardBack(pvConfig.getCardBack());
      ivGameUI.setCardBack(pvConfig.getCardBack());
      lvIVConfigCodecModified = true;
    }
    if (lvConfig.getScale() != pvConfig.getScale()) {
      lvConfig.setScale(pvConfig.getScale());
      ivGameUI.setScale(pvConfig.getScale());
      lvIVConfigCodecModified = true;
    }
    // One encode covers all changes, and a write failure is logged without undoing the settings
    // already applied in memory.
    if (lvIVConfigCodecModified) {
      try {
        ivConfigCodec.encode();
      } catch (Exception pvException) {
        handleException(pvException);
      }
    }
  }

  //--------------------------------------------------------
  /**
   * updateScore.
   */
  final void updateScore() {
    // Statistics and high scores share one key: the game name joined directly to its active rule,
    // with no separator.
    String lvKey = ivGame.getName() + ivGame.getRule().getActiveRule();

    Stat stat = (Stat) ivStatCodec.getStats().get(lvKey);
    // A game with no earlier statistics starts a new Stat.
    if (stat == null) {
      stat = new Stat(ivGame);
    }
    // The final total is added as a win or a loss, and the updated Stat is saved straight away.
    if (ivGame.isWon()) {
      stat.addWon(ivGame.getScore().getTotal());
    } else {
      stat.addLost(ivGame.getScore().getTotal());
    }
    try {
      ivStatCodec.updateStats(stat);
    } catch (Exception pvException) {
      handleException(pvException);
    }

    // The high-score table for the key, or a new empty one when none exists yet.
    GameScore lvGameScore = (GameScore) ivScoreCodec.getGameScores().get(lvKey);
    if (lvGameScore == null) {
      lvGameScore = new GameScore(ivGame);
    }

    // acceptScore returns the rank the total would take, or -1 when it does not qualify. The
    // stored player name is set first so DlgName shows it, and the dialog gets index + 1, so -1
    // becomes 0.
    int lvIndex = lvGameScore.acceptScore(ivGame.getScore().getTotal());
    ivGame.getScore().setPlayer(ivConfigCodec.getConfig().getPlayer());
    DlgName dlgName = new DlgName(this, ivGame.getScore(), lvIndex+1);
    // A score that does not qualify stops here: the statistics are already saved, and no name is
    // stored and no score table is shown.
    if (lvIndex == -1) {
      return;
    }

    // The name entered is put on the score and into the configuration, so it is offered again next
    // time.
    ivGame.getScore().setPlayer(dlgName.getPlayer());
    ivConfigCodec.getConfig().setPlayer(dlgName.getPlayer());
    try {
      ivConfigCodec.encode();
    } catch (Exception pvException) {
      handleException(pvException);
    }
    // The score is inserted and the table is saved before DlgScore displays it with the new rank
    // and the statistics.
    lvGameScore.insertScore(ivGame.getScore());

    try {
      ivScoreCodec.updateGameScores(lvGameScore);
    } catch (Exception pvException) {
      handleException(pvException);
    }
    
    new DlgScore(this, lvGameScore, lvIndex, stat);
  }

  //--------------------------------------------------------
  /**
   * updateToolbar.
   * @param pvText String
   */
  final void updateToolbar(String pvText) {
    // Empty text restores both button panels to their normal widths and hides the banner and the
    // glass pane. Any other text collapses both panels to 0 × 0 and shows the banner and the glass
    // pane, which takes the mouse and stops the function keys.
    ivLblToolbar.setText(pvText);
    if (pvText.equals("")) {
      getGlassPane().setVisible(false);
      ivPanToolbar.setPreferredSize(new Dimension(530, 31));
      ivPanToolbar2.setPreferredSize(new Dimension(101, 31));
      ivLblToolbar.setVisible(false);
    } else {
      getGlassPane().setVisible(true);
      ivPanToolbar.setPreferredSize(new Dimension(0, 0));
      ivPanToolbar2.setPreferredSize(new Dimension(0, 0));
      ivLblToolbar.setVisible(true);
    }
    // doLayout then paintImmediately makes the switch visible at once rather than on a later
    // repaint.
    ivPanTool.doLayout();
    ivPanTool.paintImmediately(0,0,ivPanTool.getWidth(), ivPanTool.getHeight());
  }

  //-------------------------------------------------------
  /**
   * Keyboard event handler.
   * @param pvKeyEvent KeyEvent
   */
  final void eventKeyPressed(KeyEvent pvKeyEvent) {
    // These function keys mirror the toolbar buttons through doClick, so they follow the same
    // confirmation paths. They are dispatched while the main window is active, whichever of its
    // components has the focus, and not while the glass pane blocks the buttons.
    switch (pvKeyEvent.getKeyCode()) {
      case KeyEvent.VK_F1:
        ivBttHelp.doClick();
      break;
      case KeyEvent.VK_F5:
        ivBttStart.doClick();
      break;
      case KeyEvent.VK_F6:
        ivBttRestart.doClick();
      break;
      case KeyEvent.VK_F7:
        ivBttPause.doClick();
      break;
      case KeyEvent.VK_F9:
        ivBttEnd.doClick();
      break;
      case KeyEvent.VK_BACK_SPACE:
        ivBttUndo.doClick();
      break;
      case KeyEvent.VK_F12:
        ivBttAbout.doClick();
      break;
    }
  }

  //--------------------------------------------------------
  // implements GameListener
  public void gameRefreshPile(Pile pile) {
    // Forwards a pile refresh from Game to the board.
    ivGameUI.refreshPile(pile);
  }
  /**
   * Gives access to the configuration codec created in initialize.
   */
  protected ConfigCodec getConfigCodec() {
    return ivConfigCodec;
  }

  /**
   * Gives access to the Shareware instance created in initialize.
   */
  protected Shareware getShareware() {
    return ivShareware;
  }

  //--------------------------------------------------------
  /**
   * initializeSouthPanelAP.
   */
  private void initializeSouthPanelAP() {
    // A 19-pixel status bar: four equal labels on the left and the message label filling the rest.
    JPanel pan1 = new JPanel(new BorderLayout(0, 0), false);
    pan1.setPreferredSize(new Dimension(0, 19));
    pan1.setOpaque(false);
    pan1.setBorder(new KBorder(1, 1));

    getContentPane().add(pan1, BorderLayout.SOUTH);
    // GridLayout ignores the labels' preferred widths and splits the 480-pixel panel evenly: (480
    // − 3 × 1) / 4 gives 119 pixels per cell.
    JPanel pan2 = new JPanel(new GridLayout(1, 4, 1, 1), false);
    pan2.setPreferredSize(new Dimension(480, 17));
    pan2.setOpaque(false);
    pan1.add(pan2, BorderLayout.WEST);
    ivLblStock = new KTitle("-", Color.white, Color.black);
    ivLblStock.setPreferredSize(new Dimension(100, 17));
    pan2.add(ivLblStock);
    ivLblRedeals = new KTitle("-", Color.white, Color.black);
    ivLblRedeals.setPreferredSize(new Dimension(100, 17));
    pan2.add(ivLblRedeals);
    ivLblBonus = new KTitle("-", Color.white, Color.black);
    ivLblBonus.setPreferredSize(new Dimension(100, 17));
    pan2.add(ivLblBonus);
    ivLblScore = new KTitle("-", Color.white, Color.black);
    ivLblScore.setPreferredSize(new Dimension(100, 17));
    pan2.add(ivLblScore);
    ivLblMessage = new KTitle("-", Color.white, Color.black);
    pan1.add(ivLblMessage, BorderLayout.CENTER);
  }

  //--------------------------------------------------------
  /**
   * initializeSouthPanelFP.
   */
  private void initializeSouthPanelFP() {
    // A 62-pixel bar. The inner panel is 170 × 60 and holds 20-pixel rows: stock and redeals side
    // by side at 85 pixels each, then bonus and score, then the 170-pixel message label alone.
    JPanel pan1 = new JPanel(new BorderLayout(0, 0), false);
    pan1.setPreferredSize(new Dimension(0, 62));
    pan1.setOpaque(false);
    pan1.setBorder(new KBorder(1, 1));

    getContentPane().add(pan1, BorderLayout.SOUTH);
    JPanel pan2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
    pan2.setPreferredSize(new Dimension(170, 60));
    pan2.setOpaque(false);
    pan1.add(pan2, BorderLayout.CENTER);
    JPanel pan3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
    pan3.setPreferredSize(new Dimension(170, 60));
    pan3.setOpaque(false);
    pan2.add(pan3);
    ivLblStock = new KTitle("-", Color.white, Color.black);
    ivLblStock.setPreferredSize(new Dimension(85, 20));
    pan3.add(ivLblStock);
    ivLblRedeals = new KTitle("-", Color.white, Color.black);
    ivLblRedeals.setPreferredSize(new Dimension(85, 20));
    pan3.add(ivLblRedeals);
    ivLblBonus = new KTitle("-", Color.white, Color.black);
    ivLblBonus.setPreferredSize(new Dimension(85, 20));
    pan3.add(ivLblBonus);
    ivLblScore = new KTitle("-", Color.white, Color.black);
    ivLblScore.setPreferredSize(new Dimension(85, 20));
    pan3.add(ivLblScore);
    ivLblMessage = new KTitle("-", Color.white, Color.black);
    ivLblMessage.setPreferredSize(new Dimension(170, 20));
    pan3.add(ivLblMessage);
  }

  //--------------------------------------------------------
  /**
   * startGame.
   * @param file File
   * @param ruleIndex int
   * @param seed long
   */
  private void startGame(File file, int ruleIndex, long seed) {
    // Force garbage collection
    Runtime.getRuntime().gc();
    // The collection runs before the null check, so it happens even when no file is given. The
    // game is loaded on a separate low-priority thread (see run), and the file, rule index and
    // seed are handed over through the ivNext* fields. A call while that thread still runs (it
    // clears mainThread at its end) is ignored, so one game is loaded at a time.
    if (file == null || mainThread != null) {
      return;
    }
    // These fields are written before start(), and Thread.start guarantees the new thread sees
    // writes made before it.
    ivNextFile = file;
    ivNextRuleIndex = ruleIndex;
    ivNextSeed = seed;
    mainThread = new Thread(this);
    // The loader runs at minimum priority.
    mainThread.setPriority(Thread.MIN_PRIORITY);
    mainThread.start();
  }
}
