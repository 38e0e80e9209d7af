/*
 * Holds one player's display and game settings in mutable fields with plain getters and setters.
 * The String constructor fills in defaults, sizing and centring the main window rectangle from the
 * current screen width. The copy constructor reads every getter of another instance. Nothing is
 * validated or clamped, and the getters hand out the stored objects themselves, so callers share
 * them.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

public final class Config {

  private int ivAITime;
  private int ivAnims;
  private int ivBackColorOption;
  private int ivBackImageOption;
  private int ivScale;

  private boolean ivAutoEndGame;
  private boolean ivSounds;
  private boolean ivScore;

  private Color ivBackColor1;
  private Color ivBackColor2;

  private Rectangle ivScreen;

  private String ivBackImage;
  private String ivBrowser;
  private String ivCardBack;
  private String ivCardSet;
  private String ivDlgFileGame;
  private String ivPileSet;
  private String ivPlayer;

  /**
   * Raw list of file-filter entries for the file dialog; its element type is not fixed here.
   */
  private List ivDlgFileFilters;

  /**
   * Builds the defaults; the pCardSet argument is not read, and the card set is always set to the
   * fixed default below. ivScore is never assigned here and stays false.
   */
  public Config(String pCardSet) {
    Dimension sScreen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension sSize;

    ivAutoEndGame = false;
    ivSounds = true;
    ivAnims = 21;
    ivBackColor1 = new Color(51, 0, 102);
    ivBackColor2 = new Color(204, 255, 102);
    ivBackColorOption = 2;
    ivBackImage = Tools.DIR_IMAGES + "Image-" + "1" + ".jpg";
    ivBackImageOption = 0;
    ivPileSet = "S*Black";
    ivCardBack = "Back1";
    ivPlayer = "Sexy Babe";
    ivAITime = 3;
    ivBrowser = "NULL";
    ivScale = 3;
    ivCardSet = "R*Bikinis";
    // Picks the largest of three window sizes whose width fits the screen: up to 800 gives
    // 640x480, up to 1024 gives 800x600, anything wider gives 1024x768.
    if (sScreen.width <= 800) {
      sSize = new Dimension(640, 480);
    }
    else if (sScreen.width <= 1024) {
      sSize = new Dimension(800, 600);
    }
    else {
      sSize = new Dimension(1024, 768);
    }
    // Centres the window by halving the leftover space, for example a 1280x1024 screen gives
    // (1280-1024)/2 = 128 and (1024-768)/2 = 128. A screen narrower than 640 makes the offset
    // negative, e.g. 600 wide gives -20.
    int sX = (sScreen.width - sSize.width) / 2;
    int sY = (sScreen.height - sSize.height) / 2;
    ivScreen = new Rectangle(new Point(sX, sY), sSize);
    ivDlgFileGame = "Alternations";
    ivDlgFileFilters = new ArrayList(10);
  }

  /**
   * Copies field by field through the getters. The Rectangle and the List are the same instances
   * as in pConfig, so changing the screen rectangle or the filter list through either Config shows
   * up in both; Color and String values are immutable.
   */
  public Config(Config pConfig) {
    ivAutoEndGame = pConfig.isAutoEndGame();
    ivSounds = pConfig.isSounds();
    ivAnims = pConfig.getAnims();
    ivBackColor1 = pConfig.getBackColor1();
    ivBackColor2 = pConfig.getBackColor2();
    ivBackColorOption = pConfig.getBackColorOption();
    ivBackImage = pConfig.getBackImage();
    ivBackImageOption = pConfig.getBackImageOption();
    ivPileSet = pConfig.getPileSet();
    ivCardSet = pConfig.getCardSet();
    ivCardBack = pConfig.getCardBack();
    ivPlayer = pConfig.getPlayer();
    ivScale = pConfig.getScale();
    ivScreen = pConfig.getScreen();
    ivAITime = pConfig.getAITime();
    ivBrowser = pConfig.getBrowser();
    ivDlgFileGame = pConfig.getDlgFileGame();
    ivDlgFileFilters = pConfig.getDlgFileFilters();
    ivScore = pConfig.isScore();
  }

  public int getAITime() {
    return ivAITime;
  }

  public int getAnims() {
    return ivAnims;
  }

  public Color getBackColor1() {
    return ivBackColor1;
  }

  public Color getBackColor2() {
    return ivBackColor2;
  }

  public int getBackColorOption() {
    return ivBackColorOption;
  }

  public String getBackImage() {
    return ivBackImage;
  }

  public int getBackImageOption() {
    return ivBackImageOption;
  }

  public String getBrowser() {
    return ivBrowser;
  }

  public String getCardBack() {
    return ivCardBack;
  }

  public String getCardSet() {
    return ivCardSet;
  }

  /**
   * Returns the stored list itself, so callers that add or remove filters change this Config
   * directly.
   */
  public List getDlgFileFilters() {
    return ivDlgFileFilters;
  }

  public String getDlgFileGame() {
    return ivDlgFileGame;
  }

  public String getPileSet() {
    return ivPileSet;
  }

  public String getPlayer() {
    return ivPlayer;
  }

  public int getScale() {
    return ivScale;
  }

  /**
   * Returns the stored Rectangle itself; moving or resizing it in place changes this Config
   * without calling setScreen.
   */
  public Rectangle getScreen() {
    return ivScreen;
  }

  public boolean isAutoEndGame() {
    return ivAutoEndGame;
  }

  public boolean isScore() {
    return ivScore;
  }

  public boolean isSounds() {
    return ivSounds;
  }

  public void setAITime(int pTime) {
    ivAITime = pTime;
  }

  public void setAnims(int pAnims) {
    ivAnims = pAnims;
  }

  public void setAutoEndGame(boolean pEndGame) {
    ivAutoEndGame = pEndGame;
  }

  public void setBackColor1(Color pColor1) {
    ivBackColor1 = pColor1;
  }

  public void setBackColor2(Color pColor2) {
    ivBackColor2 = pColor2;
  }

  public void setBackColorOption(int pOption) {
    ivBackColorOption = pOption;
  }

  public void setBackImage(String pImage) {
    ivBackImage = pImage;
  }

  public void setBackImageOption(int pOption) {
    ivBackImageOption = pOption;
  }

  public void setBrowser(String pBrowser) {
    ivBrowser = pBrowser;
  }

  public void setCardBack(String pCardBack) {
    ivCardBack = pCardBack;
  }

  public void setCardSet(String pCardSet) {
    ivCardSet = pCardSet;
  }

  public void setDlgFileFilters(List pFileFilters) {
    ivDlgFileFilters = pFileFilters;
  }

  public void setDlgFileGame(String pFileGame) {
    ivDlgFileGame = pFileGame;
  }

  public void setPileSet(String pPileSet) {
    ivPileSet = pPileSet;
  }

  public void setPlayer(String pPlayer) {
    ivPlayer = pPlayer;
  }

  public void setScale(int pScale) {
    ivScale = pScale;
  }

  public void setScreen(Rectangle pScreen) {
    ivScreen = pScreen;
  }

  public void setScore(boolean pScore) {
    ivScore = pScore;
  }

  public void setSounds(boolean pSounds) {
    ivSounds = pSounds;
  }
}
