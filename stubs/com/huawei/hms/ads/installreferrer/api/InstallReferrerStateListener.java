package com.huawei.hms.ads.installreferrer.api;

/** Stand-in for Huawei's install referrer API (not served by any registry here): what Branch calls. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
