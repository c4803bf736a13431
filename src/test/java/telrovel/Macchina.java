package telrovel;

import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: the tests run in target/test-run, laid out by the build as the run folder is.
 * avvia() gives them a fresh machine (the stand-in registry as the build seeded it) and starts
 * the wizard once, through frm_main.main.
 */
class Macchina {
	static File registro = new File("registry.txt");
	private static byte[] seme;

	static void avvia() throws Exception {
		if (seme == null)
			seme = Files.readAllBytes(registro.toPath());
		Files.write(registro.toPath(), seme);
		if (frm_main.f_m == null)
			frm_main.main(new String[0]);
	}
}
