/*
 * Tests language selection. Clicking each flag button on frm_main must retitle every frame and set
 * selfan.lingua. A flag click must also switch the mode back to install. The four Testi bundles
 * must hold the same keys.
 */
package telrovel;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.Test;

/** Picking a language with the flag buttons of frm_main. */
public class LinguaTest {

	@Test
	public void each_flag_puts_its_language_on_every_frame() throws Exception {
		Macchina.avvia();
		// Each row gives the flag image, then the expected f_m title, the f_p_u folder label, the
		// f_v_r start button and the f_i next button.
		String flags[][] = {
			{ "band_ted.gif", "Selfan-Installation", "Installationsordner", "PR\u00dcFEN", "Starten" },
			{ "band_fra.gif", "Installation de Selfan", "Dossier d'installation", "V\u00c9RIFIER", "Installer" },
			{ "band_ing.gif", "Selfan setup", "Install folder", "CHECK", "Install" },
			{ "band_it.gif", "Installazione di Selfan", "Cartella di installazione", "VERIFICA", "Installa" },
		};
		// In the same order as the rows of flags.
		int lingua[] = { selfan.TEDESCO, selfan.FRANCESE, selfan.INGLESE, selfan.ITALIANO };
		for (int i = 0; i < flags.length; i++) {
			// The clicks end on Italian, the language avvia starts in, so later tests find the
			// frames in Italian again.
			flag(frm_main.f_m.getContentPane(), flags[i][0]).doClick();
			assertEquals(flags[i][1], frm_main.f_m.getTitle());
			assertEquals(flags[i][2], frm_main.f_p_u.lab_sel_path.getText());
			assertEquals(flags[i][3], frm_main.f_v_r.pbn_start.getText());
			assertEquals(flags[i][4], frm_main.f_i.pbn_next.getText());
			assertEquals(lingua[i], selfan.lingua);
		}
	}

	@Test
	public void a_flag_puts_back_the_install_mode_that_it_selects() throws Exception {
		Macchina.avvia();
		// Switching to uninstall first makes the assertion show that the flag click reset the
		// mode.
		frm_main.f_m.sw_uninstall_actionPerformed(null);
		flag(frm_main.f_m.getContentPane(), "band_ing.gif").doClick();
		assertEquals(frm_main.INSTALL, frm_main.modalita);
	}

	@Test
	public void the_four_bundles_hold_the_same_keys() {
		ResourceBundle it = ResourceBundle.getBundle("Testi", new Locale("it", "IT"));
		String langs[] = { "en", "de", "fr" };
		for (int i = 0; i < langs.length; i++) {
			ResourceBundle other = ResourceBundle.getBundle("Testi", new Locale(langs[i], langs[i].toUpperCase()));
			// getBundle falls back to another bundle when a language is missing, so this checks
			// that the bundle found really is that language.
			assertEquals(langs[i], other.getLocale().getLanguage());
			// The message names the language whose keys differ.
			assertEquals(langs[i], it.keySet(), other.keySet());
		}
	}

	/**
	 * Searches the component tree depth first for a button whose ImageIcon description ends in "/"
	 * plus the image name. An ImageIcon made from a URL takes that URL as its description. Returns
	 * null when there is none, and the caller's doClick then throws.
	 */
	private static JButton flag(Container c, String image) {
		Component comps[] = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JButton && ((JButton) comps[i]).getIcon() instanceof ImageIcon
					&& ((ImageIcon) ((JButton) comps[i]).getIcon()).getDescription().endsWith("/" + image))
				return (JButton) comps[i];
			if (comps[i] instanceof Container) {
				JButton b = flag((Container) comps[i], image);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
