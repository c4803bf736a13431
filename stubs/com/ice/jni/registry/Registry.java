/*
 * Stand-in for the JNI Registry library (com.ice.jni.registry), which reaches the Windows
 * registry through native code and is served by no package registry. Here the keys and their
 * string values live in one plain text file, named by the system property "registry.file"
 * (default: registry.txt in the working directory), read at each look-up and written at each
 * change:
 *   [HKEY_LOCAL_MACHINE\SOFTWARE\...]   a key
 *   name=value                          one of its values; "=value" is the default value
 * Key names are compared without regard to case, as Windows does.
 */
package com.ice.jni.registry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Registry {
	public static RegistryKey HKEY_LOCAL_MACHINE = new RegistryKey("HKEY_LOCAL_MACHINE");
	public static RegistryKey HKEY_CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");

	public static RegistryKey getTopLevelKey(String name) {
		if (name.equalsIgnoreCase(HKEY_CURRENT_USER.name))
			return HKEY_CURRENT_USER;
		if (name.equalsIgnoreCase(HKEY_LOCAL_MACHINE.name))
			return HKEY_LOCAL_MACHINE;
		return null;
	}

	static File file() {
		return new File(System.getProperty("registry.file", "registry.txt"));
	}

	// key name -> (value name -> value)
	static TreeMap read() throws IOException {
		TreeMap keys = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		if (!file().exists())
			return keys;
		BufferedReader in = new BufferedReader(new FileReader(file()));
		try {
			Map values = null;
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("[") && line.endsWith("]")) {
					values = new TreeMap(String.CASE_INSENSITIVE_ORDER);
					keys.put(line.substring(1, line.length() - 1), values);
				}
				else if (values != null && line.indexOf('=') >= 0) {
					int pos = line.indexOf('=');
					values.put(line.substring(0, pos), line.substring(pos + 1));
				}
			}
		}
		finally {
			in.close();
		}
		return keys;
	}

	static void write(TreeMap keys) throws IOException {
		FileWriter out = new FileWriter(file());
		try {
			for (Iterator k = keys.entrySet().iterator(); k.hasNext();) {
				Map.Entry key = (Map.Entry) k.next();
				out.write("[" + key.getKey() + "]\n");
				for (Iterator v = ((Map) key.getValue()).entrySet().iterator(); v.hasNext();) {
					Map.Entry val = (Map.Entry) v.next();
					out.write(val.getKey() + "=" + val.getValue() + "\n");
				}
				out.write("\n");
			}
		}
		finally {
			out.close();
		}
	}
}
