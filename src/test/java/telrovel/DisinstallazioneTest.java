/*
 * Tests selfan.uninstall after a real install into a temporary folder. The first test checks that
 * the listed files, the disegni folder, both links and the registry key are gone. The second test
 * replaces install.lst and puts a regsvr32 script in the run folder, to check that a registered
 * file is unregistered at its installed path before it is deleted. The third test checks that
 * uninstalling with nothing installed gives err_018.
 */
package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Uninstall, what frm_uninstall's Next runs once it is confirmed. */
public class DisinstallazioneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uninstall_removes_the_listed_files_the_links_and_the_registry_key() throws Exception {
		Macchina.avvia();
		File dir = tmp.newFolder("Selfan");
		Macchina.installa(dir);
		selfan.uninstall();
		assertEquals("", selfan.err_code);
		assertFalse(new File(dir, "selfan.exe").exists());
		assertFalse(new File(dir, "disegni").exists());
		// The links sit in the run folder's Desktop and Programs folders, which are the paths that
		// the registry gives, as ScorciatoieTest checks.
		assertFalse(new File("Desktop", "selfan.lnk").exists());
		assertFalse(new File("Programs", "selfan.lnk").exists());
		assertFalse(selfan.selfan_installato());
	}

	@Test
	public void a_registered_file_is_unregistered_at_its_installed_path_before_it_is_deleted() throws Exception {
		Macchina.avvia();
		// install.lst is read from the working folder and shared with other tests, so its bytes
		// are saved to be written back in finally.
		File lst = new File("install.lst");
		byte orig[] = Files.readAllBytes(lst.toPath());
		// regsvr32 as install and uninstall run it here (the build puts the test run folder on the
		// PATH): it notes each file that it is asked to unregister and that is there
		File regsvr32 = new File("regsvr32");
		File log = new File("regsvr32.log");
		// The script logs only when the file still exists at the call. A log entry therefore shows
		// that /u ran before the file was deleted.
		Files.write(regsvr32.toPath(), ("#!/bin/sh\nfor a; do f=$a; done; f=${f#\\\"}; f=${f%\\\"}\n"
			+ "[ \"$2\" = /u ] && [ -f \"$f\" ] && echo \"$f\" >> regsvr32.log\nexit 0\n").getBytes());
		regsvr32.setExecutable(true);
		log.delete();
		try {
			// Only selfan.exe is listed, with its fourth field true, which this test expects to
			// make it a registered file.
			Files.write(lst.toPath(), "Selfan\nselfan.exe, path_inst, 1.0, true, false\n".getBytes());
			File dir = tmp.newFolder("Selfan");
			Macchina.installa(dir);
			selfan.uninstall();
			assertEquals("", selfan.err_code);
			assertTrue("regsvr32 /u was not given the installed file", log.isFile());
			// trim drops the newline that echo appends.
			assertEquals(new File(dir, "selfan.exe"), new File(new String(Files.readAllBytes(log.toPath())).trim()));
		}
		finally {
			// The list is put back and the script removed so that later installs use the original
			// list and no regsvr32 from here.
			Files.write(lst.toPath(), orig);
			regsvr32.delete();
		}
	}

	@Test
	public void with_nothing_installed_uninstall_reports_err_018() throws Exception {
		Macchina.avvia();
		selfan.uninstall();
		assertEquals("err_018", selfan.err_code);
	}
}
