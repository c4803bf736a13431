/*
 * Stand-in for JConfig's AppProcess (JConfig needs native Windows code and no registry serves
 * it): a process started by an AppFile.
 */
package com.jconfig;

public class AppProcess {
	private Process process;

	AppProcess(Process process) {
		this.process = process;
	}

	public boolean isRunning() {
		return process.isAlive();
	}
}
