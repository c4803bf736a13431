/*
 * Stand-in for JConfig's VersionNumber (JConfig needs native Windows code and no registry serves
 * it): a version written as "major.minor".
 */
package com.jconfig;

public class VersionNumber extends VersionInfo {

	public VersionNumber(String vers) {
		super(part(vers, 0), part(vers, 1));
	}

	private static int part(String vers, int n) {
		String parts[] = vers.split("\\.");
		return n < parts.length ? Integer.parseInt(parts[n].trim()) : 0;
	}
}
