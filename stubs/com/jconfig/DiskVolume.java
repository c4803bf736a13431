/*
 * Stand-in for JConfig's DiskVolume (JConfig needs native Windows code and no registry serves
 * it): one root of the file system, with its real free space.
 */
package com.jconfig;

import java.io.File;

public class DiskVolume extends DiskObject {

	DiskVolume(File root) {
		super(root);
	}

	public String getPrefix() {
		return file.getPath();
	}

	public long getFreeSpace() {
		return file.getUsableSpace();
	}
}
