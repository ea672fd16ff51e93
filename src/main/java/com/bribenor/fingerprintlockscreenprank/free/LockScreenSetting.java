/*
 * Hosts the lock-screen settings, with the activity filling its content area with a SettingsView
 * fragment built from the lock_screen_preference XML. The enableLock checkbox starts or stops
 * LockService as it is toggled. The preview item shows the lock view, and more_apps and rate_us
 * open outside pages. SettingsView also inflates its own layout holding a banner ad and forwards
 * pause, resume and destroy to that banner.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class LockScreenSetting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Replacing into android.R.id.content puts the fragment in the activity's root view, so
		// the activity sets no layout of its own.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsView()).commit();
	}

	/**
	 * Public and static with the default constructor, so the framework can re-create it after a
	 * rotation or a restored process.
	 */
	public static class SettingsView extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
		private AdView adView;
		private CheckBoxPreference enableLockScreen;
		private Preference preview,more_apps,rate_us;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.lock_screen_preference);
			// These keys must match the XML. A missing key makes findPreference return null, and
			// the listener calls below would then throw NullPointerException.
			enableLockScreen = (CheckBoxPreference) findPreference("enableLock");
			preview = findPreference("preview");
			more_apps= findPreference("more_apps");
			rate_us= findPreference("rate_us");
			

			enableLockScreen.setOnPreferenceChangeListener(this);
			preview.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							LockScreenView lock = LockScreenView.getLockInstance();
							lock.addLockView();
							// Returning false leaves the click unconsumed, so the preference's
							// default handling still runs after the lock view is added.
							return false;
						}
					});
			
			more_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Utility.moreapps(getActivity().getApplicationContext(),"Example Publisher");
					return false;
				}
			});
			
			
			rate_us.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// When offline this tap does nothing, whereas the home screen shows the
					// connection dialog instead.
					if (HelpingMethods.getNetworkConnection()) {
						final Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("https://play.google.com/store/apps/details?id=com.bribenor.fingerprintlockscreenprank.free"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} 					
					return false;
				}
			});
			
			
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == android.R.id.home) {
				// app icon in action bar clicked; goto parent activity.
				getActivity().onBackPressed();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with a null root, so the layout_ attributes on the layout's root element
			// are not applied.
			View v = inflater.inflate(R.layout.settings, null);
			adView = v.findViewById(R.id.adview);
			// The banner is hidden when offline, but a load is still requested in both cases.
			if (HelpingMethods.getNetworkConnection()) {
				adView.setVisibility(View.VISIBLE);
			} else {
				adView.setVisibility(View.GONE);
			}
			AdRequest adBannerRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adBannerRequest);
			return v;
		}

		@Override
		public void onPause() {
			// adView is set only in onCreateView, so each lifecycle hook checks it for null before
			// forwarding to the banner.
			if (adView != null) {
				adView.pause();
			}
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			if (adView != null) {
				adView.resume();
			}
		}

		@Override
		public void onDestroy() {
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// The cast assumes the checkbox delivers a Boolean. Turning the lock on starts
			// LockService only if it is not running, and turning it off stops it only if it is
			// running, so repeated toggles send no duplicate requests.
			if ((Boolean) newValue) {
				if (!HelpingMethods.isMyServiceRunning(LockService.class, GlobalApplication.getInstance())) {
					Intent intent = new Intent(getActivity(), LockService.class);
					getActivity().startService(intent);
					Log.e("service", "not running");
				}
			} else if (HelpingMethods.isMyServiceRunning(LockService.class, GlobalApplication.getInstance())) {
					Log.e("service", "running");
					Intent intent = new Intent(getActivity(), LockService.class);
					getActivity().stopService(intent);
				
			}
			// Returning true lets the checkbox save the new value, which FingerprintControllScreen
			// reads under the same enableLock key on its next launch.
			return true;
		}
	}

}
