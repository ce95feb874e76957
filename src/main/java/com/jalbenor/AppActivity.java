/*
 * Connects a game activity to three analytics libraries and an ad SDK. It keeps one full-screen
 * video ad, one reward video ad and one interaction ad preloaded, and requests banners on demand.
 * Init measures the screen, starts the analytics libraries, and builds the TTAdNative that every
 * ad request uses. It then starts the full-screen and reward loads and inflates the banner layout.
 * Each preloaded ad type shares one pattern: a held-ad field, a loading flag and a retry timer.
 * LoadX filters duplicate requests, RealLoadX sends the request, an error schedules a 5-second
 * retry, and the held field is cleared once the ad is shown so the next load can start.
 */
package com.jalbenor;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.flurry.android.FlurryAgent;
import com.dalrelia.Locksmith.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppActivity extends BaseActivity {

    static final String TAG = "mtAppActivity";

    private FrameLayout mTopBannerContainer;
    private FrameLayout mBottomBannerContainer;
    private TTAdNative mTTAdNative;

    /**
     * Position for the next banner that renders. LoadBanner sets it, and every render callback
     * reads it. If two banner loads overlap, both banners are placed using the value from the
     * latest call.
     */
    Boolean mIsTopBanner = false;

    /**
     * The loading flags are set as a request is sent and cleared in its error or load callback.
     * While a flag is set, the matching LoadX call returns at once, so only one request per ad
     * type is in flight.
     */
    boolean isFullVideoAdLoading = false;
    boolean isInteractionAdLoading = false;
    boolean isRewardVideoAdLoading = false;

    /**
     * Holds 1080 only until Init overwrites it with the display width.
     */
    int screenWidth = 1080;

    private TTFullScreenVideoAd mttFullVideoAd = null;
    /**
     * A non-null timer means a delayed load is pending for that ad type. Each Timer runs its own
     * thread, so it is cancelled and nulled rather than left to fire.
     */
    private Timer fullVideoAdTimer;
    private Timer interactionAdTimer;
    private Timer rewardVideoAdTimer;

    private TTRewardVideoAd mttRewardVideoAd;
    private TTNativeExpressAd mttInteractionAd;
    /**
     * Created together with the banner layout in Init, so the banner callbacks depend on Init
     * having run first.
     */
    private List<TTNativeExpressAd> mTTAdList;

    @Override
    protected void Init() {
        // The display size is read in pixels, and only its x value is kept.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        //从默认显示器中获取显示参数保存到outSize
        display.getSize(outSize);
        //从outSize中我们可以得到屏幕的宽高信息
        screenWidth = outSize.x;

        //AppsFlyer
        AppsFlyerLib.getInstance().init(GetMetaString("AF_DEV_KEY"), null, getApplicationContext());
        // IMEI and Android ID collection is turned off before startTracking, so tracking starts
        // with those settings already in place.
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(this.getApplication());

        //Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, GetMetaString("flurryKey"));

        //umeng
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Puts the Umeng analytics into game scenario mode, so the level calls further down are
        // accepted, and logs GameLaunch each time Init runs.
        UMGameAgent.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        MobclickAgent.onEvent(this, "GameLaunch");

        // The app id comes from the csjAppId meta value. The manager returned here creates the
        // single TTAdNative used by every ad request below.
        TTAdManager ttAdManager = TTAdSdk.init(
                this,
                new TTAdConfig.Builder()
                        .appId(GetMetaString("csjAppId"))
                        .useTextureView(false)
                        .appName("jalbenor")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .directDownloadNetworkType(4, 3, 5)
                        .supportMultiProcess(false)
                        .build());

        // The permission request is issued before any ad request starts.
        PermissionUtil.RequestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE});

        // Must be set before the two loads below. Every RealLoad method dereferences mTTAdNative,
        // so a load started earlier would throw a NullPointerException.
        mTTAdNative = ttAdManager.createAdNative(this);

        // A zero delay with force set starts both requests right away on this thread.
        LoadFullScreenVideoAd(0, true);
        LoadRewardVideoAd(0, true);

        // The null check stops a second Init from inflating and adding another banner layout on
        // top of the first one.
        if (mTopBannerContainer==null) {
            mTTAdList = new ArrayList<TTNativeExpressAd>();
            RelativeLayout mainView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.banner_layout, null);
            // The banner layout is added over the existing content view, and the two containers
            // are then looked up inside it.
            super.addContentView(mainView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTopBannerContainer = findViewById(R.id.banner_top);
            mBottomBannerContainer = findViewById(R.id.banner_bottom);
        }
    }

    // ---------------------------------------------------------------------------------
    //mttFullVideoAd
    // ---------------------------------------------------------------------------------

    void LoadFullScreenVideoAd(int delayTime, boolean force) {
        // Guards run in order: a held ad or an in-flight request ends the call. A pending timer
        // blocks a non-forced call but is replaced by a forced one. Example: an error schedules a
        // retry in 5000 ms; then ShowInterstitialAdForTag calls LoadFullScreenVideoAd(0, true),
        // which cancels that timer and loads at once.
        if (mttFullVideoAd!=null) return;
        if(isFullVideoAdLoading) return;
        if (fullVideoAdTimer!=null) {
            if (!force) {
                return;
            }
            fullVideoAdTimer.cancel();
            fullVideoAdTimer = null;
        }

        // With a positive delay the TimerTask fires on the timer's own thread, and runOnUiThread
        // posts the real load back to the UI thread. A zero or negative delay loads directly on
        // the calling thread.
        if (delayTime > 0) {
            Log.d(TAG, "LoadFullScreenVideoAd delayTime:"+delayTime);
            fullVideoAdTimer = new Timer();
            TimerTask fullVideoAdTimerTask = new TimerTask(){
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RealLoadFullScreenVideoAd();
                        }
                    });
                }
            };
            // The timer field stays set after the task fires; it is cleared only by the error
            // callback or by the next forced call.
            fullVideoAdTimer.schedule(fullVideoAdTimerTask, delayTime);

        } else {
            Log.d(TAG, "LoadFullScreenVideoAd");
            RealLoadFullScreenVideoAd();
        }
    }

    void RealLoadFullScreenVideoAd() {
        // The flag is set before the request so that a re-entrant LoadFullScreenVideoAd call
        // during the request returns at once.
        isFullVideoAdLoading = true;
        //创建全屏广告请求参数AdSlot
        int orientation = getRequestedOrientation();
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request gives HORIZONTAL. Any other requested
        // orientation, including sensor or reverse landscape, asks for VERTICAL.
        boolean isHorzontal = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation;
        int direction = TTAdConstant.VERTICAL;
        if (isHorzontal) {
            direction = TTAdConstant.HORIZONTAL;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjFullVideoId"))
                .setExpressViewAcceptedSize(500, 500) //根据广告平台选择的尺寸，传入同比例尺寸
                .setSupportDeepLink(true)
                .setOrientation(direction)
                .build();
        //请求广告，对请求回调的广告作一些处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "LoadFullScreenVideoAd Error:" + code + " " + message);
                // The flag and the timer are both cleared before retrying. A non-forced call
                // returns while a timer exists, so without clearing it the retry would be dropped.
                // Repeated failures therefore loop every 5000 ms until one succeeds or a forced
                // call intervenes.
                isFullVideoAdLoading = false;
                if (fullVideoAdTimer!=null) {
                    fullVideoAdTimer.cancel();
                    fullVideoAdTimer = null;
                }
                LoadFullScreenVideoAd(5000, false);//5秒后重试
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdLoad");
                isFullVideoAdLoading = false;
                // While this field is held, every LoadFullScreenVideoAd call returns at its first
                // check. Only a show clears it.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "FullScreenVideo onAdShow");
                        SendMessageToUnity("callback_didShowAdWithTag", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "FullScreenVideo onAdVideoBarClick");
                        SendMessageToUnity("callback_didClickAdWithTag", "");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "FullScreenVideo onAdClose");
                        SendMessageToUnity("callback_didHideAdWithTag", "");
                        // The show already cleared mttFullVideoAd, so this forced load passes the
                        // guards and preloads the next ad as soon as this one closes.
                        LoadFullScreenVideoAd(0, true);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "FullScreenVideo onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "FullScreenVideo onVideoComplete");
                    }
                });
            }

            // Availability is decided by the load callback; caching is not waited for.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    //---------------------------------------------------------------------------------
    //mttRewardVideoAd
    // ---------------------------------------------------------------------------------

    void LoadRewardVideoAd(int delayTime, boolean force) {
        // Same guard order as LoadFullScreenVideoAd, applied to the reward fields and timer.
        if (mttRewardVideoAd!=null) return;
        if(isRewardVideoAdLoading) return;
        if (rewardVideoAdTimer!=null) {
            if (!force) {
                return;
            }
            rewardVideoAdTimer.cancel();
            rewardVideoAdTimer = null;
        }

        if (delayTime > 0) {
            Log.d(TAG, "LoadRewardVideoAd delayTime:"+delayTime);
            rewardVideoAdTimer = new Timer();
            TimerTask rewardVideoAdTimerTask = new TimerTask(){
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RealLoadRewardVideoAd();
                        }
                    });
                }
            };
            rewardVideoAdTimer.schedule(rewardVideoAdTimerTask, delayTime);

        } else {
            Log.d(TAG, "LoadRewardVideoAd");
            RealLoadRewardVideoAd();
        }
    }

    void RealLoadRewardVideoAd() {
        isRewardVideoAdLoading = true;
        //创建加载激励视频请求参数AdSlot
        int orientation = getRequestedOrientation();
        // Same orientation rule as the full-screen request: only an exact landscape request gives
        // HORIZONTAL.
        boolean isHorzontal = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation;
        int direction = TTAdConstant.VERTICAL;
        if (isHorzontal) {
            direction = TTAdConstant.HORIZONTAL;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjRewardId"))
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(direction) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadRewardVideoAd onError:" + code + " " + message);
                // Retries in the same way as the full-screen error path: the flag and timer are
                // cleared, then a non-forced reload is scheduled.
                isRewardVideoAdLoading = false;
                if (rewardVideoAdTimer!=null) {
                    rewardVideoAdTimer.cancel();
                    rewardVideoAdTimer = null;
                }
                LoadRewardVideoAd(5000, false);//5秒后重试
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                isRewardVideoAdLoading = false;
                Log.d(TAG, "onRewardVideoAdLoad");
                // Unlike the full-screen close, closing a reward ad starts no new load. The next
                // reward load comes from IsIncentivizedAdAvailableForTag, ShowIncentivizedAdForTag
                // with no held ad, or onResume.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "RewardVideo onAdShow");
                        SendMessageToUnity("callback_didShowAdWithTag", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "RewardVideo onAdVideoBarClick");
                        SendMessageToUnity("callback_didClickAdWithTag", "");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "RewardVideo onAdClose");
                        SendMessageToUnity("callback_didHideAdWithTag", "");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "RewardVideo onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // The completion callback is sent for every verify call, whether
                        // rewardVerify is true or false; the amount and name are only logged.
                        SendMessageToUnity("callback_didCompleteAdWithTag", "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "RewardVideo onSkippedVideo");
                    }

                });
            }
        });

    }

    //---------------------------------------------------------------------------------
    // mttInteractionAd
    //---------------------------------------------------------------------------------

    void LoadInteractionAd(int delayTime, boolean force) {
        // Same guard order as the other two loaders, for the interaction fields. Note that onPause
        // does not cancel this timer.
        if (mttInteractionAd!=null) return;
        if (isInteractionAdLoading) return;
        if (interactionAdTimer!=null) {
            if (!force) {
                return;
            }
            interactionAdTimer.cancel();
            interactionAdTimer = null;
        }
        if (delayTime > 0) {
            Log.d(TAG, "LoadInteractionAd delayTime:"+delayTime);
            interactionAdTimer = new Timer();
            TimerTask interactionAdTimerTask = new TimerTask(){
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RealLoadInteractionAd();
                        }
                    });
                }
            };
            interactionAdTimer.schedule(interactionAdTimerTask, delayTime);

        } else {
            Log.d(TAG, "LoadInteractionAd");
            RealLoadInteractionAd();
        }
    }

    void RealLoadInteractionAd() {
        // When the csjInteractionId meta value equals "xxx", the method returns before setting the
        // flag. No request is made and no retry is scheduled, so every later call repeats this
        // check.
        if (GetMetaString("csjInteractionId").equals("xxx")) {
            return;
        }
        isInteractionAdLoading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjInteractionId"))
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "LoadInteractionAd onError code: " + code + "  message: " + message);
                isInteractionAdLoading = false;
                if (interactionAdTimer!=null) {
                    interactionAdTimer.cancel();
                    interactionAdTimer = null;
                }
                LoadInteractionAd(5000, false);//5秒后重试
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The flag is cleared before the empty check, so an empty or null result lets the
                // next load start.
                isInteractionAdLoading = false;
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d(TAG, "onNativeExpressAdLoad");
                // Only the first ad in the list is kept; any others are ignored.
                mttInteractionAd = ads.get(0);

                bindInteractionAdListener(mttInteractionAd);
            }
        });
    }

    /**
     * An interaction ad is shown in two steps. ShowStaticInterstitialAdForTag calls render(), and
     * onRenderSuccess then shows the ad and clears the field.
     */
    void bindInteractionAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onInteractionAdLoad onAdClicked");
                SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onInteractionAdLoad onAdShow");
                SendMessageToUnity("callback_didShowAdWithTag", "");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render only logs. The ad stays in mttInteractionAd, so the next show
                // call renders it again.
                Log.e(TAG, "render fail:");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "Interaction onRenderSuccess");
                // The field is read here, not the callback's ad. It is cleared after showing so the
                // forced load below is not skipped by the held-ad check, and a second render of
                // the same ad, from a repeated show, finds it cleared and does nothing.
                if (mttInteractionAd == null) return;
                mttInteractionAd.showInteractionExpressAd(AppActivity.this);
                mttInteractionAd = null;
                LoadInteractionAd(0, true);//加载下一次
            }
        });
    }

    //---------------------------------------------------------------------------------
    // Banner
    //---------------------------------------------------------------------------------

    void LoadBanner(boolean isTop) {
        // The same "xxx" check as for interaction ads; with that value, LoadBanner neither records
        // the position nor makes a request.
        if (GetMetaString("csjBannerId").equals("xxx")) {
            return;
        }
        // Recorded before the request because the render callback, which may run much later, reads
        // it to choose the container.
        mIsTopBanner = isTop;
        //创建加载bannner广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjBannerId")) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(360, 50) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 100)
                .build();
        //请求广告，对请求回调的广告作一些处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load also removes the banner already shown, so an error leaves no
                // banner on screen.
                mTopBannerContainer.removeAllViews();
                mBottomBannerContainer.removeAllViews();
                Log.d(TAG, "onBanner onError"+code+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ttAd = ads.get(0);
                // Every banner is kept in the list so onDestroy can destroy it; a rendered banner
                // destroys and drops the others, so old banners do not pile up.
                mTTAdList.add(ttAd);
                // 30 * 1000 = 30000 ms between banner rotations.
                ttAd.setSlideIntervalTime(30 * 1000);
                bindBannerAdListener(ttAd);
                bindDislike(ttAd, false);
                // Rendering is what triggers onRenderSuccess, which places the view, so a loaded
                // banner only appears once this render succeeds.
                ttAd.render();
            }
        });
    }

    @Override
    public void ShowBanner(boolean isTop, String tag) {
        // The tag is ignored. Each call starts a fresh banner request rather than reusing the
        // current banner.
        Log.d(TAG, "ShowBanner");
        LoadBanner(isTop);
    }

    @Override
    public void HideBanner(){
        // Runs on the UI thread because it touches views. The ad objects stay in mTTAdList until
        // the next banner renders or onDestroy runs.
        runOnUiThread(new Runnable() {
            public void run() {
                mTopBannerContainer.removeAllViews();
                mBottomBannerContainer.removeAllViews();
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle true, no dislike callback is set; both calls in this class pass false.
        if (customStyle) {
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason clears both containers, the same as HideBanner but
                // without posting to the UI thread.
                mTopBannerContainer.removeAllViews();
                mBottomBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked");
                // Only banner clicks are reported; banner shows are logged but not sent.
                SendMessageToUnity("callback_bannerWasClicked", "");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "banner onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "banner render fail" + msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Both containers are cleared first so only one banner is on screen, in the
                // position saved in mIsTopBanner, and the banners they held are destroyed.
                for (TTNativeExpressAd oldAd : mTTAdList) {
                    if (oldAd != ad) oldAd.destroy();
                }
                mTTAdList.retainAll(Collections.singleton(ad));
                mTopBannerContainer.removeAllViews();
                mBottomBannerContainer.removeAllViews();
                // The view goes into the top or bottom container based on mIsTopBanner as it
                // stands at render time.
                if (mIsTopBanner) {
                    mTopBannerContainer.addView(view);
                }else {
                    mBottomBannerContainer.addView(view);
                }
            }
        });

        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
        }
    }

    //---------------------------------------------------------------------------------
    // 显示广告
    //---------------------------------------------------------------------------------

    @Override
    public void ShowInterstitialAdForTag(final String tag) {
        // The null check runs on the caller's thread, and the show runs on the UI thread. With no
        // held ad, a forced load starts instead, so a call made too early still starts preloading.
        if (mttFullVideoAd != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The field is read inside the UI-thread runnable and cleared after showing so
                    // the next load is not skipped. A second show posted before this ran finds it
                    // cleared and does nothing.
                    if (mttFullVideoAd == null) return;
                    mttFullVideoAd.showFullScreenVideoAd(AppActivity.this);
                    mttFullVideoAd = null;
                }
            });
        }else{
            LoadFullScreenVideoAd(0, true);
        }
    }

    @Override
    public boolean IsInterstitialAdAvailableForTag(final String tag){
        // Every poll also triggers a forced load, which returns at once if an ad is held or a
        // request is in flight. A load started here finishes later, so the first poll returns
        // false and a later poll returns true once the callback has stored the ad.
        LoadFullScreenVideoAd(0, true);
        if (mttFullVideoAd != null) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void ShowStaticInterstitialAdForTag(final String tag) {
        // The field is not cleared here. onRenderSuccess shows the ad and then clears the field.
        if (mttInteractionAd != null) {
            Log.d(TAG, "ShowStaticInterstitialAdForTag");
            runOnUiThread(new Runnable() {
                public void run() {
                    mttInteractionAd.render();
                }
            });
        }else{
            LoadInteractionAd(0, true);
        }
    }

    @Override
    public boolean IsStaticInterstitialAdAvailableForTag(final String tag){
        // Same poll pattern as IsInterstitialAdAvailableForTag: start a load if none is running,
        // then report whether an ad is held right now.
        LoadInteractionAd(0, true);//确保已经开始load
        if (mttInteractionAd != null) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void ShowIncentivizedAdForTag(final String tag) {
        // Same flow as ShowInterstitialAdForTag, for the reward ad.
        if (mttRewardVideoAd != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Same ordering as the full-screen show: read in the UI runnable, then cleared
                    // so the next load can begin; a second posted show does nothing.
                    if (mttRewardVideoAd == null) return;
                    mttRewardVideoAd.showRewardVideoAd(AppActivity.this);
                    mttRewardVideoAd = null;
                }
            });
        }else{
            LoadRewardVideoAd(0, true);
        }
    }

    @Override
    public boolean IsIncentivizedAdAvailableForTag(final String tag){
        // Same poll pattern, for the reward ad.
        LoadRewardVideoAd(0, true);//确保已经开始load
        if (mttRewardVideoAd != null) {
            return true;
        }else {
            return false;
        }
    }

    //---------------------------------------------------------------------------------
    // 数据分析
    //---------------------------------------------------------------------------------

    @Override
    public void Track(String eventName){
        //flurry
        FlurryAgent.logEvent(eventName);
        //umeng
        MobclickAgent.onEvent(this, eventName);
        //appsflyer
        AppsFlyerLib.getInstance().trackEvent(this, eventName, null);
    }

    /**
     * The label is passed only to Umeng. Flurry and AppsFlyer receive just the event name.
     */
    @Override
    public void Track(String eventName, String label){
        //flurry
        FlurryAgent.logEvent(eventName);
        //umeng
        MobclickAgent.onEvent(this, eventName, label);
        //appsflyer
        AppsFlyerLib.getInstance().trackEvent(this, eventName, null);
    }

    /**
     * Flurry and Umeng take the String map as it is. AppsFlyer needs Map<String, Object>, so the
     * entries are copied into a new map. A null map throws at entrySet, after the first two
     * libraries have already been called.
     */
    @Override
    public void Track(String eventName, HashMap<String, String> map){
        //flurry
        FlurryAgent.logEvent(eventName, map);
        //umeng
        MobclickAgent.onEvent(this, eventName, map);
        //appsflyer
        Map<String, Object> eventValue = new HashMap<String, Object>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            eventValue.put(entry.getKey(), entry.getValue());
        }
        AppsFlyerLib.getInstance().trackEvent(this, eventName, eventValue);
    }
    //---------------------------------------------------------------------------------
    // umeng
    //---------------------------------------------------------------------------------

    @Override
    public void UmengLevelStart(String level){
        // The four level methods below pass their argument straight to UMGameAgent.
        UMGameAgent.startLevel(level);
    }

    @Override
    public void UmengLevelFinish(String level){
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void UmengLevelFail(String level){
        UMGameAgent.failLevel(level);
    }

    @Override
    public void UmengSetUserLevel(int level){
        UMGameAgent.setPlayerLevel(level);
    }

    //---------------------------------------------------------------------------------
    // Activity
    //---------------------------------------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Only full-screen and reward loads are dropped here. A pending timer is cancelled, and
        // the loading flag is cleared even if a request is still in flight, so the forced load in
        // onResume is not blocked by it.
        if (isFullVideoAdLoading || fullVideoAdTimer!=null) {
            if (fullVideoAdTimer!=null) {
                fullVideoAdTimer.cancel();
                fullVideoAdTimer = null;
            }
            isFullVideoAdLoading = false;
        }

        if (isRewardVideoAdLoading || rewardVideoAdTimer!=null) {
            if (rewardVideoAdTimer!=null) {
                rewardVideoAdTimer.cancel();
                rewardVideoAdTimer = null;
            }
            isRewardVideoAdLoading = false;
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Both reloads are forced with a 100 ms delay, which replaces any pending timer. Held ads
        // are left as they are.
        if (mttFullVideoAd == null) {
            LoadFullScreenVideoAd(100, true);
        }
        if (mttRewardVideoAd == null) {
            LoadRewardVideoAd(100, true);
        }
        // This callback is sent on every resume, whether or not an ad was showing.
        SendMessageToUnity("callback_didHideAdWithTag", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Banners in mTTAdList and a held interaction ad are destroyed, and the retry timers are
        // cancelled so their threads end. Held full-screen and reward ads are not touched.
        if (fullVideoAdTimer!=null) fullVideoAdTimer.cancel();
        // Cancelling the timers ends their threads and stops any delayed task from loading after
        // the activity is gone.
        if (interactionAdTimer!=null) interactionAdTimer.cancel();
        if (rewardVideoAdTimer!=null) rewardVideoAdTimer.cancel();
        if (mTTAdList!=null) {
            for (TTNativeExpressAd ttAd : mTTAdList) {
                ttAd.destroy();
            }
        }
        if (mttInteractionAd!=null) {
            mttInteractionAd.destroy();
        }
        MobclickAgent.onKillProcess(this);
    }

    @Override
    public boolean IsLeaderboardSupported() {
        // Leaderboards are reported as unsupported, and Login does nothing.
        return false;//no support
    }

    @Override
    public void Login() {
    }

    @Override
    public String GetChannel() {
        // Returns a fixed string, not one of the BuildConfig flavor values.
        return "dalrelia";
    }
}
