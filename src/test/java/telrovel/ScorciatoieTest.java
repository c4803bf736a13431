package telrovel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's own shortcut, made at the start and removed at the exit. */
public class ScorciatoieTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void create_icons_puts_the_installer_link_on_the_desktop_and_remove_icons_deletes_it() throws Exception {
		File desktop = tmp.newFolder("Desktop");
		File programs = tmp.newFolder("Programs");
		File reg = tmp.newFile("registry.txt");
		FileWriter w = new FileWriter(reg);
		w.write("[HKEY_CURRENT_USER\\" + selfan.KEY_REG_SHELL_FOLDERS + "]\n"
			+ "Desktop=" + desktop + "\nPrograms=" + programs + "\n");
		w.close();
		String before = System.getProperty("registry.file");
		System.setProperty("registry.file", reg.getPath());
		try {
			selfan.path_desktop = null;
			selfan.verifica_o_s();
			selfan.create_icons(true);
			File link = new File(desktop, "selfan_install.lnk");
			assertTrue(selfan.err_code + ": no link", link.isFile());
			selfan.remove_icons(true);
			assertFalse(link.exists());
		}
		finally {
			if (before == null)
				System.clearProperty("registry.file");
			else
				System.setProperty("registry.file", before);
		}
	}
}
