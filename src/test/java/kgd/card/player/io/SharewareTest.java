/*
 * Tests that Shareware takes its edition, registration and first-run date from files in the user
 * directory. Each test writes only the files it needs, and the teardown deletes all three so that
 * every test starts without them.
 */
package kgd.card.player.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;

import kgd.card.player.gui.Tools;

public class SharewareTest {

  @After
  public void tearDown() {
    for (String lvName : new String[] {"Edition.properties", "Registration.properties", "FirstRun.txt"}) {
      new File(Tools.DIR_USER + lvName).delete();
    }
  }

  private static File write(String pName, String pText) throws Exception {
    File lvFile = new File(Tools.DIR_USER + pName);
    // Creates the user directory if it is absent; otherwise Files.write would fail.
    lvFile.getParentFile().mkdirs();
    Files.write(lvFile.toPath(), pText.getBytes());
    return lvFile;
  }

  @Test
  public void testReadsEachEdition() throws Exception {
    Shareware lvShipped = new Shareware();
    assertEquals("2M Solitaires Collection 1.0", lvShipped.getTitle() + " " + lvShipped.getVersion());
    // Without Edition.properties, the edition is neither freeware nor commercial.
    assertFalse(lvShipped.isFreeware() || lvShipped.isCommercial());
    assertTrue(new Shareware(write("Edition.properties", "Edition=freeware\n")).isFreeware());
    assertTrue(new Shareware(write("Edition.properties", "Edition=commercial\n")).isCommercial());
  }

  @Test
  public void testRefusesMissingOrWrongRegistration() throws Exception {
    assertFalse(new Shareware().isRegistered());
    write("Registration.properties", "Name=Jean Paul\nKey=0BADC0DE\n");
    assertFalse(new Shareware().isRegistered());
  }

  @Test
  public void testCountsElapsedDaysFromFirstRun() throws Exception {
    // Without FirstRun.txt, zero days have elapsed.
    assertEquals(0, new Shareware().getElapsedDays());
    // LocalDate prints as yyyy-MM-dd, so today minus 12 days must read back as 12.
    write("FirstRun.txt", LocalDate.now().minusDays(12) + "\n");
    assertEquals(12, new Shareware().getElapsedDays());
  }
}
