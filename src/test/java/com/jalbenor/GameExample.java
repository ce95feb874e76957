/*
 * Runs one scripted session against AppActivity, calling the bridge methods in the order a game
 * might and printing each step. It asserts nothing: settle pumps the main looper and prints only
 * the Unity log lines that have not been printed yet, tracked by heard.
 */
package com.jalbenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dalrelia.Locksmith.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

/**
 * The start: plays the Unity game's part against the real AppActivity, which Robolectric launches
 * as Android would. Run with {@code mvn -q test -Dtest=GameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Counts the Unity log lines already printed. The log is never cleared, so this index keeps
     * each message from printing twice.
     */
    private int heard;

    @Test
    public void play() throws InterruptedException {
        step("launch AppActivity");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        settle();

        step("full-screen ad available: " + activity.IsInterstitialAdAvailableForTag("level_end"));
        activity.ShowInterstitialAdForTag("level_end");
        settle();

        // The first check starts the static interstitial load and settle delivers it, so the
        // second check is expected to report true.
        step("static interstitial available: " + activity.IsStaticInterstitialAdAvailableForTag("pause"));
        settle();
        step("static interstitial available: " + activity.IsStaticInterstitialAdAvailableForTag("pause"));
        activity.ShowStaticInterstitialAdForTag("pause");
        settle();

        step("reward ad available: " + activity.IsIncentivizedAdAvailableForTag("extra_life"));
        activity.ShowIncentivizedAdForTag("extra_life");
        settle();

        step("show top banner");
        activity.ShowBanner(true, "menu");
        settle();
        banners(activity);
        step("show bottom banner");
        activity.ShowBanner(false, "menu");
        settle();
        banners(activity);
        step("click the bottom banner");
        ((ViewGroup) activity.findViewById(R.id.banner_bottom)).getChildAt(0).performClick();
        settle();
        step("hide banner");
        activity.HideBanner();
        settle();
        banners(activity);

        // Analytics calls send nothing back to the game, so no settle follows them.
        step("Track in its three forms");
        activity.Track("level_up");
        activity.Track("shop_open", "coins");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item", "key");
        activity.Track("purchase", params);
        step("Umeng level calls");
        activity.UmengLevelStart("1");
        activity.UmengLevelFinish("1");
        activity.UmengLevelFail("2");
        activity.UmengSetUserLevel(2);

        step("pause and resume");
        // Pauses and resumes without destroying, which runs the activity's resume path.
        controller.pause().resume();
        settle();
    }

    private static void step(String what) {
        System.out.println("== " + what);
    }

    /** Runs the main thread's queue, lets short timers fire, and prints what reached the game. */
    private void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The 300 ms pause lets short timers and answers from other threads post their work before
        // the second idle runs it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; heard < messages.size(); heard++) {
            System.out.println("   game heard " + messages.get(heard).msg);
        }
    }

    private static void banners(AppActivity activity) {
        System.out.println("   banner_top holds " + ((ViewGroup) activity.findViewById(R.id.banner_top)).getChildCount()
                + ", banner_bottom holds " + ((ViewGroup) activity.findViewById(R.id.banner_bottom)).getChildCount());
    }
}
