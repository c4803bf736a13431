/*
 * Stand-in for JConfig's Trace (JConfig needs native Windows code and no registry serves it):
 * prints the program's trace lines to the console (1), to the stream given to setOut (2) or
 * nowhere (3).
 */
package com.jconfig;

import java.io.PrintStream;

public class Trace {
	private static int destination = 1;
	private static PrintStream out = System.out;

	public static void setDestination(int dest) {
		destination = dest;
	}

	public static void setOut(PrintStream stream) {
		out = stream;
	}

	public static void println(String str) {
		if (destination == 1)
			System.out.println(str);
		else if (destination == 2)
			out.println(str);
	}
}
