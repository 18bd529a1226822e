/*
 * Bridges a Unity game to TapTap login, anti-addiction checks, TapDB and GroMore reward-video ads,
 * and exposes them through IUnityPlugin methods that Unity calls by name. OnUnityInit sets up each
 * SDK once and registers the login and anti-addiction callbacks. Those callbacks report back to
 * Unity through UnitySendMessage to the JavaManager object. ShowAd creates and loads a reward ad,
 * which the shared load callback shows once it is cached. The playback callbacks raise
 * hasPendingAward, which Unity polls and clears through TryGetPendingAward. Most other interface
 * methods hand off to GameUtils, TapGameUtil or the anti-addiction kit, or do nothing.
 */
package com.dalrerix.plugin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.utils.TapGameUtil;
import com.tds.tapdb.sdk.TapDB;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Game3TapTapActivity extends UnityPlayerActivity implements IUnityPlugin {

    private static final String taptapAppId= "YOUR_TAPTAP_APP_ID";
    private static final String taptapUrl= "https://www.taptap.cn/app/YOUR_TAPTAP_APP_ID";
    private static final String channelType = "TapTap";
    private static final String clientID = "YOUR_TAPTAP_CLIENT_ID";

    //广告App ID
    private static final String adAppId = "YOUR_GROMORE_APP_ID";
    //广告App Name
    private static final String adAppName = "代号：篮球";


    /**
     * Replaced on every ShowAd call; the shared load callback shows whichever ad this field holds
     * when caching finishes, so a second ShowAd before the first caches points it at the newer ad.
     */
    private GMRewardAd mttRewardAd;
    private GMRewardedAdListener rewardedAdListener;
    /**
     * Keeps OnUnityInit to a single run per activity instance; nothing here ever sets it back to
     * false.
     */
    private boolean IsUnityInit = false;
    /**
     * Raised by playback callbacks and read-and-cleared in one step by TryGetPendingAward, so
     * several raises before a poll collapse into a single true.
     */
    private final AtomicBoolean hasPendingAward = new AtomicBoolean();
    private static final String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the TapTap login and anti-addiction kits that ThirdLogin, FCM and Logout call into,
     * so Unity must call this first; later calls return at once.
     */
    @Override
    public void OnUnityInit() {
        if(IsUnityInit){
            return;
        }
        IsUnityInit = true;

        // 初始化 TapDB
        TapDB.init(this.getApplicationContext(), clientID, "taptap", "gameVersion", true);

        TapLoginHelper.init(this,clientID);

        AntiAddictionUIKit.init(this,
                new Config.Builder()
                        .withClientId(clientID)
                        .enableTapLogin(true)
                        .showSwitchAccount(false)
                        .build(),
                new AntiAddictionUICallback() {
                    // Only callback type 500 is acted on, telling Unity the logged-in player may
                    // play via OnFCMSuccess with an empty payload; every other type is ignored
                    // here.
                    @Override
                    public void onCallback(int type, Map<String, Object> params) {
                        // 所有防沉迷回调消息均在此分发接收
                        // 500：玩家登录后判断当前玩家可以进行游戏
                        if(type == 500) {
                            Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
                            UnityPlayer.UnitySendMessage("JavaManager", "OnFCMSuccess","");
                        }
                    }
                });

        TapLoginHelper
                .registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                    // 登录成功后返回的 AccessToken。
                    @Override
                    public void onLoginSuccess(AccessToken currentToken) {
                        Log.d(TAG, "TapTap authorization succeed");
                        Profile profile = TapLoginHelper.getCurrentProfile();
                        // Only the name goes through Gson.toJson, which adds quotes and escapes,
                        // so a name A"B becomes "A\"B"; unionid, token, mac key and client id are
                        // inserted raw between literal quotes.
                        String loginResultMsg = "{\"LoginType\":\"TapTap\",\"UserId\":\"" + profile.getUnionid() + "\",\"Username\":" + new Gson().toJson(profile.getName()) + ",\"Code\":\"" + currentToken.access_token + "\",\"Key\":\"" + currentToken.mac_key + "\",\"ClientId\":\""+clientID+"\"}";
                        UnityPlayer.UnitySendMessage("JavaManager", "OnChannelLoginSuccess", loginResultMsg);
                    }
                    // 登录取消后返回
                    @Override
                    public void onLoginCancel() {
                        Log.d(TAG, "TapTap authorization cancelled");

                    }
                    // 登录失败后返回的 AccountGlobalError。
                    @Override
                    public void onLoginError(AccountGlobalError error) {
                        Log.d(TAG,"TapTap authorization failed. cause: " + error.getMessage());
                    }
                });

        // Only logs whether the ad config already exists and, if it does not, registers
        // mSettingConfigCallback; this happens before GMMediationAdSdk.initialize below.
        loadAdWithCallback();

        // 直接通过代码参数的方式配置SDK
        GMAdConfig.Builder builder = new GMAdConfig.Builder()
                .setAppId(adAppId)
                .setAppName(adAppName);

        GMMediationAdSdk.initialize(this, builder.build());

        Log.d(TAG,"*****A1language*****" + getResources().getConfiguration().locale.getLanguage() + "," + getResources().getConfiguration().locale.getDisplayCountry());

    }


    /**
     * Registered whenever the ad config is missing and removed in onDestroy; it only logs, so no
     * ad loads when the config arrives and ShowAd has to be called again.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
        }
    };

    private void loadAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG,"load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG,"load ad 当前config配置不存在，正在请求config配置....");
            //设置监听回调，sdk内部会在成功时进行回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Shared by every load ShowAd starts; the ad is shown only after its video is cached, and it
     * is shown on UnityPlayer.currentActivity.
     */
    private GMRewardedAdLoadCallback rewardedAdLoadCallback = new GMRewardedAdLoadCallback() {
        @Override
        public void onRewardVideoLoadFail(AdError error) {
            Log.d(TAG, "ad error :" + error.message);
            ShowToast("(截图发论坛)ad error :" + error.message);
        }

        @Override
        public void onRewardVideoAdLoad() {
            Log.d(TAG, "onRewardVideoAdLoad");
        }

        @Override
        public void onRewardVideoCached() {
            Log.d(TAG, "onRewardVideoCached");
            mttRewardAd.showRewardAd(UnityPlayer.currentActivity);
        }
    };


    /**
     * Loads and then shows one reward video for userId on placement adUnitId. If the ad config is
     * not loaded yet, it shows a toast, registers the config callback and returns without loading,
     * so the caller must retry. Nothing is returned; the reward is collected later through
     * TryGetPendingAward.
     */
    public  void  ShowAd(String userId,String adUnitId) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GameUtils.ShowToast("广告系统未就绪,请稍后重试");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            return;
        }

        mttRewardAd = new GMRewardAd(this, adUnitId);

        // Custom data keyed by ad network and attached to the slot through setCustomData below.
        Map<String, String> extraObject = new HashMap<>();
        extraObject.put("pangle", "pangle media_extra");
        extraObject.put("gdt", "gdt custom data");
        extraObject.put("ks", "ks custom data");
        //rewarded parameter

        GMAdSlotRewardVideo rewardVideoAdSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) //设置广告播放时是否有声音
                .setVolume(0f)  //混出时播放音量，1f(相对此次混出音量);0f(静音);大于0f(相对原声音量的倍数)
                //配置平台个性化参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(extraObject)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id,必传参数
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//必填参数，期望视频的播放方向
                .build();

        // The playback listener is attached right after the load request is issued; it reports on
        // the showing that onRewardVideoCached starts.
        mttRewardAd.loadAd(rewardVideoAdSlot,rewardedAdLoadCallback);

        rewardedAdListener = new GMRewardedAdListener() {
            /**
             * 视频广告展示
             */
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            /**
             * 视频播放完成
             */
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                // Completion and reward verification both raise the flag, so a reward is pending
                // if either one fires; raising an already-raised flag changes nothing.
                hasPendingAward.set(true);
            }

            /**
             * 奖励校验回调
             */
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify");
                hasPendingAward.set(true);
            }

            /**
             * 视频广告展示失败回调
             */
            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Log.d(TAG, "onRewardedAdShowFail=" + adError);
                ShowToast("(截图发论坛)onRewardedAdShowFail=" + adError);
            }

            /**
             * 点击广告跳转至效果页时的回调
             */
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            /**
             * 当用户点击“跳过”按钮的时候的回调
             */
            @Override
            public void onSkippedVideo() {
                // Skipping leaves the flag as it is; only TryGetPendingAward clears it.
                Log.d(TAG, "onSkippedVideo");
            }

            /**
             * 广告视频播放异常
             */
            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                ShowToast("onVideoError(截图发论坛)");
            }

            /**
             * 广告关闭
             */
            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
            }
        };
        mttRewardAd.setRewardAdListener(rewardedAdListener);
    }


    /**
     * getAndSet reads and clears the flag together. Example: onVideoComplete and onRewardVerify
     * both fire, then two polls return true and then false. A second true needs another playback
     * callback.
     */
    public boolean TryGetPendingAward(){
        Log.d(TAG,"**************************TryGetPendingAward********:" + hasPendingAward);
        return hasPendingAward.getAndSet(false);
    }

    public void OnLevel0Init(){}

    @Override
    public void ThirdLogin(String thirdType) {
        // Only the exact, case-sensitive string TapTap starts a login. The outcome arrives later
        // through the callback registered in OnUnityInit, and success reaches Unity as
        // OnChannelLoginSuccess.
        if(thirdType.equals("TapTap")){
            Log.d(TAG,"taptap login start");
            TapLoginHelper.startTapLogin(this, "public_profile");
            Log.d(TAG,"taptap login end");
        }else{
            GameUtils.ShowToast("不支持的登录类型(" + thirdType + ")");
        }

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops the config callback that loadAdWithCallback or ShowAd may have registered.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    @Override
    public void ShowRewardAd(String userID) {
        // Only shows a toast with the user id and loads no ad; ads are loaded through ShowAd.
        GameUtils.ShowToast("ShowRewardAd" + userID);
    }

    /**
     * The channel argument is ignored; id goes to the anti-addiction startup, whose result comes
     * back through the callback set in OnUnityInit.
     */
    @Override
    public void FCM(String channel,String id) {
        //需要配置防沉迷初始化
        AntiAddictionUIKit.startup(this,id);
    }

    @Override
    public void Logout() {
        // Ends the anti-addiction session started by FCM.
        AntiAddictionUIKit.exit();
    }

    @Override
    public void UploadGameRoleInfo(String userID){
    }

    /**
     * Parses eventData as a JSON object with string values, for example {"level":"3"}, and copies
     * its entries into a new HashMap; malformed JSON makes Gson throw.
     */
    public void SendAFEvent(String eventType,String eventData){
        Log.d(TAG,"SendAFEvent:" + eventType);
        Log.d(TAG,"SendAFEventData:" + eventData);
        Map<String,String> resultData = new Gson().fromJson(eventData,new TypeToken<Map<String, String>>(){}.getType());
        Map<String, String> eventValues = new HashMap<>();
        for (Map.Entry<String, String> entry : resultData.entrySet()){
            eventValues.put(entry.getKey(),entry.getValue());
        }

    }

    @Override
    public void OpenReview() {
        // A false result from openReviewInTapTap is neither logged nor reported to the caller.
        if (TapGameUtil.openReviewInTapTap(this, taptapAppId)) {
            Log.d(TAG, "打开评论区成功");
        }
    }

    @Override
    public void ShowToast(String content) {
        GameUtils.ShowToast(content);
    }

    @Override
    public void UpdateApp() {
        // Uses the fixed app id and page URL; UpdateOtherApp makes the same call for another app.
        TapGameUtil.updateGameAndFailToWebInTapTap(this, taptapAppId, taptapUrl);
    }


    public void UpdateOtherApp(String appId,String url) {
        // appId is passed where UpdateApp passes taptapAppId, and url is the web fallback.
        TapGameUtil.updateGameAndFailToWebInTapTap(this, appId, url);
    }

    @Override
    public void Pay(String commodityId, String cpOrderId) {
    }

    @Override
    public  void  ExitGame(){

    }

    @Override
    public void OnUnityPause(){
    }

    @Override
    public void OnUnityResume(){
    }

    @Override
    public String GetVersionName() {
        return  GameUtils.getPackageVersionName();
    }

    @Override
    public int GetVersionCode() {
        return  GameUtils.getPackageVersionCode();
    }

    @Override
    public String GetChannelType() {
        // Always TapTap, the only login type that ThirdLogin accepts.
        return channelType;
    }
}
