/*
 * Stand-in for the JNI Registry library's RegStringValue: a named string value of a key, written
 * to the registry file by RegistryKey.setValue.
 */
package com.ice.jni.registry;

public class RegStringValue {
	String name;
	String data = "";

	public RegStringValue(RegistryKey key, String name) {
		this.name = name;
	}

	public void setData(String data) {
		this.data = data;
	}
}
