/*
 * Prints a message to standard output only while FinalContent.DEBUG is true.
 */
package com.symeto.redusedcar.util;

public class Syso {
	public static void println(String msg) {
		if (FinalContent.DEBUG)
			System.out.println(msg);
	}
}
