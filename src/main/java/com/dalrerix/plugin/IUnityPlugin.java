/*
 * Every argument crosses as a String and only the three getters return anything, so a caller that
 * looks a method up by name and argument count can pass plain strings.
 */
package com.dalrerix.plugin;

/**
 * The methods that Unity's scripts call by name on the plugin activity.
 */
public interface IUnityPlugin {
    void OnUnityInit();

    void ThirdLogin(String thirdType);

    void ShowRewardAd(String userID);

    void FCM(String channel, String id);

    void Logout();

    void UploadGameRoleInfo(String userID);

    void OpenReview();

    void ShowToast(String content);

    void UpdateApp();

    void Pay(String commodityId, String cpOrderId);

    void ExitGame();

    void OnUnityPause();

    void OnUnityResume();

    String GetVersionName();

    int GetVersionCode();

    String GetChannelType();
}
