/*
 * Builds Activity1 and Activity2 under Robolectric and checks them through the shared preference
 * file and the intents they start. Options are committed before a screen is built or resumed,
 * because the screen reads them at that point. The alert screen is built once to confirm that the
 * volume set on the options screen reaches the music stream.
 */
package com.app.clap.phone.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Prefs;

/**
 * The main screen's buttons and hint, and the options screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAndOptionsTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	private Activity2 options(boolean flash) {
		// Set before the screen is built, since the screen decides at creation whether the flash
		// box is shown.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		return Robolectric.buildActivity(Activity2.class).setup().get();
	}

	private String nextStarted() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void checkboxesShowAndStoreTheirOptionsAndClearRunning() {
		// Stored values differ from the defaults for sound, flash and screen-off; vibrate is left
		// unset, so its box shows the default, true.
		prefs.edit().putBoolean(Prefs.soundEnabled, false).putBoolean(Prefs.flashEnabled, false)
				.putBoolean(Prefs.screenOffOnly, true).commit();
		Activity2 screen = options(true);
		String[] keys = {Prefs.soundEnabled, Prefs.vibrateEnabled, Prefs.flashEnabled, Prefs.screenOffOnly};
		int[] boxes = {R.id.alarm, R.id.vibrate, R.id.flash, R.id.screen};
		// What each box should show at first, in the same order as keys and boxes.
		boolean[] shown = {false, true, false, true};
		// The volume controls are hidden while sound is off.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.seekBar).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sound_vol_label).getVisibility());
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) screen.findViewById(boxes[i]);
			assertEquals(keys[i], shown[i], box.isChecked());
			// Set before every click, so each assertion shows that this click cleared it and not
			// an earlier one.
			prefs.edit().putBoolean("running", true).commit();
			box.performClick();
			// A click flips the box and stores the new value: sound goes from false to true.
			assertEquals(keys[i], !shown[i], prefs.getBoolean(keys[i], shown[i]));
			assertFalse(keys[i], prefs.getBoolean("running", true));
		}
		// Turning sound on in the loop made the volume controls visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.seekBar).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sound_vol_label).getVisibility());
	}

	@Test
	public void withoutAFlashTheFlashBoxIsHidden() {
		assertEquals(View.INVISIBLE, options(false).findViewById(R.id.flash).getVisibility());
	}

	@Test
	public void theVolumeBarSetsTheAlertsVolume() {
		((SeekBar) options(false).findViewById(R.id.seekBar)).setProgress(9);
		// The bar stores its progress as the volume straight away, with no separate save step.
		assertEquals(9, prefs.getInt(Prefs.volume, -1));
		ActivityController<Activity3> alert = Robolectric.buildActivity(Activity3.class).setup();
		// The alert sets the music stream to the stored 9 when it opens.
		assertEquals(9, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		alert.pause().stop().destroy();
	}

	@Test
	public void backAndHomeReturnToTheMainScreen() {
		Activity2 screen = options(false);
		// The action bar shows the up arrow, which android.R.id.home then handles.
		assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		screen.onBackPressed();
		assertEquals(Activity1.class.getName(), nextStarted());
		assertTrue(screen.isFinishing());
		// A fresh screen, since the first is finishing; Home takes the same way back as Back.
		options(false).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(Activity1.class.getName(), nextStarted());
	}

	@Test
	public void infoShowsTheFaqAndLoadOpensTheOptions() {
		Activity1 main = Robolectric.buildActivity(Activity1.class).setup().get();
		main.findViewById(R.id.info).performClick();
		assertEquals("FAQ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		main.findViewById(R.id.load).performClick();
		assertEquals(Activity2.class.getName(), nextStarted());
	}

	@Test
	public void theHintFollowsTheScreenOffOption() {
		ActivityController<Activity1> main = Robolectric.buildActivity(Activity1.class).setup();
		TextView hint = (TextView) main.get().findViewById(R.id.suggestion);
		assertEquals("Works no matter if screen is ON or OFF", hint.getText().toString());
		prefs.edit().putBoolean(Prefs.screenOffOnly, true).commit();
		// The hint is read again on resume, so a pause and resume picks up the changed option.
		main.pause().resume();
		assertEquals("Works only when screen is OFF", hint.getText().toString());
	}
}
