/*
 * Stand-in for JConfig's AppCommand (JConfig needs native Windows code and no registry serves
 * it): the arguments an AppFile is started with.
 */
package com.jconfig;

import java.util.ArrayList;

public class AppCommand {
	ArrayList args = new ArrayList();

	public void clearArgs() {
		args.clear();
	}

	public void addArg(String arg) {
		args.add(arg);
	}
}
