/*
 * Stand-in for JConfig's DiskFile (JConfig needs native Windows code and no registry serves it):
 * reads the file version from the file's own Windows version resource.
 */
package com.jconfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DiskFile extends DiskObject {

	DiskFile(File file) {
		super(file);
	}

	// VS_FIXEDFILEINFO: signature 0xFEEF04BD, structure version, then the file version's high
	// 32 bits (major in the high word, minor in the low word); null when the file has none
	public VersionInfo getVersion() throws IOException {
		byte b[] = Files.readAllBytes(file.toPath());
		for (int i = 0; i + 12 <= b.length; i++) {
			if (dword(b, i) == 0xFEEF04BD) {
				int ms = dword(b, i + 8);
				return new VersionInfo(ms >>> 16, ms & 0xFFFF);
			}
		}
		return null;
	}

	private static int dword(byte b[], int i) {
		return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
	}
}
