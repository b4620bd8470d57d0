/*
 * Static helpers that the app posts as Runnables to act on the platform: a toast, store pages, a
 * share sheet, the developer page, a privacy policy page and an exit confirmation dialog. Every
 * action reaches the system through MainActivity.instance, so that field must be set before any of
 * them runs. The two store openers try a market: URI first and fall back to a web URL on
 * ActivityNotFoundException. On the way, each store opener also writes a GameSettings value.
 */
package app.sprites;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.bravevan.bomberblack.Assets;
import com.bravevan.bomberblack.MainActivity;
import com.bravevan.bomberblack.R;

public class AppActions {
	/**
	 * Read only when showToastRunnable runs, so it must be set before posting, and the last value
	 * set before the run is the one shown.
	 */
	static String toastMessage;
	public static Runnable showToastRunnable = new Runnable() { public void run() {
		Toast toast = Toast.makeText(MainActivity.instance.getBaseContext(), toastMessage, Toast.LENGTH_SHORT);
		// Centres the toast horizontally and lifts it 160 pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 160);
		toast.show();
	}};
	public static Runnable askRateRunnable = new Runnable() { public void run() {
		openStoreForPackage("Do you want to rate Cricket Black?");
	}};
	public static Runnable openStoreRunnable = new Runnable() { public void run() {
		openAppStorePage();
	}};
	public static Runnable exitDialogRunnable = new Runnable() { public void run() {
		showExitDialog();
	}};
	public static Runnable shareRunnable = new Runnable() { public void run() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String shareBodyText;
		// The score is quoted only above 30: a highestLevel of 31 is included, while 30 gets the
		// generic text.
		if (GameSettings.highestLevel > 30) {
			shareBodyText = "Try to beat my score of " + GameSettings.highestLevel + " in Bomber Black. \n\n" + "" + "http://www.studio.example/bomberblack.html";
		} else {
			shareBodyText = "Try to beat my score in Bomber Black. \n\n" + "" + "http://www.studio.example/bomberblack.html";
		}
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bomber Black");
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
		// A chooser is shown each time, so the user picks the target app.
		MainActivity.instance.startActivity(Intent.createChooser(sendIntent, "Share via"));
	}};
	public static Runnable developerPageRunnable = new Runnable() { public void run() {
		try {
			// The market: scheme needs a store app. When no app can handle it, the https developer
			// page is opened instead.
			MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio")));
		} catch (ActivityNotFoundException anfe) {
			MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
		}
	}};
	public static Runnable privacyPolicyRunnable = new Runnable() { public void run() {
		try {
			// There is no fallback here. If no app can view the page, the exception is swallowed
			// and nothing happens.
			MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/ppapp.txt")));
		} catch (ActivityNotFoundException anfe) {}
	}};

	/**
	 * Posts to Assets.game's UI thread, since starting an activity happens there.
	 */
	public static void askForRating () { // opens the play store page
		Assets.game.runOnUiThread(askRateRunnable);
	}

	/** This function checks for an active network connection to the Internet */
	public static boolean isNetworkConnected () {
		// Returns false when there is no active network. This relies on MainActivity.instance being
		// set.
		ConnectivityManager cm = (ConnectivityManager) MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo can return null when there is no network, which the null check
		// turns into false.
		return netInfo != null && netInfo.isConnected();
	}

	static void openAppStorePage() {
		Intent shareIntent;
		try {
			// On the market path, lives becomes 1 only when connected. On the fallback path below
			// it is set unconditionally.
			if (isNetworkConnected()) GameSettings.lives = 1;
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.bomberblack"));
			MainActivity.instance.startActivity(shareIntent);
		} catch (ActivityNotFoundException anfe) {
			GameSettings.lives = 1;
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.bomberblack"));
			MainActivity.instance.startActivity(shareIntent);
		}
	}

	/**
	 * YES stops playing music, saves settings, then either schedules the loaded interstitial or
	 * finishes at once. NO only closes the dialog.
	 */
	static void showExitDialog () {
		new AlertDialog.Builder(MainActivity.instance)
		.setTitle("DO YOU WANT TO EXIT?")
		.setIcon (R.mipmap.ic_launcher)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
			if (GameSettings.musicEnabled) {
				if (Assets.music.isPlaying()) {
					Assets.music.stop();
				}
			}
			// Saving happens first, so settings persist whether the app ends now or after the ad.
			GameSettings.save (Assets.game.getFileIO(), 0);
			try {
				if (MainActivity.adManager.loaded) {
					// Screen 7 makes AdManager's callbacks call finish when the ad is dismissed or
					// fails to show, so the app still exits after the ad.
					MainActivity.adManager.scheduleShow (7);
				} else {
					Assets.game.finish(); // ad is not loaded, skip the ad
				}
			} catch (Exception exc) {
				// Any exception from the ad manager also ends the app, so YES always leads to an
				// exit.
				Assets.game.finish(); // finish the app
			}
		}})
		.setNegativeButton("NO", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {}})
		.show();
	}

	static void openStoreForPackage (String title) {
		Intent shareIntent;
		// The store link uses the running app's own package name rather than a fixed id.
		String url = MainActivity.instance.getPackageName();
		try {
			// Same pattern as openAppStorePage, but it sets launchCount to 78, which stops the
			// rating prompt, instead of setting lives.
			if (isNetworkConnected()) GameSettings.launchCount = 78;
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+url));
			MainActivity.instance.startActivity(shareIntent);
		} catch (ActivityNotFoundException anfe) {
			GameSettings.launchCount = 78;
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+url));
			MainActivity.instance.startActivity(shareIntent);
		}
	}
}
