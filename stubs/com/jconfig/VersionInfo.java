/*
 * Stand-in for JConfig's VersionInfo (JConfig needs native Windows code and no registry serves
 * it): a major and a minor version number.
 */
package com.jconfig;

public class VersionInfo {
	private int major, minor;

	VersionInfo(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajorVersion() {
		return major;
	}

	public int getMinorVersion() {
		return minor;
	}

	public String getVersionString() {
		return major + "." + minor;
	}
}
