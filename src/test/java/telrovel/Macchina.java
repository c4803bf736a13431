package telrovel;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Test helper: the tests run in target/test-run, laid out by the build as the run folder is.
 * avvia() gives them a fresh machine (the stand-in registry as the build seeded it) and starts
 * the wizard once, through frm_main.main, in Italian.
 */
class Macchina {
	static File registro = new File("registry.txt");
	private static byte[] seme;

	static void avvia() throws Exception {
		if (seme == null)
			seme = Files.readAllBytes(registro.toPath());
		Files.write(registro.toPath(), seme);
		if (frm_main.f_m == null) {
			frm_main.main(new String[0]);
			frm_main.res = ResourceBundle.getBundle("Testi", new Locale("it", "IT"));
		}
	}

	/** Installs Selfan into dir, as frm_install's Next does. */
	static void installa(File dir) {
		selfan.path = dir.getPath();
		selfan.install();
		org.junit.Assert.assertEquals("", selfan.err_code);
	}

	/** Runs r, closing as OK would each message that it shows; gives back the messages. */
	static List<Object> chiudendo_i_messaggi(Runnable r) {
		final List<Object> messaggi = new ArrayList<Object>();
		Timer t = new Timer(100, e -> {
			Window w[] = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				if (w[i] instanceof JDialog && w[i].isShowing()
						&& ((JDialog) w[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
					messaggi.add(((JOptionPane) ((JDialog) w[i]).getContentPane().getComponent(0)).getMessage());
					w[i].dispose();
				}
			}
		});
		t.start();
		try {
			r.run();
		}
		finally {
			t.stop();
		}
		return messaggi;
	}

	/** A file carrying a Windows version resource (its fixed-info block) of that version. */
	static byte[] versione(int major, int minor) {
		byte b[] = new byte[64];
		int words[] = { 0xFEEF04BD, 0x10000, major << 16 | minor };
		for (int w = 0; w < words.length; w++)
			for (int i = 0; i < 4; i++)
				b[16 + 4 * w + i] = (byte) (words[w] >>> 8 * i);
		return b;
	}
}
