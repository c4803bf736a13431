/*
 * Tests selfan.update_files against an HTTP server on loopback that serves a temporary folder as
 * the update site. Each test resets the machine with Macchina.avvia, installs into a temporary
 * folder, writes update.lst and payload files into the served folder, and then checks err_code and
 * the installed bytes. The cases are: listed higher versions replace the installed files, a listed
 * file that is not installed is downloaded, and an older listing leaves the installed file alone.
 */
package telrovel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Update from a server: a static HTTP server on loopback, serving a folder. */
public class AggiornamentoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void update_replaces_the_installed_files_with_those_of_update_lst() throws Exception {
		Macchina.avvia();
		File dir = tmp.newFolder("Selfan");
		Macchina.installa(dir);
		File srv = tmp.newFolder("server");
		Files.write(new File(srv, "update.lst").toPath(), "Selfan\nselfan.zip, path_inst, 1.1, 18/12/26\nselfan.exe, path_inst, 1.1, 01/06/2099\n".getBytes());
		Files.write(new File(srv, "selfan.exe").toPath(), "Selfan 1.1".getBytes());
		Files.write(new File(srv, "selfan.zip").toPath(), "zip 1.1".getBytes());
		aggiorna(srv);
		assertEquals("", selfan.err_code);
		assertEquals("zip 1.1", new String(Files.readAllBytes(new File(dir, "selfan.zip").toPath())));
		assertEquals("Selfan 1.1", new String(Files.readAllBytes(new File(dir, "selfan.exe").toPath())));
	}

	@Test
	public void update_downloads_a_file_not_yet_installed_and_keeps_a_newer_installed_one() throws Exception {
		Macchina.avvia();
		File dir = tmp.newFolder("Selfan");
		Macchina.installa(dir);
		// The installed exe bytes are kept so the final assertion can show that the 1.0 listing
		// did not overwrite them.
		byte exe[] = Files.readAllBytes(new File(dir, "selfan.exe").toPath());
		File srv = tmp.newFolder("server");
		Files.write(new File(srv, "update.lst").toPath(), "Selfan\nleggimi.txt, path_inst, 1.0, 01/01/2001\nselfan.exe, path_inst, 1.0, 01/01/2001\n".getBytes());
		Files.write(new File(srv, "leggimi.txt").toPath(), "Selfan".getBytes());
		Files.write(new File(srv, "selfan.exe").toPath(), "Selfan 0.9".getBytes());
		aggiorna(srv);
		assertEquals("", selfan.err_code);
		assertEquals("Selfan", new String(Files.readAllBytes(new File(dir, "leggimi.txt").toPath())));
		assertArrayEquals(exe, Files.readAllBytes(new File(dir, "selfan.exe").toPath()));
	}

	/** update_files against a static HTTP server on loopback that serves srv. */
	private static void aggiorna(final File srv) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The request path maps straight onto a file under srv, so a GET of /update.lst
				// serves srv/update.lst. A missing file makes the handler throw.
				byte b[] = Files.readAllBytes(new File(srv, ex.getRequestURI().getPath()).toPath());
				// The content length is the exact byte count, so the body is sent in fixed length.
				ex.sendResponseHeaders(200, b.length);
				OutputStream out = ex.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		server.start();
		try {
			// host_server is static, so it must be set before update_files runs, and it keeps this
			// value for the tests that follow.
			selfan.host_server = "http://localhost:" + server.getAddress().getPort();
			selfan.update_files();
		}
		finally {
			// Stopped in finally so the port is released even when update_files throws.
			server.stop(0);
		}
	}

	@Test
	public void with_nothing_installed_update_reports_err_019() throws Exception {
		Macchina.avvia();
		// Nothing is started on port 1 here. With nothing installed, the expected result is
		// err_019.
		selfan.host_server = "http://localhost:1";
		selfan.update_files();
		assertEquals("err_019", selfan.err_code);
	}
}
