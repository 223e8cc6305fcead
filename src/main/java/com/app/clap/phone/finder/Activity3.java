/*
 * Full-screen alert shown after a clap. onResume wakes and unlocks the screen, starts vibration, a
 * looping ringtone and the torch according to the options, and blinks the background. It also
 * switches detection off by clearing "running", stopping Vca and cancelling notification 5.
 * Camera, player and vibrator are static and created only when null, so a repeated resume does not
 * start them twice, and stopAlarm releases and nulls them. A tap, back, destroy, or a pause not
 * followed by a resume within four seconds ends the alert.
 */
package com.app.clap.phone.finder;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Prefs;

public class Activity3 extends Activity {
	/**
	 * Static hardware handles shared across instances; null means not active, and that is the test
	 * onResume uses before creating them.
	 */
	private static Camera camera;
	private static SharedPreferences prefs;
	private static MediaPlayer player;
	private static Vibrator vibrator;
	private static RelativeLayout background;
	/**
	 * blinkOn holds the current colour phase across ticks, and running keeps the blink loop going
	 * until onPause clears it.
	 */
	private static boolean blinkOn = false;
	private static boolean running = false;
	private List<String> ringtoneNames = 
			new ArrayList<String>();
	private List<Uri> ringtoneUris = 
			new ArrayList<Uri>();
	private Window window;
	/**
	 * Set in onPause and cleared at the end of onResume; the delayed stop task reads it to see
	 * whether a resume happened in between.
	 */
	private boolean paused = false;
	private Thread blinkThread;

	/**
	 * Each resource is released in its own try, so a null or already released one does not keep
	 * the others on; the fields are nulled so the next onResume recreates them.
	 */
	private void stopAlarm() {
		
		try {
			vibrator.cancel();
			vibrator = null;
		} catch (Exception e) {
		}
		
		try {
			player.stop();
			player.release();
			player = null;
		} catch (Exception e) {
		}

		
		try {
			// The camera is released only on devices with a flash, the same condition under which
			// onResume opens it.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		stopAlarm();
		// SINGLE_TOP reuses Activity1 if it is already on top instead of stacking another copy;
		// NEW_TASK is needed because the application context starts it.
		startActivity(new Intent(getApplicationContext(),
				Activity1.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK));
		super.onBackPressed();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Full screen and keep-screen-on hold the alert visible while it rings.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity3);

		
		prefs = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);

		background = (RelativeLayout) findViewById(R.id.layout2);
		background.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				stopAlarm();
				startActivity(new Intent(
						getApplicationContext(),
						Activity1.class)
						.setFlags(
								Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK));
				finish();
			}

		});

	}

	@Override
	protected void onDestroy() {
		
		stopAlarm();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
    running = false;
    paused = true;
    // A resume within one sleep sets running again, so the old blink thread is also interrupted.
    if (blinkThread != null)
        blinkThread.interrupt();

    // Stops the alarm 4000 ms after a pause unless a resume has cleared paused by then; for
    // example, a pause and a resume one second later leave paused false, so the task does nothing.
    Handler handle = new Handler();
    Runnable task = new Runnable() {
        public void run() {
        	if (paused)
        		stopAlarm();
        }
    };
    handle.postDelayed(task, 4000);
    
    super.onPause();
	}

	@Override
	protected void onResume() {

		window = getWindow();
		// These flags let the alert appear over the lock screen and turn the display on when the
		// activity is started from the service.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		running = true;

		if (prefs.getBoolean(Prefs.vibrateEnabled, Prefs.vibrateEnabledDefault)) {
			
			if (vibrator == null) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// The pattern waits 0 ms, vibrates 500 ms and pauses 500 ms; repeat index 0 loops
				// it from the start until cancel is called.
				long pattern[] = { 0, 500, 500 };
				vibrator.vibrate(pattern, 0);
			}
		}

		
		RingtoneManager manager = 
				new RingtoneManager(Activity3.this);
		manager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor alarmsCursor = manager.getCursor();
		
		// Each ringtone URI is built as the cursor's base URI plus "/" plus the row id, and its
		// position in the list is what the stored ringtone index selects.
		while (alarmsCursor.moveToNext()) {
			String title = alarmsCursor
					.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			Uri ringtoneUri = Uri.parse(alarmsCursor
					.getString(RingtoneManager.URI_COLUMN_INDEX)
					+ "/"
					+ alarmsCursor
							.getString(RingtoneManager.ID_COLUMN_INDEX));
			ringtoneUris.add(ringtoneUri);
			ringtoneNames.add(title);
		}

		
		if (prefs.getBoolean(Prefs.soundEnabled, Prefs.soundEnabledDefault)) {

			
			AudioManager audioManager = 
					(AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The stored volume defaults to the stream maximum when it has never been set.
			int maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					prefs.getInt(Prefs.volume, maxVolume), 0);

			try {
				
				// -1 means no ringtone choice is stored and selects the system default ringtone;
				// any other value is used as a position in the list built above.
				Uri ringtoneUri = prefs.getInt(Prefs.ringtoneIndex, -1) == -1 ?
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
					: ringtoneUris.get(prefs.getInt(Prefs.ringtoneIndex, -1));
				
				
				// The player loops until stopAlarm stops and releases it; any failure to create or
				// start it is swallowed and the alert continues without sound.
				if (player == null) {
					player = MediaPlayer.create(getApplicationContext(),
							ringtoneUri);
					player.setLooping(true);
					player.start();
				}
			} catch (Exception e) {
			}
		}

		// Turn on flash if available

		if (prefs.getBoolean(Prefs.flashEnabled, Prefs.flashEnabledDefault)
				&& getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {

			if (camera == null) {

				try {
					// Turn on camera LED
					if (getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_CAMERA_FLASH)) {
						// Torch mode plus startPreview lights the LED; any failure while opening
						// the camera leaves the flash off.
						camera = Camera.open();
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
						camera.startPreview();
					}
				} catch (Exception e) {
				}

			}
		}

		// Blink the background between black and white while the alert is shown
		blinkThread = new Thread() {
			public void run() {

				// The colour flips every 100 ms. The loop ends when onPause clears running or
				// interrupts the sleep.
				while (running) {
					try {
						Thread.sleep(100);
						// Views can only be changed on the UI thread, so each colour flip is
						// posted there from the blink thread.
						Activity3.this.runOnUiThread(new Runnable() {
							
							public void run() {
								
                                if(blinkOn)
                                    background.setBackgroundColor(Color.BLACK);
                                else
                                    background.setBackgroundColor(Color.WHITE);
                                
                                blinkOn = !blinkOn;
								}
						});

					} catch (Exception e) {
						// An interrupt from onPause lands here during the sleep and ends the loop.
						break;
					}
				}

			}
		};

		blinkThread.start();

		// Switch clap detection off once the alert is shown
		prefs.edit().putBoolean("running", false).commit();

		Intent startServiceIntent = new Intent(getApplicationContext(),
				Vca.class);
		// Same order as in Activity1: the stop action releases the recording inside Vca, then
		// stopService ends the service.
		startServiceIntent.putExtra("action", "stop");
		startService(startServiceIntent);
		stopService(startServiceIntent);

		try {
			NotificationManager mNotifyMgr = 
		            (NotificationManager) 
		            getSystemService(NOTIFICATION_SERVICE);
		    mNotifyMgr.cancel(5);
		}
		catch(Exception e) {
			
		}
		
		// Cleared last, so a delayed stop pending from the previous pause sees that the alert has
		// resumed.
		paused = false;
		
		super.onResume();
	}

}
