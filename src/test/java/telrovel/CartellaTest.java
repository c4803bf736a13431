/*
 * Tests the choice of install folder. A path typed on frm_path_upd followed by Next must create
 * the folder, store it in selfan.path and move on to frm_ver_req. A folder that cannot be created
 * must show err_026 and stay on the frame. frm_dsel must hand back an approved folder and null
 * after a cancel.
 */
package telrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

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
		// modalita is shared static state that other tests change, so it is set to INSTALL here.
		frm_main.modalita = frm_main.INSTALL;
		// Two levels that do not exist yet, so Next has to create the parent as well.
		File dir = new File(tmp.getRoot(), "Programmi" + File.separator + "Selfan");
		frm_main.f_p_u.txf_path.setText(dir.getPath());
		frm_main.f_p_u.pbn_next_actionPerformed(null);
		assertTrue(dir.isDirectory());
		assertEquals(dir.getPath(), selfan.path);
		assertTrue(frm_main.f_v_r.isVisible());
	}

	@Test(timeout = 60000)
	public void a_folder_that_cannot_be_created_gives_err_026_and_stays_on_the_frame() throws Exception {
		Macchina.avvia();
		frm_main.modalita = frm_main.INSTALL;
		// Hidden first so the final assertion proves Next did not show it, rather than a leftover
		// from an earlier test.
		frm_main.f_v_r.hide();
		// The parent is an ordinary file made by newFile, so no folder can be created below it.
		frm_main.f_p_u.txf_path.setText(new File(tmp.newFile(), "Selfan").getPath());
		// Compared with the Italian text, because avvia loads the Italian bundle into res.
		assertEquals(Arrays.asList(frm_main.res.getString("err_026")),
			Macchina.chiudendo_i_messaggi(() -> frm_main.f_p_u.pbn_next_actionPerformed(null)));
		assertTrue(frm_main.f_p_u.isVisible());
		assertFalse(frm_main.f_v_r.isVisible());
	}

	@Test
	public void the_dialog_gives_the_approved_folder_and_none_when_cancelled() throws Exception {
		File dir = tmp.newFolder();
		frm_dsel fsb = new frm_dsel();
		fsb.fc1.setSelectedFile(dir);
		// approveSelection fires the action event at once, with no dialog on screen, so the
		// handler has already run when the next line checks.
		fsb.fc1.approveSelection();
		assertEquals(dir, fsb.fc1.getSelectedFile());
		fsb.fc1.setSelectedFile(dir);
		fsb.fc1.cancelSelection();
		assertNull(fsb.fc1.getSelectedFile());
	}
}
