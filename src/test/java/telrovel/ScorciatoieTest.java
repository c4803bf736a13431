/*
 * Tests start-up and the installer's own desktop shortcut. avvia must show the wizard with
 * path_desktop taken from the registry. create_icons(true) and remove_icons(true) must add and
 * remove selfan_install.lnk. A desktop folder missing together with its parent must be created for
 * the link.
 */
package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start and exit: the wizard's frame, and the installer's own shortcut on the desktop. */
public class ScorciatoieTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void the_start_shows_the_wizard_with_the_desktop_of_the_registry() throws Exception {
		Macchina.avvia();
		assertTrue(frm_main.f_m.isVisible());
		// The registry's desktop path resolves to the Desktop folder of the run folder.
		assertEquals(new File("Desktop").getAbsolutePath(), selfan.path_desktop);
		assertTrue(new File("c:\\temp").isDirectory());
	}

	@Test
	public void create_icons_puts_the_installer_link_on_the_desktop_and_remove_icons_deletes_it() throws Exception {
		Macchina.avvia();
		File link = new File("Desktop", "selfan_install.lnk");
		// Deleted first so the next assertion proves create_icons made the link.
		link.delete();
		selfan.create_icons(true);
		// The message carries err_code to explain a missing link.
		assertTrue(selfan.err_code + ": no link", link.isFile());
		selfan.remove_icons(true);
		assertFalse(link.exists());
	}

	@Test
	public void the_link_goes_into_a_desktop_folder_missing_with_its_parent() throws Exception {
		Macchina.avvia();
		String desktop = selfan.path_desktop;
		// Neither Utente nor Desktop exists yet.
		File dir = new File(tmp.getRoot(), "Utente" + File.separator + "Desktop");
		selfan.path_desktop = dir.getPath();
		try {
			selfan.create_icons(true);
		}
		finally {
			// path_desktop is static, so it is restored in finally to keep later tests on the run
			// folder's Desktop.
			selfan.path_desktop = desktop;
		}
		assertTrue(new File(dir, "selfan_install.lnk").isFile());
	}
}
