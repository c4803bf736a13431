/*
 * Stand-in for JConfig's DiskObject (JConfig needs native Windows code and no registry serves
 * it): a file or volume of the file system, with its name and dates.
 */
package com.jconfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

public class DiskObject {
	protected File file;

	DiskObject(File file) {
		this.file = file;
	}

	public String getDisplayName() {
		return file.getName().length() > 0 ? file.getName() : file.getPath();
	}

	public DateBundle getDateBundle() throws IOException {
		return new DateBundle(Files.readAttributes(file.toPath(), BasicFileAttributes.class));
	}
}
