/*
 * Maps each key to a Stat of won, lost and best values, kept as one properties line per key.
 * decode replaces the properties with the file's content and adds one Stat per entry. updateStats
 * changes the map and the properties together and stores them, so the file then holds every key
 * decode read plus this one.
 */
package kgd.card.player.io;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kgd.card.player.gui.Stat;
import kgd.card.player.gui.Tools;

//########################################################
/**
 * The statistics of every key, in Stats.properties (user folder): "key=won,lost,best".
 */
public final class StatCodec {
  private static final File cvFile = new File(Tools.DIR_USER + "Stats.properties");

  private Properties ivProps = new Properties();
  private Map ivStats = new HashMap();

  //--------------------------------------------------------
  public void decode() throws Exception {
    ivProps = ConfigCodec.load(cvFile);
    for (String lvKey : ivProps.stringPropertyNames()) {
      // Each value needs at least three comma-separated integers. Fewer values throw
      // ArrayIndexOutOfBoundsException, and other text throws NumberFormatException, ending decode
      // part way through.
      String[] lvValues = ivProps.getProperty(lvKey).split(",");
      ivStats.put(lvKey, new Stat(lvKey, Integer.parseInt(lvValues[0]), Integer.parseInt(lvValues[1]),
        Integer.parseInt(lvValues[2])));
    }
  }

  //--------------------------------------------------------
  public Map getStats() {
    return ivStats;
  }

  //--------------------------------------------------------
  public void updateStats(Stat pStat) throws Exception {
    ivStats.put(pStat.getKey(), pStat);
    // A Stat with won 3, lost 2 and best 460 is written as "3,2,460".
    ivProps.put(pStat.getKey(), pStat.getWon() + "," + pStat.getLost() + "," + pStat.getBest());
    ConfigCodec.store(ivProps, cvFile);
  }
}
