/*
 * Stand-in for the JNI Registry library's RegistryKey: a key of the registry file kept by
 * Registry (see there).
 */
package com.ice.jni.registry;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RegistryKey {
	String name;

	RegistryKey(String name) {
		this.name = name;
	}

	public RegistryKey openSubKey(String subKey) throws IOException {
		return openSubKey(subKey, 0);
	}

	// a key exists where it or a key below it is written in the file
	public RegistryKey openSubKey(String subKey, int access) throws IOException {
		String full = name + "\\" + subKey;
		for (Iterator k = Registry.read().keySet().iterator(); k.hasNext();) {
			if (within((String) k.next(), full))
				return new RegistryKey(full);
		}
		throw new IOException("no such key: " + full);
	}

	public String getStringValue(String valueName) throws IOException {
		Map values = (Map) Registry.read().get(name);
		if (values == null || !values.containsKey(valueName))
			throw new IOException("no such value: " + name + " " + valueName);
		return (String) values.get(valueName);
	}

	public RegistryKey createSubKey(String subKey, String className, int access) throws IOException {
		String full = name + "\\" + subKey;
		TreeMap keys = Registry.read();
		if (!keys.containsKey(full)) {
			keys.put(full, new TreeMap(String.CASE_INSENSITIVE_ORDER));
			Registry.write(keys);
		}
		return new RegistryKey(full);
	}

	public void setValue(RegStringValue value) throws IOException {
		TreeMap keys = Registry.read();
		Map values = (Map) keys.get(name);
		if (values == null)
			throw new IOException("no such key: " + name);
		values.put(value.name, value.data);
		Registry.write(keys);
	}

	// removes the key with the keys below it
	public void deleteSubKey(String subKey) throws IOException {
		String full = name + "\\" + subKey;
		TreeMap keys = Registry.read();
		boolean found = false;
		for (Iterator k = keys.keySet().iterator(); k.hasNext();) {
			if (within((String) k.next(), full)) {
				k.remove();
				found = true;
			}
		}
		if (!found)
			throw new IOException("no such key: " + full);
		Registry.write(keys);
	}

	// key is full or a key below it
	private static boolean within(String key, String full) {
		return key.equalsIgnoreCase(full) || key.toUpperCase().startsWith(full.toUpperCase() + "\\");
	}

	public void closeKey() {
	}
}
