/*
 * Paints a bevel border of a fixed thickness around a Swing component, in shades taken from the
 * component's own background colour. The insets equal the width on all four sides, so the layout
 * reserves exactly the band that paintBorder fills, one ring per step inward.
 */
package kgd.card.player.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

//########################################################
/**
 * Thin bevel border: style 1 raised, any other lowered.
 */
public final class KBorder extends AbstractBorder {
  private int ivWidth;
  private int ivStyle;

  //--------------------------------------------------------
  public KBorder(int pWidth, int pStyle) {
    ivWidth = pWidth;
    ivStyle = pStyle;
  }

  //--------------------------------------------------------
  public Insets getBorderInsets(Component pComponent) {
    return new Insets(ivWidth, ivWidth, ivWidth, ivWidth);
  }

  //--------------------------------------------------------
  public void paintBorder(Component pComponent, Graphics pGraphics, int pX, int pY, int pW, int pH) {
    Color lvLight = pComponent.getBackground().brighter();
    Color lvDark = pComponent.getBackground().darker();
    // Each pass i draws one ring inset by i pixels; for width 2 on a 10x10 area at (0,0), ring 1
    // runs from (1,1) to (8,8).
    for (int i = 0; i < ivWidth; i++) {
      // Style 1 puts the lighter shade on the top and left edges so the edge looks raised; any
      // other value swaps the two shades.
      pGraphics.setColor(ivStyle == 1 ? lvLight : lvDark);
      pGraphics.drawLine(pX + i, pY + i, pX + pW - 1 - i, pY + i);
      pGraphics.drawLine(pX + i, pY + i, pX + i, pY + pH - 1 - i);
      pGraphics.setColor(ivStyle == 1 ? lvDark : lvLight);
      pGraphics.drawLine(pX + i, pY + pH - 1 - i, pX + pW - 1 - i, pY + pH - 1 - i);
      pGraphics.drawLine(pX + pW - 1 - i, pY + i, pX + pW - 1 - i, pY + pH - 1 - i);
    }
  }
}
