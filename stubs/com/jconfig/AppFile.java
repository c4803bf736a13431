/*
 * Stand-in for JConfig's AppFile (JConfig needs native Windows code and no registry serves it):
 * an executable file, started as a real process.
 */
package com.jconfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AppFile {
	private File file;

	AppFile(File file) {
		this.file = file;
	}

	public AppCommand getCommand(String verb) {
		return new AppCommand();
	}

	public AppProcess performCommand(AppCommand cmd, int flags) throws IOException {
		ArrayList command = new ArrayList();
		command.add(file.getPath());
		command.addAll(cmd.args);
		return new AppProcess(new ProcessBuilder(command).inheritIO().start());
	}
}
