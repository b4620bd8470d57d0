package app.sprites;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.bravevan.bomberblack.Assets;

/** This class provides a layer between the app and the Google Ads library
 *  The class allows ads to be requested in advance and displayed at the appropriate screen.
 */
public class AdManager {
	Activity activity;
	private j0.c_2 interstitial;
	int adState;
	int showCount;
	boolean consentReady;
	boolean loaded;
	int requestCount;
	int pendingScreen;
	int exitShown;
	public static boolean nonPersonalizedAds = true;

	/**
	 * Both runnables do nothing until the consent callback has fired, and they swallow any
	 * exception.
	 */
	public Runnable loadRunnable = new Runnable() { public void run() { try {
		if (! consentReady) return;
		loadAd();
	} catch (Exception ex) {}}};
	public Runnable showRunnable = new Runnable() { public void run() { try {
		if (! consentReady) return;
		showAd();
	} catch (Exception ex) {}}};

	public AdManager(Activity activity, Boolean gatherConsent) {
		this.activity = activity;
		adState = 0;
		requestCount = 0;
		pendingScreen = 0;
		exitShown = 0;
		showCount = 0;
		consentReady = false;
		// Without gatherConsent, consentReady stays false, so this instance never loads or shows
		// an ad.
		if (! gatherConsent) return;

		i0.o_2.a (activity, new n0.c_2() {
			@Override
			public void a(n0.b_2 status) {
				consentReady = true;
			}
		});
	}

	void loadAd () {
		if (showCount >= 20) return; // stop after 20 ads have been shown
		// adState is 0 when idle, -1 while a request is pending and 1 when an ad is ready.
		if (this.adState == 1 || adState == -1) return; // ad already loaded or in the process of loading

		j0.d_2 loadCallback = new j0.d_2() {
			@Override
			public void a(i0.m_2 errorCode) {
				adState = 0;
				loaded = false;
				interstitial = null;
			}
			@Override
			public void b(j0.c_2 ad) {
				interstitial = ad;
				adState = 1;
				loaded = true;
				interstitial.b(new i0.l_2() {
					@Override
					public void b() { // handle ad dismissal here
						// Screen 7 is what the exit dialog requests, so closing that ad ends the
						// app.
						if (pendingScreen == 7) Assets.game.finish();
					}
					@Override
					public void c(i0.a_2 errorCode) {
						// An exit dialog's ad that fails to show ends the app as well.
						if (pendingScreen == 7) Assets.game.finish();
					}
					@Override
					public void e() { // handle ad display here
						interstitial = null;
					}

				});
			}
		};

		j0.a_2 adRequest;

		if (nonPersonalizedAds) { // request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new j0.a_2.a_3().b(AdMobAdapter.class, extras).c();
		} else {
			adRequest = new j0.a_2.a_3().c();
		}

		// Set before the request starts so a second scheduleLoad during loading returns early.
		adState = -1; // loading ad
		j0.c_2.e (activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
	}

	public void scheduleLoad () {
		activity.runOnUiThread(loadRunnable);
	}

	public void scheduleShow (int screen) {
		// Stored before posting so showRunnable sees the screen it was scheduled for.
		pendingScreen = screen;
		activity.runOnUiThread(showRunnable);
	}

	void showAd () {
		if (showCount >= 20) return; // stop showing ads at this point
		// Screen 1 shows an ad only once
		if (pendingScreen == 1 && exitShown == 1) return;

		// Only a loaded ad is shown. Afterwards adState returns to 0 so the next loadAd can
		// request again.
		if (adState == 1) {
			if (interstitial != null) interstitial.d(activity);
			// Counted once per show, even when no ad object remains. At 20, both loading and
			// showing stop.
			showCount++;
			adState = 0;
			loaded = false;
			if (pendingScreen == 1) exitShown = 1;
		}
	}
}
