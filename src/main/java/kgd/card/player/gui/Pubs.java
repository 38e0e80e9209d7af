package kgd.card.player.gui;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

//########################################################
/**
 * The pubs of Images/Pubs.lst (a picture and its address a line), handed out in turn.
 */
public final class Pubs {
  private List ivPubs = new ArrayList();
  private int ivNext = 0;

  //--------------------------------------------------------
  public Pubs() throws Exception {
    List lvLines = Files.readAllLines(new File(Tools.DIR_IMAGES + "Pubs.lst").toPath());
    for (int i = 0; i < lvLines.size(); i++) {
      // Words are split on whitespace after trimming. Lines without exactly two words, including
      // blank ones, are skipped.
      String[] lvWords = ((String) lvLines.get(i)).trim().split("\\s+");
      if (lvWords.length == 2) {
        // A malformed address throws and stops the whole constructor.
        ivPubs.add(new Pub(lvWords[0], new URL(lvWords[1])));
      }
    }
  }

  //--------------------------------------------------------
  /**
   * The next pub, back to the first after the last.
   */
  public Pub nextPub() {
    // Needs at least one pub; with none, get(0) throws.
    Pub lvPub = (Pub) ivPubs.get(ivNext);
    // Wraps around: with 3 pubs, the order is 0, 1, 2, 0, ...
    ivNext = (ivNext + 1) % ivPubs.size();
    return lvPub;
  }
}
