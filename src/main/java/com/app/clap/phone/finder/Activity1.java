/*
 * Main screen that switches clap listening on and off. Its toggle flips the shared "running" flag
 * in the package-named preferences. Switching off stops the Vca service and cancels notification
 * 5. Switching on starts Vca at once, or, when the screen-off-only option is set, registers a
 * screen receiver that starts Vca on screen-off and stops it on screen-on. Activity2 writes the
 * options and clears "running" on each change, and Vca reads "running" to decide whether a clap
 * opens Activity3. onResume refreshes the hint text, and two buttons open Activity2 or a FAQ
 * dialog, each possibly followed by an interstitial.
 */
package com.app.clap.phone.finder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import unnamed.AdManager;
import unnamed.Prefs;

public class Activity1 extends Activity {
	private TextView statusText;
	private ImageView infoButton;
	private boolean enabled = false;
	private Context context = this;
	private Activity activity = this;
	private ImageView toggleImage;
	private TextView modeText;
	private InterstitialAd interstitialAd;
	/**
	 * Static so that a receiver registered on the application context by one instance of this
	 * screen can still be unregistered by a later instance.
	 */
	private static BroadcastReceiver screenReceiver;
	/**
	 * Preferences file named after the package; Activity2, Activity3 and Vca open the same file,
	 * so "running" and the option keys are shared between them.
	 */
	SharedPreferences prefs;
	String switchOnLabel = "Switch is ON";
	String switchOffLabel = "Switch is OFF";
	NativeAd nativeAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Assigned before any listener or onResume reads it; onResume dereferences it without a
		// null check.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		setContentView(R.layout.activity1);
		nativeAd = new NativeAd(this, AdManager.mainNativeId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The native ad is added to the navbar container only after it has loaded; on
				// error nothing is added and the container stays as laid out.
				View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_120);
				LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.navbar);
				nativeAdContainer.addView(adView);
			}
			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		nativeAd.loadAd();

		// The banner view is built in code and appended to layout1 only when
		// AdManager.shouldShowBanner allows it.
		if (AdManager.shouldShowBanner(this)){

			AdView mAdView;
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(AdManager.bannerUnitId);

			LinearLayout lay = (LinearLayout) findViewById(R.id.layout1);
			lay.addView(mAdView);


			mAdView.loadAd(new AdRequest.Builder().build());

		}
		// Both interstitials are requested up front so the click handlers below can show them once
		// loading has finished.
		AdManager.loadFirstInterstitial(this, AdManager.firstInterstitialId);
		AdManager.loadSecondInterstitial(this, AdManager.secondInterstitialId);

		// SharedPreference initialization
		boolean isFirstRun = prefs.getBoolean("one", false);
		if (isFirstRun) {
			prefs.getBoolean("rating", true);

			boolean randomBoolean = (new Random().nextBoolean());
			if (!randomBoolean) {
				new Random().nextBoolean();
			}
		}else {
			prefs.edit().putBoolean("one", true).commit();
		}

		// infoButton first holds the load view, which opens the settings screen; the same field is
		// reassigned to the info view further down, after this listener is attached.
		infoButton = (ImageView) findViewById(R.id.load);
		infoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				

				startActivity(new Intent(context, Activity2.class));
				// The ad is shown only if it has already loaded, so a slow load never delays
				// opening settings.
				if(AdManager.firstInterstitial.ad.isLoaded()) AdManager.firstInterstitial.show();
			}
		});

		toggleImage = (ImageView) findViewById(R.id.toggle);

		modeText = (TextView) findViewById(R.id.text);

		toggleImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// The flag is toggled first and every branch below reads the new value back from
				// preferences, so this order matters; for example a stored false becomes true and
				// the switch-on branch runs.
				boolean run = prefs.getBoolean("running", false);

				prefs.edit().putBoolean("running", !run).commit();

				
				if (!prefs.getBoolean("running", false)) {

					try {
						// unregisterReceiver throws when the receiver is not currently registered;
						// the catch then clears the static field.
						getApplicationContext().unregisterReceiver(screenReceiver);
					} catch (Exception e) {
						screenReceiver = null;
					}

					Intent startServiceIntent = new Intent(
							getApplicationContext(), Vca.class);
					// Sending the stop action first lets Vca release its recording in
					// onStartCommand before stopService ends the service itself.
					startServiceIntent.putExtra("action", "stop");
					startService(startServiceIntent);
					stopService(startServiceIntent);

					try {
						NotificationManager mNotifyMgr =
								(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						// Id 5 is the notification posted by the switch-on branches below;
						// Activity3 cancels the same id.
						mNotifyMgr.cancel(5);
					} catch (Exception e) {

					}

				} else {

					// Screen-off-only mode ties listening to screen events instead of starting Vca
					// now.
					if (prefs.getBoolean(Prefs.screenOffOnly, Prefs.screenOffOnlyDefault)) {

						if (prefs.getBoolean("running", false)) {

							IntentFilter filter = new IntentFilter();
							filter.addAction(Intent.ACTION_SCREEN_ON);
							filter.addAction(Intent.ACTION_SCREEN_OFF);
							// An option change clears "running" without unregistering, so a receiver
							// left from before is unregistered first.
							try {
								getApplicationContext().unregisterReceiver(screenReceiver);
							} catch (Exception e) {
							}
							screenReceiver = new BroadcastReceiver() {
								@Override
								public void onReceive(Context context, Intent intent) {
									String action = intent.getAction();

									// Screen-off restarts listening: if Vca is found by class name
									// among the running services it gets the stop action first,
									// then a fresh start action begins a new recording.
									if (action.equals(Intent.ACTION_SCREEN_OFF)) {

										// The option is checked again on delivery because it can
										// be cleared in settings while this receiver stays
										// registered.
										if (prefs.getBoolean(Prefs.screenOffOnly, Prefs.screenOffOnlyDefault)) {

											boolean serviceRunning = false;
											ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
											for (RunningServiceInfo service : manager
													.getRunningServices(Integer.MAX_VALUE)) {
												if (Vca.class.getName()
														.equals(service.service.getClassName())) {
													serviceRunning = true;
												}
											}
											if (serviceRunning) {

												Intent startServiceIntent = new Intent(
														getApplicationContext(),
														Vca.class);
												
												startServiceIntent.putExtra("action", "stop");
												startService(startServiceIntent);
												stopService(startServiceIntent);

												}
											Intent startServiceIntent = new Intent(
													getApplicationContext(), Vca.class);
											startServiceIntent.putExtra("action", "start");
											startService(startServiceIntent);

										}

									} else if (action.equals(Intent.ACTION_SCREEN_ON)) {

										// Screen-on stops listening, so in this mode claps are
										// heard only while the screen is off.
										if (prefs.getBoolean(Prefs.screenOffOnly, Prefs.screenOffOnlyDefault)) {

											Intent startServiceIntent = new Intent(
													getApplicationContext(), Vca.class);
											startServiceIntent.putExtra("action", "stop");
											startService(startServiceIntent);
											stopService(startServiceIntent);

										}

									}

								}
							};
							// Registered on the application context rather than this activity, so
							// it keeps receiving after this screen is closed.
							getApplicationContext()
									.registerReceiver(screenReceiver, filter);

						}

						
						// Notification.Builder needs API 11, so older devices get no notification;
						// a NoSuchMethodError from the builder chain is swallowed and the
						// notification is skipped.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							try {
								Notification.Builder mBuilder = new Notification.Builder(
										Activity1.this)
										.setSmallIcon(R.drawable.icon)
										.setContentTitle(
												getString(R.string.btn_on))
										.setOngoing(true)
										.setAutoCancel(true)
										.setContentText("Waiting for clap");

								
								Intent resultIntent = new Intent(
										Activity1.this,
										Activity2.class);

								
								// Tapping the notification opens Activity2 through a task stack
								// built by TaskStackBuilder; FLAG_UPDATE_CURRENT reuses the
								// pending intent with request code 0.
								TaskStackBuilder stackBuilder = TaskStackBuilder.create(Activity1.this);

								
								stackBuilder.addNextIntent(resultIntent);
								PendingIntent resultPendingIntent =
										stackBuilder.getPendingIntent(
												0,
												PendingIntent.FLAG_UPDATE_CURRENT
												);
								mBuilder.setContentIntent(resultPendingIntent);
								NotificationManager mNotifyMgr =
										(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								
								mNotifyMgr.notify(5, mBuilder.build());
							} catch (NoSuchMethodError e) {

							}

						}
						
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					} else {

						// Without the option, listening starts immediately, whatever the screen
						// state.
						Intent startServiceIntent = new Intent(
								getApplicationContext(), Vca.class);
						startServiceIntent.putExtra("action", "start");
						startService(startServiceIntent);

						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							try {
								Notification.Builder mBuilder = new Notification.Builder(
										Activity1.this)
										.setSmallIcon(R.drawable.icon)
										.setContentTitle(
												getString(R.string.btn_on))
										.setOngoing(true)
										.setAutoCancel(true)
										.setContentText("Waiting for clap");

								
								Intent resultIntent = new Intent(
										Activity1.this,
										Activity2.class);

								
								TaskStackBuilder stackBuilder = TaskStackBuilder.create(Activity1.this);

								
								stackBuilder.addNextIntent(resultIntent);
								PendingIntent resultPendingIntent =
										stackBuilder.getPendingIntent(
												0,
												PendingIntent.FLAG_UPDATE_CURRENT
												);
								mBuilder.setContentIntent(resultPendingIntent);
								NotificationManager mNotifyMgr =
										(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								
								mNotifyMgr.notify(5, mBuilder.build());
							} catch (NoSuchMethodError e) {

							}
						}

					}

				}

				
				// The switch image and label follow the flag as stored after the branch above, so
				// they show the state that was just written.
				if (prefs.getBoolean("running", false)) {
					toggleImage.setImageResource(R.drawable.switch1);
					modeText.setText("FLASH ON");
				} else {
					toggleImage.setImageResource(R.drawable.switch0);
					modeText.setText("FLASH OFF");
				}

			}

		});

		
		// Reassigns infoButton to the info view; the earlier listener stays attached to the load
		// view.
		infoButton = (ImageView) findViewById(R.id.info);
		infoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// AlertDialog for info
				new AlertDialog.Builder(context)
						.setTitle("FAQ")
						.setMessage(
								"1. What if this app for?\nIf you can't find your phone this app can help you. Whistle to turn on the alert and find phone!\n\n2. Does it work in silent mode?\nYes, this app can turn on sound alert even if phone is in silent mode.\n\n3. App is not working. Why?\nOpen OPTIONS and set higher SENSITIVITY.")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
				// The second interstitial is shown right after the dialog opens, and only if it
				// has already loaded.
				if(AdManager.secondInterstitial.ad.isLoaded()) AdManager.secondInterstitial.show();
			}

		});
		
	}

	@Override
	protected void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {

		// Read on every resume so a change made in Activity2 is shown when the user comes back.
		statusText = (TextView) findViewById(R.id.suggestion);

		// SharedPreference check for status
		if (prefs.getBoolean(Prefs.screenOffOnly, Prefs.screenOffOnlyDefault)) {
			statusText.setText("Works only when screen is OFF");
		} else {
			statusText.setText("Works no matter if screen is ON or OFF");
		}

		
		super.onResume();
	}

}
