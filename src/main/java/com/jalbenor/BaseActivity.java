/*
 * Declares an abstract Unity activity whose subclass supplies every game-facing call and does its
 * own setup in Init, which runs once from onCreate. Subclasses read their settings from manifest
 * meta-data through GetMetaString and reply to the game by method name through SendMessageToUnity.
 */
package com.jalbenor;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * The Unity activity the game talks to. The game calls the public methods below on this type;
 * answers go back through SendMessageToUnity to one GameObject.
 */
public abstract class BaseActivity extends UnityPlayerActivity {

    static final String UNITY_GAME_OBJECT = "NativeBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must finish before Init, so subclass setup runs on a fully created
        // activity.
        super.onCreate(savedInstanceState);
        Init();
    }

    protected String GetMetaString(String key) {
        try {
            // A key missing from the meta-data gives null, because Bundle.getString returns null
            // for absent keys.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The activity's own package name should always resolve, so the checked exception is
            // rethrown unchecked and callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    protected void SendMessageToUnity(String method, String message) {
        // Every reply targets the same GameObject; only the method name and its one string
        // argument vary.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
    }

    protected abstract void Init();

    public abstract void ShowBanner(boolean isTop, String tag);

    public abstract void HideBanner();

    public abstract void ShowInterstitialAdForTag(String tag);

    public abstract boolean IsInterstitialAdAvailableForTag(String tag);

    public abstract void ShowStaticInterstitialAdForTag(String tag);

    public abstract boolean IsStaticInterstitialAdAvailableForTag(String tag);

    public abstract void ShowIncentivizedAdForTag(String tag);

    public abstract boolean IsIncentivizedAdAvailableForTag(String tag);

    public abstract void Track(String eventName);

    public abstract void Track(String eventName, String label);

    public abstract void Track(String eventName, HashMap<String, String> map);

    public abstract void UmengLevelStart(String level);

    public abstract void UmengLevelFinish(String level);

    public abstract void UmengLevelFail(String level);

    public abstract void UmengSetUserLevel(int level);

    public abstract boolean IsLeaderboardSupported();

    public abstract void Login();

    public abstract String GetChannel();
}
