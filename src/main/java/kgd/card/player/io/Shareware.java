/*
 * Answers questions about the product's title, version, edition, registration and trial age. The
 * product facts come from a properties file in the home folder, read once when the object is
 * built. If that read fails with an IOException, it is logged and the properties stay empty, so
 * the getters return null and both edition tests return false. Registration and first-run data
 * live in separate files in the user folder and are read again on each call.
 */
package kgd.card.player.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Properties;
import java.util.zip.CRC32;

import kgd.card.player.gui.Tools;

//########################################################
/**
 * The product (Title, Version, Edition of Shareware.properties), its registration and first run.
 */
public final class Shareware {
  private Properties ivProps = new Properties();

  //--------------------------------------------------------
  public Shareware() {
    this(new File(Tools.DIR_HOME + "Shareware.properties"));
  }

  //--------------------------------------------------------
  Shareware(File pFile) {
    try {
      ivProps = ConfigCodec.load(pFile);
    } catch (IOException e) {
      Tools.logError(e);
    }
  }

  //--------------------------------------------------------
  public String getTitle() {
    return ivProps.getProperty("Title");
  }

  //--------------------------------------------------------
  public String getVersion() {
    return ivProps.getProperty("Version");
  }

  //--------------------------------------------------------
  public boolean isFreeware() {
    return "freeware".equals(ivProps.getProperty("Edition"));
  }

  //--------------------------------------------------------
  public boolean isCommercial() {
    return "commercial".equals(ivProps.getProperty("Edition"));
  }

  //--------------------------------------------------------
  /**
   * Registration.properties (user folder) has a Name and its Key: CRC32 of name + title, upper hex.
   */
  public boolean isRegistered() {
    try {
      Properties lvReg = ConfigCodec.load(new File(Tools.DIR_USER + "Registration.properties"));
      CRC32 lvCrc = new CRC32();
      // The checksum covers the UTF-8 bytes of the name followed by the title. Long.toHexString
      // writes no leading zeros, so a stored Key only matches if it also has none and uses
      // upper-case letters.
      lvCrc.update((lvReg.getProperty("Name") + getTitle()).getBytes("UTF-8"));
      // The name is checked for null here, after hashing, so a missing Name still returns false.
      return lvReg.getProperty("Name") != null
        && Long.toHexString(lvCrc.getValue()).toUpperCase().equals(lvReg.getProperty("Key"));
    } catch (IOException e) {
      // An IOException while reading the registration file counts as not registered.
      return false;
    }
  }

  //--------------------------------------------------------
  /**
   * Days since the date in FirstRun.txt (user folder), written by the first call.
   */
  public int getElapsedDays() throws IOException {
    File lvFile = new File(Tools.DIR_USER + "FirstRun.txt");
    // Only the first call writes a date, creating the user folder if needed. The date is in ISO
    // form such as 2000-01-31, which LocalDate.parse reads back.
    if (!lvFile.exists()) {
      lvFile.getParentFile().mkdirs();
      Files.write(lvFile.toPath(), LocalDate.now().toString().getBytes());
    }
    // Only the trimmed first line is read, and an empty file makes get(0) throw. The count is 0 on
    // the first day and negative if the clock is set back before the stored date.
    LocalDate lvFirst = LocalDate.parse(Files.readAllLines(lvFile.toPath()).get(0).trim());
    return (int) ChronoUnit.DAYS.between(lvFirst, LocalDate.now());
  }
}
