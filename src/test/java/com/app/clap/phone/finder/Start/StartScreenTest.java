/*
 * Runs FirstActivity against a local HTTP server started for each test on a free port, with
 * AppHelper.appListUrl pointed at it. The connection state is switched through the
 * ConnectivityManager shadow. Loading runs on another thread and ends on the main looper, so the
 * tests sleep and idle the looper until the grid's adapter changes. The screen's lists are static
 * and its saved copies live in the default preferences, so setUp clears the lists and any test
 * that needs a saved copy writes it. The other tests cover the toolbar, permission request, store,
 * privacy and exit paths.
 */
package com.app.clap.phone.finder.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.clap.phone.finder.Activity1;
import com.app.clap.phone.finder.R;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;
import unnamed.AppHelper;
import unnamed.AppItem;

/**
 * The start screen's jobs, against feeds served on this machine's loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	/**
	 * The eight names the grid should show from the stubs feed, compared in any order.
	 */
	private static final String[] feedNames = {"Flashlight", "Compass", "Level Tool", "Sound Meter",
			"QR Scanner", "Magnifier", "Mirror", "Stopwatch"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private Application app;
	private ConnectivityManager connectivity;
	/**
	 * The shadow's starting network, kept so online(true) can restore it after online(false) set
	 * it to null.
	 */
	private NetworkInfo network;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = connectivity.getActiveNetworkInfo();
		// Both lists are static on FirstActivity and would otherwise carry one test's feed into
		// the next.
		FirstActivity.mainAppList.clear();
		FirstActivity.gridAppList.clear();
	}

	@After
	public void tearDown() {
		// A delay of 0 gives open exchanges no time to finish, so the server shuts down at once.
		if (server != null)
			server.stop(0);
	}

	/** Serves feed (null: nothing, so the address answers 404) as the more-apps feed. */
	private void serve(String feed) throws Exception {
		// Without the file, the server has nothing at /apps.json, which gives the 404 path.
		if (feed != null)
			Files.write(new File(folder.getRoot(), "apps.json").toPath(), feed.getBytes("UTF-8"));
		// Port 0 lets the system pick a free port; the URL is then rebuilt with the port it chose.
		server = FeedServer.start(0, folder.getRoot());
		AppHelper.appListUrl = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
	}

	private void online(boolean online) {
		// A null active network makes AppHelper.isOnline report false.
		shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
	}

	private FirstActivity open() {
		FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Drops what the screen started on creation, so nextStarted sees only what the test's own
		// action opens.
		shadowOf(app).clearNextStartedActivities();
		return screen;
	}

	/** The names the grid shows once its adapter is no longer before. */
	private static List<String> awaitGrid(FirstActivity screen, ListAdapter before) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.gridAppList);
		// Up to 200 waits of 25 ms, about 5 s. Each idle lets the load task's result, posted to
		// the main looper, install the adapter. With before null, the wait ends as soon as any
		// adapter is set.
		for (int i = 0; i < 200 && grid.getAdapter() == before; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> names = new ArrayList<>();
		// Cell text comes from the adapter's getView, so it is the name a user sees.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		return names;
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensAndAsksForMissingPermissions() {
		FirstActivity screen = open();
		Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
		assertTrue(bar.getMenu().findItem(R.id.action_privacy) != null);
		TextView title = null;
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
		assertEquals("Clap Phone Finder", title.getText().toString());
		int back = ((ColorDrawable) bar.getBackground()).getColor(), text = title.getCurrentTextColor();
		// Readable means the summed red, green and blue of bar and title differ by more than 384;
		// white text on black gives 765.
		assertTrue("title readable on the bar", Math.abs(Color.red(back) + Color.green(back) + Color.blue(back)
				- Color.red(text) - Color.green(text) - Color.blue(text)) > 3 * 128);
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
				Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
		// The result below uses the same request code 1 so that the screen answers it.
		assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
		screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

		// Once both are granted, a new screen requests nothing.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		assertNull(shadowOf(open()).getLastRequestedPermission());
	}

	@Test
	public void gridShowsTheFirstEightOfTheFeedSavesBothListsAndOpensATappedApp() throws Exception {
		serve(new String(Files.readAllBytes(new File("stubs/feed/apps.json").toPath()), "UTF-8"));
		FirstActivity screen = open();
		assertEquals(new HashSet<>(Arrays.asList(feedNames)), new HashSet<>(awaitGrid(screen, null)));
		// The grid shows eight entries; the feed's other two went to gridAppList.
		assertEquals(2, FirstActivity.gridAppList.size());
		Gson json = new Gson();
		String main = PreferenceManager.getDefaultSharedPreferences(app).getString("applistmain", null);
		String rest = PreferenceManager.getDefaultSharedPreferences(app).getString("appgridback", null);
		// Both lists are saved as Gson JSON under applistmain and appgridback, matching what is in
		// memory.
		assertEquals(json.toJson(FirstActivity.mainAppList), main);
		assertEquals(json.toJson(FirstActivity.gridAppList), rest);

		GridView grid = (GridView) screen.findViewById(R.id.gridAppList);
		grid.performItemClick(null, 0, 0);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Item 0 opens the first saved entry's app link in a view intent.
		assertEquals(FirstActivity.mainAppList.get(0).appLink, view.getDataString());
		online(false);
		grid.performItemClick(null, 0, 0);
		// Offline, the same tap shows a toast instead.
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineShowsTheSavedListAndLoadsWhenAConnectionAppears() throws Exception {
		// A saved list with a single named entry, written in the form the screen saves it.
		AppItem saved = new AppItem();
		saved.name = "Saved App";
		ArrayList<AppItem> list = new ArrayList<>(Arrays.asList(saved));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("applistmain", new Gson().toJson(list)).commit();
		online(false);
		FirstActivity screen = open();
		// Offline, the screen shows the saved copy instead of fetching.
		assertEquals(Arrays.asList("Saved App"), awaitGrid(screen, null));

		serve(new String(Files.readAllBytes(new File("stubs/feed/apps.json").toPath()), "UTF-8"));
		online(true);
		ListAdapter before = ((GridView) screen.findViewById(R.id.gridAppList)).getAdapter();
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// After the connection notice nothing changes within 3 s, but the new list loads by 4 s,
		// so the reload waits between 3 and 4 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(before == ((GridView) screen.findViewById(R.id.gridAppList)).getAdapter());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(new HashSet<>(Arrays.asList(feedNames)), new HashSet<>(awaitGrid(screen, before)));
	}

	@Test
	public void aConnectionNoticeDuringASlowDownloadStartsNoSecondLoad() throws Exception {
		serve(new String(Files.readAllBytes(new File("stubs/feed/apps.json").toPath()), "UTF-8"));
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger requests = new AtomicInteger();
		// The handler counts requests and holds each one until release, keeping the first download
		// in progress while the notice arrives.
		server.createContext("/slow.json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				try {
					release.await();
				} catch (InterruptedException e) {
					return;
				}
				byte[] body = Files.readAllBytes(new File(folder.getRoot(), "apps.json").toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		// Points the feed at the slow path on the same server.
		AppHelper.appListUrl = AppHelper.appListUrl.replace("apps.json", "slow.json");
		FirstActivity screen = open();
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Long enough for the notice's delayed reload to come due while the first request is still
		// held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		release.countDown();
		awaitGrid(screen, null);
		// Extra looper turns give any second load time to reach the server before the count is
		// checked.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only the first download reached the server.
		assertEquals(1, requests.get());
		assertEquals(8, awaitGrid(screen, null).size());
	}

	@Test
	public void anEntryMissingAKeyEndsTheParseWithTheEntriesBeforeItKept() throws Exception {
		// Entry C lacks icon: parsing stops there, so D is dropped even though it is complete.
		serve("{\"data\":[{\"name\":\"A\",\"app_link\":\"a\",\"account_link\":\"x\",\"icon\":\"i\"},"
				+ "{\"name\":\"B\",\"app_link\":\"b\",\"account_link\":\"x\",\"icon\":\"i\"},"
				+ "{\"name\":\"C\",\"app_link\":\"c\",\"account_link\":\"x\"},"
				+ "{\"name\":\"D\",\"app_link\":\"d\",\"account_link\":\"x\",\"icon\":\"i\"}]}");
		assertEquals(new HashSet<>(Arrays.asList("A", "B")), new HashSet<>(awaitGrid(open(), null)));
	}

	@Test
	public void aFeedThatCannotBeReadLeavesAnEmptyGrid() throws Exception {
		serve(null);
		assertEquals(new ArrayList<String>(), awaitGrid(open(), null));
		serve("not json");
		// Cleared again because the list is static and the second screen must start from empty
		// like the first.
		FirstActivity.mainAppList.clear();
		assertEquals(new ArrayList<String>(), awaitGrid(open(), null));
	}

	@Test
	public void privacyPolicyOpensItsPageOnline() {
		FirstActivity screen = open();
		Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
		toolbar.getMenu().performIdentifierAction(R.id.action_privacy, 0);
		// Online, the privacy item opens AppHelper.privacyPolicyUrl.
		assertEquals(AppHelper.privacyPolicyUrl, nextStarted().getDataString());
		online(false);
		toolbar.getMenu().performIdentifierAction(R.id.action_privacy, 0);
		assertNull(nextStarted());
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStoreOrItsWebPage() {
		FirstActivity screen = open();
		screen.findViewById(R.id.btn_rate).performClick();
		// By default Robolectric does not check that an intent resolves, so the store URI counts
		// as started.
		assertEquals("market://details?id=com.app.clap.phone.finder", nextStarted().getDataString());

		String web = "http://play.google.com/store/apps/details?id=com.app.clap.phone.finder";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With resolution checked, the store URI has no handler, so the screen falls back to the
		// web page that the registered browser can open.
		shadowOf(app).checkActivities(true);
		screen.findViewById(R.id.btn_rate).performClick();
		assertEquals(web, nextStarted().getDataString());

		online(false);
		screen.findViewById(R.id.btn_rate).performClick();
		assertNull(nextStarted());
		// Offline, the button starts nothing and only shows a toast.
		assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordOpensTheMainScreen() {
		open().findViewById(R.id.record).performClick();
		assertEquals(Activity1.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backAsksWhetherToExitAndEachAnswerEndsTheQuestion() {
		open().onBackPressed();
		assertEquals(Exit_Activity.class.getName(), nextStarted().getComponent().getClassName());
		// Yes calls finishAffinity and No calls finish; both should end the question and start
		// nothing.
		for (int answer : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			// A new Exit_Activity for each answer, since each answer finishes the one before.
			Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
			AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to exit?", shadowOf(question).getMessage().toString());
			question.getButton(answer).performClick();
			// The idle lets the dialog's click handling run before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(exit.isFinishing());
			assertNull(nextStarted());
		}
	}
}
