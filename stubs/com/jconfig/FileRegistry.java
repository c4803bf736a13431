/*
 * Stand-in for JConfig's FileRegistry (JConfig needs native Windows code and no registry serves
 * it): files, volumes and processes through the JDK; launchURL stands in for the browser and
 * only prints the address it was asked to open.
 */
package com.jconfig;

import java.io.File;

public class FileRegistry {
	private static boolean inited = false;

	public static void initialize(File dir, int flags) {
		if (dir.isDirectory())
			inited = true;
	}

	public static boolean isInited() {
		return inited;
	}

	public static DiskVolume[] getVolumes() {
		File roots[] = File.listRoots();
		DiskVolume dv[] = new DiskVolume[roots.length];
		for (int i = 0; i < roots.length; i++)
			dv[i] = new DiskVolume(roots[i]);
		return dv;
	}

	public static DiskObject createDiskObject(File file, int flags) {
		if (!file.exists())
			return null;
		return new DiskFile(file);
	}

	public static AppFile createAppFile(File file) {
		return new AppFile(file);
	}

	public static int launchURL(String url, int flags, Object unused) {
		System.out.println("Browser stand-in, asked to open: " + url);
		return 0;
	}
}
