/*
 * Builds the list of games a title offers: each non-blank line of the title's list file names a
 * game file, whose Name and Rules properties are read. Names, files and rule arrays are kept in
 * three parallel lists sharing one index, and the list shows the names. The constructor also
 * records itself in a static field for getInstance.
 */
package kgd.card.player.gui;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractListModel;

//########################################################
/**
 * Names of the title's games, read from Games/title.lst (a game file a line) and the header of each
 * game file (Name, Rules). The last one made is the one the game chooser shows.
 */
public final class HeaderListModel extends AbstractListModel {
  private static HeaderListModel cvInstance;

  private List ivNames = new ArrayList();
  private List ivFiles = new ArrayList();
  private List ivRules = new ArrayList();

  //--------------------------------------------------------
  public HeaderListModel(String pTitle) {
    try {
      // Any failure, including a missing list or game file, ends the reading; the games read
      // before it stay, and the lists stay aligned because all three are appended only after a
      // header loads.
      List lvLines = Files.readAllLines(new File(Tools.DIR_GAMES + pTitle + ".lst").toPath());
      for (int i = 0; i < lvLines.size(); i++) {
        String lvLine = ((String) lvLines.get(i)).trim();
        if (lvLine.length() == 0) {
          continue;
        }
        File lvFile = new File(Tools.DIR_GAMES + lvLine);
        Properties lvHeader = new Properties();
        FileInputStream lvIn = new FileInputStream(lvFile);
        lvHeader.load(lvIn);
        lvIn.close();
        ivNames.add(lvHeader.getProperty("Name"));
        ivFiles.add(lvFile);
        // A game without Rules still gets a one-entry array.
        ivRules.add(lvHeader.getProperty("Rules", "").split("\\|"));
      }
    } catch (Exception e) {
      Tools.logError(e);
    }
    cvInstance = this;
  }

  //--------------------------------------------------------
  static HeaderListModel getInstance() {
    return cvInstance;
  }

  //--------------------------------------------------------
  public int getSize() {
    return ivNames.size();
  }

  //--------------------------------------------------------
  public Object getElementAt(int pIndex) {
    return ivNames.get(pIndex);
  }

  //--------------------------------------------------------
  File getFile(int pIndex) {
    return (File) ivFiles.get(pIndex);
  }

  //--------------------------------------------------------
  String[] getRules(int pIndex) {
    return (String[]) ivRules.get(pIndex);
  }
}
