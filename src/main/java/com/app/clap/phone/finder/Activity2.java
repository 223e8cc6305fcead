/*
 * Settings screen for the alert: each checkbox mirrors one boolean option in the shared
 * package-named preferences, and the seek bar stores the volume that Activity3 applies. Each
 * checkbox change also writes "running" false, which Vca checks before opening the alert, so
 * detection has to be switched on again in Activity1 after an option changes. Back and the up
 * button both return to a new Activity1 and finish this screen.
 */
package com.app.clap.phone.finder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.Prefs;

public class Activity2 extends Activity {
	private CheckBox flashCheck;
	private CheckBox vibrateCheck;
	private CheckBox alarmCheck;
	private CheckBox screenCheck;
	private SeekBar seekBar;
	private TextView seekLabel;
	private Context context = this;
	private List<String> ringtoneNames = new ArrayList<String>();
	private List<Uri> ringtoneUris = new ArrayList<Uri>();
	private SharedPreferences prefs;
	NativeAd nativeAd;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Starting Activity1 explicitly and then finishing means back lands on the main screen
		// even when no main screen sits below this one, as when it was opened from the
		// notification.
		startActivity(new Intent(Activity2.this, Activity1.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity2);
		nativeAd = new NativeAd(this, AdManager.settingsNativeId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Rendered with the taller HEIGHT_300 template into the navbar container once the
				// ad has loaded.
				View adView = NativeAdView.render(Activity2.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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


		
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		
		flashCheck = (CheckBox) findViewById(R.id.flash);
				vibrateCheck = (CheckBox) findViewById(R.id.vibrate);
				alarmCheck = (CheckBox) findViewById(R.id.alarm);
		screenCheck = (CheckBox) findViewById(R.id.screen);
		seekLabel = (TextView) findViewById(R.id.sound_vol_label);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		
		// Initial states are set before the listeners are attached, so these setChecked calls do
		// not trigger the writes in the listeners below.
		if (prefs.getBoolean(Prefs.soundEnabled, Prefs.soundEnabledDefault)) {
			alarmCheck.setChecked(true);
			seekLabel.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
		} else {
			alarmCheck.setChecked(false);
			seekLabel.setVisibility(View.INVISIBLE);
			seekBar.setVisibility(View.INVISIBLE);
		}
		alarmCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isCheck) {

						// The option is saved, then "running" is cleared so that an already
						// started Vca does not open the alert on its next clap, since Vca checks
						// that flag.
						prefs.edit().putBoolean(Prefs.soundEnabled, isCheck).commit();
						
						prefs.edit().putBoolean("running", false).commit();
						// INVISIBLE rather than GONE keeps the space of the volume controls, so
						// the layout does not shift when sound is toggled.
						if (isCheck){
							seekLabel.setVisibility(View.VISIBLE);
							seekBar.setVisibility(View.VISIBLE);
						}else {
							seekLabel.setVisibility(View.INVISIBLE);
							seekBar.setVisibility(View.INVISIBLE);
						}
					}
				});

		
		if (prefs.getBoolean(Prefs.vibrateEnabled, Prefs.vibrateEnabledDefault)) {
			vibrateCheck.setChecked(true);
		} else {
			vibrateCheck.setChecked(false);
		}
		vibrateCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isCheck) {

						prefs.edit().putBoolean(Prefs.vibrateEnabled, isCheck).commit();
						prefs.edit().putBoolean("running", false).commit();
					}
				});

		
		if (prefs.getBoolean(Prefs.screenOffOnly, Prefs.screenOffOnlyDefault)) {
			screenCheck.setChecked(true);
		} else {
			screenCheck.setChecked(false);
		}
		screenCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isCheck) {

						// Activity1 chooses between direct start and the screen receiver from this
						// option at toggle time, so clearing "running" forces a fresh toggle under
						// the new mode.
						prefs.edit().putBoolean(Prefs.screenOffOnly, isCheck).commit();
						prefs.edit().putBoolean("running", false).commit();
					}
				});

		
		// The flash checkbox is wired only on devices that report a camera flash; elsewhere it is
		// hidden and the stored flash value is left unchanged.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {

			
			if (prefs.getBoolean(Prefs.flashEnabled, Prefs.flashEnabledDefault)) {
				flashCheck.setChecked(true);
			} else {
				flashCheck.setChecked(false);
			}
			flashCheck
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						
						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean isCheck) {

							prefs.edit().putBoolean(Prefs.flashEnabled, isCheck).commit();
							prefs.edit().putBoolean("running", false).commit();
						}
					});

		} else {
			flashCheck.setVisibility(View.INVISIBLE);
		}

		
		// Range 0 to 100. Progress is saved on every change, and Activity3 passes the stored
		// integer to setStreamVolume unchanged.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				prefs.edit()
						.putInt(Prefs.volume,
								progress).commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button is handled like back, then the default handling still runs.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
