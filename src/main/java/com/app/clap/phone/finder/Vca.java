/*
 * Background service that listens for a clap through Recorder and ClapDetector, with itself as the
 * detector's listener. A "start" action, or an intent that is null or has no extras, begins
 * listening. A "stop" action releases the recorder and ends the service. The first detected clap
 * stops listening and opens Activity3 only if "running" is set in the package-named preferences,
 * then the service stops itself.
 */
package com.app.clap.phone.finder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import unnamed.ClapDetector;
import unnamed.Recorder;

public class Vca extends Service implements ClapDetector.Listener {

	private Recorder recorder;
	private ClapDetector detector;
	private long lastEventTime = 0;
	/**
	 * Guards onClapDetected so only the first clap of a listening run is handled.
	 */
	private boolean stopped = false;
	private int state = 0;
	SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("A", "RUNNED");
		
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		// A null intent, or one without extras, is treated as a start.
		if (intent == null || intent.getExtras() == null)
			startListening();
		else {
			if (intent.getExtras().containsKey("action")) {
				if (intent.getStringExtra("action").equals("start")){
					
					
					startListening();
				}
				if (intent.getStringExtra("action").equals("stop")) {
					stopListening();
					stopSelf();
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void startListening() {

		stopped = false;

		try {
			// Any earlier recorder is released first, so a repeated start does not leave an old
			// recording open.
			stopListening();

		} catch (Exception e) {

		}

		recorder = new Recorder();

		try {
			recorder.audioRecord.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			// Without a recording no clap can be heard, so the recorder is released and the service ends.
			stopListening();
			stopSelf();
			return;
		}

		detector = new ClapDetector(recorder);
		detector.listener = this;
		detector.start();

	}

	private void stopListening() {

		
		if (detector != null) {
			// The detector is detached from the recorder and from this service before it is
			// dropped.
			detector.recorder = null;
			detector.listener = null;
			detector = null;
		}

		if (recorder != null) {
			try {
				recorder.audioRecord.stop();
				recorder.audioRecord.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder = null;
		}

	}

	@Override
	public void onDestroy() {
		// A stop from outside, without the "stop" action, must still end the recording.
		stopListening();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClapDetected() {
		
		if (!stopped) {
			stopListening();
			stopped = true;

			state = -1;

			// When "running" has been cleared, for example by a settings change, the clap only
			// ends listening and no alert is shown.
			if (prefs.getBoolean("running", false)) {

				Intent dialogIntent = new Intent(
						getApplicationContext(), Activity3.class);
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialogIntent);
			}

			
			stopSelf();

		}
	}
}
