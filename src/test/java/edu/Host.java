/*
 * Starts a child process whose command line is the app's package name, lends that process's pid to
 * Robolectric's process, then runs the application's onCreate again under that pid.
 */
package edu;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part of a start: Android names the app's process after its package, which the JVM
 * does not. A child process named so lends its pid, then the application starts once more.
 */
public class Host {

	private static final String PACKAGE = "com.mivafen.nativebridge.android";

	public static void start() throws Exception {
		Process process = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
		String cmdline = "/proc/" + process.pid() + "/cmdline";
		// Polls up to 100 times at 20 ms, about 2 s in all, until /proc shows the renamed argv
		// followed by a NUL; after that it goes on whether or not the name showed up.
		for (int i = 0; i < 100 && !new String(Files.readAllBytes(Paths.get(cmdline)), StandardCharsets.UTF_8).startsWith(PACKAGE + "\0"); i++) {
			Thread.sleep(20);
		}
		ShadowProcess.setPid((int) process.pid());
		RuntimeEnvironment.getApplication().onCreate();
	}
}
