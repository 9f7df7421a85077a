package com.telvadex.evdict.start;

import com.renvinor.frame.net.BaseNetSupport;
import com.telvadex.evdict.stubs.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main: starts the stand-in server on a free port of this machine, points
 * the app at it (BaseNetSupport.SERVER_SETTING), and runs the app in its host, AppHost.
 */
public class AppStart {
	public static void main(String[] args) {
		StubServer server = StubServer.start(0);
		System.setProperty(BaseNetSupport.SERVER_SETTING, "http://localhost:" + server.port());
		Result r = JUnitCore.runClasses(AppHost.class);
		for (Failure f : r.getFailures())
			System.out.println(f.getTrace());
		server.stop();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
