package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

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
		assertFalse(new File("Desktop", "selfan.lnk").exists());
		assertFalse(new File("Programs", "selfan.lnk").exists());
		assertFalse(selfan.selfan_installato());
	}

	@Test
	public void with_nothing_installed_uninstall_reports_err_018() throws Exception {
		Macchina.avvia();
		selfan.uninstall();
		assertEquals("err_018", selfan.err_code);
	}
}
