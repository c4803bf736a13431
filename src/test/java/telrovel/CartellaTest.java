package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Choosing the install folder on frm_path_upd, typed or picked with frm_dsel. */
public class CartellaTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void next_creates_the_typed_folder_and_shows_the_requirements() throws Exception {
		Macchina.avvia();
		frm_main.modalita = frm_main.INSTALL;
		File dir = new File(tmp.getRoot(), "Programmi" + File.separator + "Selfan");
		frm_main.f_p_u.txf_path.setText(dir.getPath());
		frm_main.f_p_u.pbn_next_actionPerformed(null);
		assertTrue(dir.isDirectory());
		assertEquals(dir.getPath(), selfan.path);
		assertTrue(frm_main.f_v_r.isVisible());
	}

	@Test
	public void the_dialog_gives_the_approved_folder_and_none_when_cancelled() throws Exception {
		File dir = tmp.newFolder();
		frm_dsel fsb = new frm_dsel();
		fsb.fc1.setSelectedFile(dir);
		fsb.fc1.approveSelection();
		assertEquals(dir, fsb.fc1.getSelectedFile());
		fsb.fc1.setSelectedFile(dir);
		fsb.fc1.cancelSelection();
		assertNull(fsb.fc1.getSelectedFile());
	}
}
