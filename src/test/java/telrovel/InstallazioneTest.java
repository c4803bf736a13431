/*
 * Tests installation from the list and payload in the run folder. The first test runs
 * frm_install's Next and checks the files, the install log lines, the exe path in the registry and
 * both links. The second test pre-fills the folder with files carrying version resources, to check
 * that only a lower installed version is replaced. The third test checks that a list line with the
 * wrong number of fields gives err_002.
 */
package telrovel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ice.jni.registry.Registry;

/** Install, from frm_install's Next, with the list and payload of the run folder. */
public class InstallazioneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the frame shows an error in a dialog that waits for a click
	@Test(timeout = 60000)
	public void install_puts_the_files_in_the_folder_and_registers_them_with_log_and_links() throws Exception {
		Macchina.avvia();
		File dir = tmp.newFolder("Selfan");
		File exe = new File(dir, "selfan.exe");
		File disegno = new File(new File(dir, "disegni"), "xb.wmf");
		// The links are deleted first so the assertions at the end prove this install created
		// them.
		new File("Desktop", "selfan.lnk").delete();
		new File("Programs", "selfan.lnk").delete();
		// Next takes the target folder from the static selfan.path.
		selfan.path = dir.getPath();
		frm_main.f_i.pbn_next_actionPerformed(null);
		assertEquals("", selfan.err_code);
		assertTrue(exe.isFile());
		assertTrue(disegno.isFile());
		String log = new String(Files.readAllBytes(new File(dir, "selfan_install.log").toPath()));
		assertTrue(log, log.contains("File: " + exe + "; NOT existing in the system, installed"));
		assertTrue(log, log.contains("File: " + disegno + "; NOT existing in the system, installed"));
		// Install writes the exe path as the default value, named "", of KEY_REG_SELFAN under
		// HKEY_LOCAL_MACHINE.
		assertEquals(exe.getPath(),
			Registry.HKEY_LOCAL_MACHINE.openSubKey(selfan.KEY_REG_SELFAN).getStringValue(""));
		assertTrue(new File("Desktop", "selfan.lnk").isFile());
		assertTrue(new File("Programs", "selfan.lnk").isFile());
	}

	@Test
	public void an_installed_file_is_replaced_only_by_a_higher_version() throws Exception {
		Macchina.avvia();
		File dir = tmp.newFolder("Selfan");
		File exe = new File(dir, "selfan.exe");
		File disegno = new File(new File(dir, "disegni"), "xb.wmf");
		disegno.getParentFile().mkdir();
		// The installed exe carries version 9.0 and xb.wmf carries 0.5. The exe must stay as it
		// is, while xb.wmf gives way to the payload copy, whose length the assertion shows is 0.
		Files.write(exe.toPath(), Macchina.versione(9, 0));
		Files.write(disegno.toPath(), Macchina.versione(0, 5));
		Macchina.installa(dir);
		assertArrayEquals(Macchina.versione(9, 0), Files.readAllBytes(exe.toPath()));
		assertEquals(0, disegno.length());
		String log = new String(Files.readAllBytes(new File(dir, "selfan_install.log").toPath()));
		assertTrue(log, log.contains("File: " + exe + "; existing in the system, not installed"));
		assertTrue(log, log.contains("File: " + disegno + "; existing in the system, version lower, updated"));
	}

	@Test
	public void a_list_line_with_the_wrong_number_of_fields_gives_err_002() throws Exception {
		File lst = new File("install.lst");
		byte orig[] = Files.readAllBytes(lst.toPath());
		try {
			// Four fields where the other lists in these tests give five, so the line is rejected
			// with err_002.
			Files.write(lst.toPath(), "Selfan\nselfan.exe, path_inst, 1.0, false\n".getBytes());
			selfan.install();
			assertEquals("err_002", selfan.err_code);
		}
		finally {
			Files.write(lst.toPath(), orig);
		}
	}
}
