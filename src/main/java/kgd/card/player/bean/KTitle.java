/*
 * Makes a label whose text is centred horizontally and whose background colour is actually
 * painted.
 */
package kgd.card.player.bean;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

//########################################################
/**
 * Opaque label with its text centred.
 */
public final class KTitle extends JLabel {

  //--------------------------------------------------------
  public KTitle(String pText, Color pForeground, Color pBackground) {
    super(pText, SwingConstants.CENTER);
    setForeground(pForeground);
    setBackground(pBackground);
    // A JLabel does not fill its background unless it is opaque, so without this the given
    // background colour would not show.
    setOpaque(true);
  }
}
