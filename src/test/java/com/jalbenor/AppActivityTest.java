/*
 * Checks AppActivity end to end under Robolectric, with the ad SDK answering on the main looper
 * and the analytics libraries observed only through their log lines. Each test launches the
 * activity, calls the bridge methods the game would call, runs idle so posted answers are
 * delivered, and then reads what reached the game from the Unity log tag. setMeta edits manifest
 * meta-data before launch or between calls to switch ad slots off or on.
 */
package com.jalbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dalrelia.Locksmith.R;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Expected Unity log lines have the form GameObject.method(message), here with an empty
     * message.
     */
    private static final String SHOW = "NativeBridge.callback_didShowAdWithTag()";
    private static final String HIDE = "NativeBridge.callback_didHideAdWithTag()";
    private static final String BANNER_CLICK = "NativeBridge.callback_bannerWasClicked()";

    /**
     * Holds the activity under test so container can look up views in it and lifecycle tests can
     * pause, resume or destroy it.
     */
    private ActivityController<AppActivity> controller;

    private AppActivity launch() {
        // setup takes the activity through create, start and resume; idle then delivers the
        // ad-load answers requested during startup.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // Dropping the startup logs means later assertions see only what the test itself caused.
        ShadowLog.clear();
        return controller.get();
    }

    private static void idle() {
        // Robolectric's paused main looper keeps posted work until idle runs it, so without this
        // call no SDK answer or click callback would arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setMeta(String key, String value) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // GetMetaString asks the package manager again on each call, so a value written here is
        // seen at its next read without a relaunch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData.putString(key, value);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main queue until the tag has logged the message (the SDKs answer on their own threads). */
    private static boolean awaitLog(String tag, String message) throws InterruptedException {
        // Polls 100 rounds of 50 ms, about five seconds, and idles each round so answers posted
        // from other threads get to run.
        for (int i = 0; i < 100; i++) {
            idle();
            if (logs(tag).contains(message)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Umeng, with its log on, logs one line for each event it records; waits for at least that many. */
    private static int umengEvents(int atLeast) throws InterruptedException {
        int count = 0;
        // Stops once count reaches atLeast or after 100 rounds, and skips the sleep on the first
        // round. The count it returns may exceed atLeast, so callers use assertEquals to catch
        // extra events.
        for (int i = 0; i < 100 && count < atLeast; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            count = (int) logs("UMLog").stream().filter(m -> m.contains("um_channel=sdk")).count();
        }
        return count;
    }

    /** Makes the calls from the game's own thread, as Unity does, then runs what they posted. */
    private static void fromGameThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        game.start();
        // join makes sure both calls have returned before idle, so every task they posted is in
        // the queue when it runs.
        game.join();
        idle();
    }

    private ViewGroup container(int id) {
        return controller.get().findViewById(id);
    }

    @Test
    public void launchAddsBannerContainersAndPreloadsAds() {
        AppActivity activity = launch();

        assertNotNull(activity.findViewById(R.id.banner_top));
        assertNotNull(activity.findViewById(R.id.banner_bottom));
        // Already true because launch idled the looper, which delivered the loads requested at
        // startup.
        assertTrue(activity.IsInterstitialAdAvailableForTag("launch"));
        assertTrue(activity.IsIncentivizedAdAvailableForTag("launch"));
    }

    @Test
    public void fullScreenAdShowsHidesAndLoadsTheNext() throws InterruptedException {
        AppActivity activity = launch();
        assertTrue(activity.IsInterstitialAdAvailableForTag("a"));

        activity.ShowInterstitialAdForTag("a");
        idle();

        // The show posts its show and close answers together, so one idle yields exactly this
        // pair.
        assertEquals(Arrays.asList(SHOW, HIDE), logs("Unity"));
        // Still available after the close, so the next ad was loaded within the same idle.
        assertTrue(activity.IsInterstitialAdAvailableForTag("a"));

        ShadowLog.clear();
        // Two shows from the game thread must still give a single show and hide pair; the second
        // call must not show the ad again.
        fromGameThread(() -> {
            activity.ShowInterstitialAdForTag("a");
            activity.ShowInterstitialAdForTag("a");
        });
        assertEquals(Arrays.asList(SHOW, HIDE), logs("Unity"));
    }

    @Test
    public void staticInterstitialLoadsRendersShowsAndLoadsTheNext_andXxxTurnsItOff() {
        // The value xxx switches this slot off, so no check and no idle may start a load.
        setMeta("csjInteractionId", "xxx");
        AppActivity activity = launch();
        assertFalse(activity.IsStaticInterstitialAdAvailableForTag("a"));
        idle();
        assertFalse(activity.IsStaticInterstitialAdAvailableForTag("a"));
        assertFalse(logs(AppActivity.TAG).contains("onNativeExpressAdLoad"));

        setMeta("csjInteractionId", "interaction-slot");
        // The availability check is what requests a static interstitial. A fill of 0 answers an
        // empty list, and the next check asks again once the fill is 1.
        TTAdNative.expressFill = 0;
        activity.IsStaticInterstitialAdAvailableForTag("a");
        idle();
        TTAdNative.expressFill = 1;
        activity.IsStaticInterstitialAdAvailableForTag("a");
        idle();
        assertTrue(activity.IsStaticInterstitialAdAvailableForTag("a"));
        activity.ShowStaticInterstitialAdForTag("a");
        activity.ShowStaticInterstitialAdForTag("a");
        idle();

        // The second show in the same turn is ignored, and this ad type sends only a show message
        // to the game.
        assertEquals(Collections.singletonList(SHOW), logs("Unity"));
        assertTrue(activity.IsStaticInterstitialAdAvailableForTag("a"));
    }

    @Test
    public void rewardAdShowsCompletesAndHidesInOrder() throws InterruptedException {
        AppActivity activity = launch();
        // A reward ad adds a complete message between show and hide.
        List<String> once = Arrays.asList(SHOW, "NativeBridge.callback_didCompleteAdWithTag()", HIDE);

        activity.ShowIncentivizedAdForTag("a");
        idle();

        assertEquals(once, logs("Unity"));

        // Expected to be unavailable at this point; the idle that follows is run before the
        // threaded shows.
        assertFalse(activity.IsIncentivizedAdAvailableForTag("a"));
        idle();
        ShadowLog.clear();
        fromGameThread(() -> {
            activity.ShowIncentivizedAdForTag("a");
            activity.ShowIncentivizedAdForTag("a");
        });
        assertEquals(once, logs("Unity"));
    }

    @Test
    public void bannerGoesToItsOwnContainerSendsClicksAndHides_andXxxTurnsItOff() {
        setMeta("csjBannerId", "xxx");
        AppActivity activity = launch();
        ViewGroup top = container(R.id.banner_top);
        ViewGroup bottom = container(R.id.banner_bottom);
        activity.ShowBanner(true, "a");
        idle();
        // With xxx as the banner slot, neither container receives a view.
        assertEquals(0, top.getChildCount() + bottom.getChildCount());

        setMeta("csjBannerId", "banner-slot");
        activity.ShowBanner(true, "a");
        idle();
        assertEquals(1, top.getChildCount());
        assertEquals(0, bottom.getChildCount());
        // Showing at the other position moves the banner instead of adding a second one.
        activity.ShowBanner(false, "a");
        idle();
        assertEquals(0, top.getChildCount());
        assertEquals(1, bottom.getChildCount());

        bottom.getChildAt(0).performClick();
        idle();
        assertEquals(Collections.singletonList(BANNER_CLICK), logs("Unity"));

        activity.HideBanner();
        // Checked without idle, so HideBanner must empty both containers within the call.
        assertEquals(0, top.getChildCount() + bottom.getChildCount());
    }

    @Test
    public void trackReachesAppsFlyerAndUmengInAllThreeForms() throws InterruptedException {
        AppsFlyerLib.getInstance().setDebugLog(true);
        UMConfigure.setLogEnabled(true);
        // Built without launch, so the startup logs, including the launch event, stay visible.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals("GameLaunch", 1, umengEvents(1));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item", "key");

        activity.Track("plain");
        activity.Track("labelled", "coins");
        activity.Track("mapped", params);

        for (String name : new String[]{"plain", "labelled", "mapped"}) {
            // AppsFlyer logs each sent event under this tag from its own thread, so the test waits
            // for the line.
            assertTrue(name, awaitLog("AppsFlyer_5.4.3", "******* sendTrackingWithEvent: " + name));
        }
        // One launch event plus the three Track calls gives four.
        assertEquals(4, umengEvents(4));
    }

    @Test
    public void levelCallsAreEachHandedToUmeng() throws InterruptedException {
        UMConfigure.setLogEnabled(true);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits out the launch event so the counts below start from one.
        umengEvents(1);
        List<Runnable> calls = Arrays.asList(
                () -> activity.UmengLevelStart("1"),
                () -> activity.UmengLevelFinish("1"),
                () -> activity.UmengLevelFail("2"),
                () -> activity.UmengSetUserLevel(2));

        for (int i = 0; i < calls.size(); i++) {
            calls.get(i).run();
            // Each level call adds exactly one event: after call i the total is i + 2, so 2 after
            // the first call and 5 after the fourth.
            assertEquals("call " + i, i + 2, umengEvents(i + 2));
        }
    }

    @Test
    public void loadErrorRetriesLaterUnlessPaused_resumeReloads_destroyEndsBanners() throws InterruptedException {
        // An empty full-video slot id makes the load fail; the activity is expected to log the
        // error once and plan a retry in 5000 ms.
        setMeta("csjFullVideoId", "");
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        assertTrue(logs(AppActivity.TAG).contains("LoadFullScreenVideoAd delayTime:5000"));
        assertEquals(1, logs(AppActivity.TAG).stream().filter(m -> m.startsWith("LoadFullScreenVideoAd Error")).count());

        setMeta("csjFullVideoId", "full-video-slot");
        // The activity is paused before the retry is due. Sleeping 5300 ms lets the retry come
        // due, yet no load may start while paused.
        controller.pause();
        Thread.sleep(5300);
        idle();
        assertFalse(logs(AppActivity.TAG).contains("FullScreenVideo onFullScreenVideoAdLoad"));

        controller.resume();
        // Resuming must request a load on its own, now that the slot id is valid.
        assertTrue(awaitLog(AppActivity.TAG, "FullScreenVideo onFullScreenVideoAdLoad"));
        assertTrue(logs("Unity").contains(HIDE));

        controller.get().ShowBanner(true, "a");
        idle();
        View banner = container(R.id.banner_top).getChildAt(0);
        controller.pause().stop().destroy();
        // The test keeps a reference to the old banner view, and a click on it after destroy must
        // no longer reach the game.
        banner.performClick();
        idle();
        assertFalse(logs("Unity").contains(BANNER_CLICK));
    }
}
