package com.app.clap.phone.finder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: serves the more-apps feed from stubs/feed on
 * this machine, launches the activity that the manifest declares as launcher and prints what the
 * start screen shows. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = FeedServer.start(8734, new File("stubs/feed"));
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity screen = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			GridView grid = (GridView) screen.findViewById(R.id.gridAppList);
			for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Screen: " + launch.getComponent().getClassName());
			System.out.println("Toolbar: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
			ListAdapter apps = grid.getAdapter();
			for (int i = 0; apps != null && i < apps.getCount(); i++)
				System.out.println("Grid: " + ((TextView) apps.getView(i, null, grid)).getText());
			System.out.println("Button: " + ((Button) screen.findViewById(R.id.record)).getText());
			System.out.println("Button: " + ((Button) screen.findViewById(R.id.btn_rate)).getText());
		} finally {
			server.stop(0);
		}
	}
}
