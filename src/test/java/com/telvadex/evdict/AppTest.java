package com.telvadex.evdict;

import com.renvinor.frame.database.BaseObject;
import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.renvinor.frame.net.BaseNetSupport;
import com.telvadex.evdict.start.AppDriver;
import com.telvadex.evdict.stubs.StubServer;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its start does, with the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;
	protected final AppDriver app = new AppDriver();

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(0);
		System.setProperty(BaseNetSupport.SERVER_SETTING, "http://localhost:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty(BaseNetSupport.SERVER_SETTING);
	}

	/**
	 * A new install started, its tooltip closed: the home screen after first setup.
	 */
	protected HomeActivityLifeCycle home() {
		app.launch();
		app.tap("Close");
		return app.home();
	}

	protected static List<String> words(List<BaseObject> rows) {
		List<String> w = new ArrayList<>();
		for (BaseObject b : rows)
			w.add(b.get("word"));
		return w;
	}

	/**
	 * Whether the stand-in server gets a request holding all those parts, within five seconds.
	 */
	protected boolean requested(String... parts) {
		for (int i = 0; i < 50; i++) {
			synchronized (server.requests) {
				for (String r : server.requests)
					if (java.util.Arrays.stream(parts).allMatch(r::contains))
						return true;
			}
			app.settle();
		}
		return false;
	}

	/**
	 * The words a list shows, in its order.
	 */
	protected static List<String> words(BaseLvAdapter a) {
		List<BaseObject> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add(a.getItem(i));
		return words(rows);
	}
}
