package com.fenrorex.househelperclient;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The app's start: Robolectric hosts MainApp and MainActivity (see AppStart). Run by start.sh. */
public class Start {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(AppStart.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
