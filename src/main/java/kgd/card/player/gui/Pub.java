/*
 * Pairs a picture file name from the Images folder with the URL it leads to; the icon is built
 * anew from that name on each getIcon call.
 */
package kgd.card.player.gui;

import java.net.URL;

import javax.swing.Icon;

//########################################################
/**
 * A freeware pub: a picture of Images and the address it opens.
 */
public final class Pub {
  private String ivPicture;
  private URL ivUrl;

  //--------------------------------------------------------
  public Pub(String pPicture, URL pUrl) {
    ivPicture = pPicture;
    ivUrl = pUrl;
  }

  //--------------------------------------------------------
  public URL getUrl() {
    return ivUrl;
  }

  //--------------------------------------------------------
  public Icon getIcon() {
    return Tools.getIcon(ivPicture);
  }
}
