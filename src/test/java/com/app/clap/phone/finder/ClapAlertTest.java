/*
 * Drives the clap path end to end under Robolectric. A scripted microphone feeds
 * ShadowAudioRecord, and the main screen's toggle sends a start intent that the test hands to Vca
 * by hand. The main looper is then polled until the detector's posted callback opens Activity3.
 * The tests share the app's preference file with the code under test, so "running" and the option
 * keys are committed before the screens are built. The alert tests read Activity3's static player
 * and camera by reflection to check that a tap or a long pause releases them.
 */
package com.app.clap.phone.finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import unnamed.Prefs;

/**
 * From the main screen's toggle through Vca and the detector to the alert, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClapAlertTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This is the same file the screens and Vca read, so values committed here are what they
		// see.
		prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// The source is static, so it is cleared to keep one test's microphone from feeding the
		// next.
		ShadowAudioRecord.clearSource();
	}

	/** A microphone whose reads peak at the given levels in turn, the last one repeating. */
	private static ShadowAudioRecord.AudioRecordSource microphone(final int... peaks) {
		// Every buffer alternates peak and -peak/2, so the detector's largest absolute sample is
		// exactly peak: for 500 it sees 500, not the 250 of the negative half.
		return new ShadowAudioRecord.AudioRecordSource() {
			int reads;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					// Pacing each read by 5 ms keeps the detector thread from spinning and leaves
					// the main thread time between reads.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					// An interrupted read returns no samples; the detector then sees peak 0 and
					// counts the read as quiet.
					return 0;
				}
				// Reads take the peaks in turn and then stay on the last: for (500, 500, 30000),
				// the third and every later read peak at 30000.
				int peak = peaks[Math.min(reads++, peaks.length - 1)];
				for (int i = 0; i < size; i++)
					data[offset + i] = (short) (i % 2 == 0 ? peak : -peak / 2);
				return size;
			}
		};
	}

	private Activity1 mainScreen() {
		// setup runs create, start and resume, so the screen's click listeners are in place before
		// any click.
		return Robolectric.buildActivity(Activity1.class).setup().get();
	}

	/** The next activity started while the main looper runs for up to the given 25 ms steps, or null. */
	private Intent activityStartedWithin(int steps) throws InterruptedException {
		Intent opened = null;
		// 40 steps allow about a second and 80 about two.
		for (int i = 0; i < steps && opened == null; i++) {
			// The sleep lets the detector thread read; the idle then runs the Runnable it posted,
			// which starts the alert.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(app).getNextStartedActivity();
		}
		return opened;
	}

	/** Turns detection on, runs the Vca it starts and tells whether it opened the alert. */
	private boolean alertOpenedHearing(ShadowAudioRecord.AudioRecordSource source) throws Exception {
		ShadowAudioRecord.setSource(source);
		// Cleared first so the toggle click turns detection on rather than off.
		prefs.edit().putBoolean("running", false).commit();
		Activity1 main = mainScreen();
		main.findViewById(R.id.toggle).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("start", start.getStringExtra("action"));
		// The service is built and started from the captured intent, since Robolectric only
		// records startService calls.
		ServiceController<Vca> vca = Robolectric.buildService(Vca.class, start).create().startCommand(0, 1);
		Intent opened = activityStartedWithin(40);
		if (opened == null) {
			// Stopping Vca ends this detector, so a second call in the same test starts with a new
			// microphone and detector.
			vca.withIntent(new Intent(app, Vca.class).putExtra("action", "stop")).startCommand(0, 2);
			return false;
		}
		assertEquals(Activity3.class.getName(), opened.getComponent().getClassName());
		// Vca stops itself after the clap, so no detection is left running once the alert is up.
		assertTrue(shadowOf(vca.get()).isStoppedBySelf());
		return true;
	}

	@Test
	public void toggleOnStartsDetectionThatOpensTheAlertOnAClap() throws Exception {
		// 500 and 500 are below the 20000 threshold and mark a quiet read, so the jump to 30000
		// counts as a clap.
		assertTrue(alertOpenedHearing(microphone(500, 500, 30000)));
		// The toggle stored "running" as true before the service started.
		assertTrue(prefs.getBoolean("running", false));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 5 still carries the waiting text after the alert opens.
		assertEquals("Waiting for clap",
				shadowOf(notifications).getNotification(5).extras.getString("android.text"));
	}

	@Test
	public void silenceAndSteadySoundAreNoClap() throws Exception {
		// Peak 0 is quiet on every read but never reaches the threshold, so there is no clap.
		assertFalse(alertOpenedHearing(microphone(0)));
		// 30000 on the first read has no quieter read before it, so the detector never arms.
		assertFalse(alertOpenedHearing(microphone(30000)));
	}

	@Test
	public void destroyingTheServiceEndsDetection() throws Exception {
		// The array passed as the varargs is the one the source reads, so changing level[0] later
		// changes what the microphone hears.
		int[] level = {500};
		ShadowAudioRecord.setSource(microphone(level));
		prefs.edit().putBoolean("running", true).commit();
		ServiceController<Vca> vca = Robolectric.buildService(Vca.class,
				new Intent(app, Vca.class).putExtra("action", "start")).create().startCommand(0, 1);
		// Gives the detector time to read the quiet level and arm itself.
		Thread.sleep(50);
		vca.destroy();
		// For a detector still reading, this level would be a clap, so a null result shows that
		// the loop ended.
		level[0] = 30000;
		assertNull(activityStartedWithin(80));
	}

	@Test
	public void toggleOffStopsDetectionAndFollowsTheFlag() {
		Activity1 main = mainScreen();
		// The first click turns detection on and shows the on text and switch1.
		main.findViewById(R.id.toggle).performClick();
		assertEquals("FLASH ON", ((TextView) main.findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.switch1,
				shadowOf(((ImageView) main.findViewById(R.id.toggle)).getDrawable()).getCreatedFromResId());
		// Drops the start intent so the next started service is the one the second click sends.
		shadowOf(app).clearStartedServices();
		main.findViewById(R.id.toggle).performClick();
		assertFalse(prefs.getBoolean("running", true));
		assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("action"));
		assertEquals(Vca.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Switching off removes the waiting notification.
		assertNull(shadowOf(notifications).getNotification(5));
		assertEquals("FLASH OFF", ((TextView) main.findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.switch0,
				shadowOf(((ImageView) main.findViewById(R.id.toggle)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void screenOffOnlyStartsDetectionWithTheScreenOff() {
		// With this option, the toggle only arms a screen receiver: screen off starts Vca and
		// screen on sends it stop.
		prefs.edit().putBoolean(Prefs.screenOffOnly, true).commit();
		Activity1 main = mainScreen();
		main.findViewById(R.id.toggle).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("action"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("action"));
		// An option change clears "running"; switching on again leaves one receiver registered.
		Robolectric.buildActivity(Activity2.class).setup().get().findViewById(R.id.vibrate).performClick();
		main.findViewById(R.id.toggle).performClick();
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("action"));
		// A second registered receiver would have queued a second start for the same broadcast.
		assertNull(shadowOf(app).getNextStartedService());
		main.findViewById(R.id.toggle).performClick();
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// After switching off, screen off starts nothing, so the receiver is gone.
		assertNull(shadowOf(app).getNextStartedService());
	}

	private static Object held(String name) throws Exception {
		// Reads a private field of Activity3; get(null) works only because the field is static.
		Field field = Activity3.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private ActivityController<Activity3> alert() {
		// The flash feature is declared so the alert takes the camera torch path.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// Registers the default ringtone's URI with a 1000 ms duration and no preparation delay,
		// so the shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// "running" true and volume 7 are what the alert is checked to clear and to apply.
		prefs.edit().putBoolean("running", true).putInt(Prefs.volume, 7).commit();
		return Robolectric.buildActivity(Activity3.class).setup();
	}

	@Test
	public void alertRingsVibratesLightsAndBlinksUntilTapped() throws Exception {
		ActivityController<Activity3> alert = alert();
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		// Pattern 0, 500, 500 with repeat index 0 means no delay, 500 ms on, 500 ms off, looped
		// from the start until cancelled.
		assertArrayEquals(new long[] {0, 500, 500}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		MediaPlayer player = (MediaPlayer) held("player");
		assertTrue(player.isLooping() && player.isPlaying());
		assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		Camera camera = (Camera) held("camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		// Opening the alert clears "running" and sends Vca a stop.
		assertFalse(prefs.getBoolean("running", true));
		assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("action"));
		// After 300 ms of blinking, the background is one of the two blink colours, whichever the
		// last switch left.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		int colour = ((ColorDrawable) alert.get().findViewById(R.id.layout2).getBackground()).getColor();
		assertTrue(colour == Color.BLACK || colour == Color.WHITE);

		// A tap on the alert's layout ends every effect at once.
		alert.get().findViewById(R.id.layout2).performClick();
		assertFalse(vibrator.isVibrating());
		// END means the player was released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(held("camera"));
		assertEquals(Activity1.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(alert.get().isFinishing());
		// The controller is run through the rest of its lifecycle so the activity is torn down
		// before the next test.
		alert.pause().stop().destroy();
	}

	@Test
	public void aPauseStopsTheAlertOnlyIfStillPaused4SecondsLater() throws Exception {
		ActivityController<Activity3> alert = alert();
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		// A pause followed by a resume cancels the delayed stop, so the alert is still on 5 s
		// later.
		alert.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(vibrator.isVibrating());
		alert.pause();
		// 3 s into a pause, the stop that comes at 4 s has not fired yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(vibrator.isVibrating());
		// At 5 s it has fired, and it released the player, so the field reads null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(vibrator.isVibrating());
		assertNull(held("player"));
		alert.stop().destroy();
	}
}
