/*
 * Runs the whole game under Robolectric through a Device helper. Each test starts at the title
 * with music on and bonusPending set, then checks the AdManager's loaded, showCount and adState
 * fields. Those checks follow the exit dialog, a game over, direct scheduleShow and scheduleLoad
 * calls and a lost network. Other tests check that the AppActions runnables start the expected
 * pages or show a toast, with and without a store app or browser to handle them.
 */
package app.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import com.bravevan.bomberblack.Assets;
import com.bravevan.bomberblack.Device;
import com.bravevan.bomberblack.GameScreen;
import com.bravevan.bomberblack.MainActivity;
import com.bravevan.bomberblack.Shuttle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ads on the SDK stand-in, the exit dialog and the other app actions, on the running game. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Device device;
    AdManager ads;

    @Before
    public void launch() {
        // Set before the Device is made, so the game starts with these values.
        GameSettings.musicEnabled = true;
        GameSettings.bonusPending = true;
        device = new Device();
        device.toTitle();
        ads = MainActivity.adManager;
    }

    /**
     * Runs the action on the UI thread, then idles the main looper so it and anything it posted
     * finish before the assertions.
     */
    void post(Runnable action) {
        device.activity.runOnUiThread(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the latest dialog and idles the looper so its click handler runs.
     */
    void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started activity from the shadow's queue, so calls must follow the
     * starts in order.
     */
    String nextPage() {
        return shadowOf(device.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void anAdIsLoadedAheadAndTheExitDialogsAdClosesTheAppWhenDismissed() {
        // One ad is already loaded, as MainActivity.onCreate calls scheduleLoad.
        assertTrue(ads.loaded);
        post(AppActions.exitDialogRunnable);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Assets.music.isPlaying());
        assertEquals(1, ads.showCount);
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void theExitDialogsNoKeepsTheGameAndYesWithoutAnAdFinishesAtOnce() {
        post(AppActions.exitDialogRunnable);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(device.activity.isFinishing());
        assertTrue(Assets.music.isPlaying());

        // This uses the loaded ad, so the following Yes finds none and finishes at once; showCount
        // stays at 1.
        ads.scheduleShow(0);
        post(AppActions.exitDialogRunnable);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.activity.isFinishing());
        assertEquals(1, ads.showCount);
    }

    @Test
    public void aGameOverShowsTheLoadedAdAndTheNextHitLoadsAnother() {
        // Clears the way so that the tap and 90 frames below end the game, which goes through
        // gameEvents.onGameOver and its scheduleShow.
        for (Shuttle tank : GameScreen.gameModel.bumpers) {
            tank.velocity.x = 0;
            tank.setPosition(-5, tank.position.y);
        }
        device.tap(160, 420);
        device.frames(90);
        assertEquals(1, ads.showCount);
        assertFalse(ads.loaded);
        // Called directly, as a hit would, to check that it loads again.
        MainActivity.gameEvents.onHit();
        assertTrue(ads.loaded);
    }

    @Test
    public void screenOneShowsOnceAndAfterTwentyShowsNothingMoreLoadsOrShows() {
        // Screen 1 shows once; the second scheduleShow(1), after a new load, is expected not to
        // show, so the count stays 1 and the ad stays loaded.
        ads.scheduleShow(1);
        ads.scheduleLoad();
        ads.scheduleShow(1);
        assertEquals(1, ads.showCount);
        assertTrue(ads.loaded);

        // 19 more show and load pairs bring the count to 20, after which the last load is expected
        // to leave nothing loaded.
        for (int i = 0; i < 19; i++) {
            ads.scheduleShow(0);
            ads.scheduleLoad();
        }
        assertEquals(20, ads.showCount);
        assertFalse(ads.loaded);
    }

    @Test
    public void withoutANetworkTheAdLoadFailsBackToIdleAndNoSignInIsTried() {
        ConnectivityManager cm = (ConnectivityManager) device.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkConnected reports false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppActions.isNetworkConnected());
        ads.scheduleShow(0);
        ads.scheduleLoad();
        assertEquals(0, ads.adState);
        assertFalse(ads.loaded);

        // A new activity runs onCreate, whose signIn returns at once without a network, so neither
        // sign-in field is set.
        device = new Device();
        assertEquals(0, device.activity.signedIn);
        assertEquals(0, MainActivity.signingIn);
    }

    @Test
    public void theAppActionsShareOpenTheStoreDeveloperAndPolicyPagesAndToast() {
        // The share text is expected to carry this value, as in "score of 31".
        GameSettings.highestLevel = 31;
        post(AppActions.shareRunnable);
        Intent chooser = shadowOf(device.activity).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("score of 31"));

        post(AppActions.openStoreRunnable);
        assertEquals("market://details?id=com.example.bomberblack", nextPage());
        post(AppActions.askRateRunnable);
        assertEquals("market://details?id=com.bravevan.bomberblack", nextPage());
        post(AppActions.developerPageRunnable);
        assertEquals("market://developer?id=Example+Studio", nextPage());
        post(AppActions.privacyPolicyRunnable);
        assertEquals("http://www.studio.example/ppapp.txt", nextPage());

        // showToastRunnable shows whatever toastMessage holds.
        AppActions.toastMessage = "SAVED";
        post(AppActions.showToastRunnable);
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoreAppTheWebPagesOpenAndWithNoBrowserThePolicyIsSkipped() {
        // With this on, starting an intent that no activity resolves fails, so the store links
        // can't open and the web pages are used instead.
        shadowOf(device.activity.getApplication()).checkActivities(true);
        String[] pages = {"http://play.google.com/store/apps/details?id=com.example.bomberblack",
                "http://play.google.com/store/apps/details?id=com.bravevan.bomberblack",
                "https://play.google.com/store/apps/developer?id=Example+Studio"};
        // Registers a browser for these three pages only; the policy page gets none.
        for (String page : pages) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        post(AppActions.openStoreRunnable);
        assertEquals(pages[0], nextPage());
        post(AppActions.askRateRunnable);
        assertEquals(pages[1], nextPage());
        assertEquals(78, GameSettings.launchCount);
        post(AppActions.developerPageRunnable);
        assertEquals(pages[2], nextPage());
        post(AppActions.privacyPolicyRunnable);
        // No handler resolves the policy page, so nothing is started.
        assertNull(shadowOf(device.activity).getNextStartedActivity());
    }
}
