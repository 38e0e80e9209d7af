/*
 * Shows help pages from the Doc folder in a reusable window that follows activated links itself.
 * showPage turns a relative name into a file URL, and both it and link clicks go through showURL,
 * which loads the page and brings the window forward.
 */
package kgd.card.player.gui;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//########################################################
/**
 * Help window showing the pages of Doc; links are followed.
 */
public final class FrmHelp extends JFrame {
  private JEditorPane ivPane = new JEditorPane();

  //--------------------------------------------------------
  public FrmHelp() {
    setTitle(Tools.translate("Help-Title"));
    setIconImage(Tools.getProgramIconImage());
    // The pane must stay read-only, since an editable JEditorPane fires no hyperlink events.
    ivPane.setEditable(false);
    ivPane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          showURL(event.getURL());
        }
      }
    });
    getContentPane().add(new JScrollPane(ivPane));
    setSize(640, 480);
  }

  //--------------------------------------------------------
  /**
   * Shows the page Doc/pLink.
   */
  public void showPage(String pLink) {
    try {
      showURL(new URL("file:" + Tools.DIR_DOC + pLink));
    } catch (Exception e) {
      Tools.logError(e);
    }
  }

  //--------------------------------------------------------
  private void showURL(URL pUrl) {
    try {
      ivPane.setPage(pUrl);
    } catch (Exception e) {
      Tools.logError(e);
    }
    // The window is shown and raised even when the page failed to load.
    setVisible(true);
    toFront();
  }
}
