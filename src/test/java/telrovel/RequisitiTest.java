/*
 * Tests the requirements check. CHECK on frm_ver_req must tick every box on the seeded host and
 * set fl_install_mdac. verifica_explorer_vs must report err_022 when the Internet Explorer key is
 * gone, and err_023 when it points at a file older than version 6.
 */
package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryKey;

/** The requirements check, CHECK on frm_ver_req. */
public class RequisitiTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the frame shows an error in a dialog that waits for a click
	@Test(timeout = 60000)
	public void check_ticks_every_requirement_that_the_seeded_host_meets() throws Exception {
		Macchina.avvia();
		// The check gets an existing folder as the install path.
		selfan.path = tmp.newFolder("Selfan").getPath();
		frm_main.f_v_r.pbn_start_actionPerformed(null);
		assertTrue(frm_main.f_v_r.ck_os.isSelected());
		assertTrue(frm_main.f_v_r.ck_ram.isSelected());
		assertTrue(frm_main.f_v_r.ck_hd.isSelected());
		assertTrue(frm_main.f_v_r.ck_explorer_vs.isSelected());
		assertTrue(frm_main.f_v_r.ck_temp.isSelected());
		assertTrue(frm_main.f_v_r.ck_start_w98.isSelected());
		assertTrue(selfan.fl_install_mdac);
	}

	@Test
	public void without_internet_explorer_in_the_registry_the_check_reports_err_022() throws Exception {
		Macchina.avvia();
		// deleteSubKey removes the key together with every key below it.
		Registry.HKEY_LOCAL_MACHINE.deleteSubKey(selfan.KEY_REG_EXPLORER);
		selfan.verifica_explorer_vs();
		assertEquals("err_022", selfan.err_code);
	}

	@Test
	public void internet_explorer_older_than_6_is_reported_as_err_023() throws Exception {
		Macchina.avvia();
		File ie = tmp.newFile("iexplore.exe");
		// The file carries a version resource of 5.5, and the key's default value, named "", is
		// pointed at it.
		Files.write(ie.toPath(), Macchina.versione(5, 5));
		RegistryKey key = Registry.HKEY_LOCAL_MACHINE.openSubKey(selfan.KEY_REG_EXPLORER);
		RegStringValue val = new RegStringValue(key, "");
		val.setData(ie.getPath());
		key.setValue(val);
		selfan.verifica_explorer_vs();
		assertEquals("err_023", selfan.err_code);
	}
}
