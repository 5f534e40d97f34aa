package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/**
 * Stand-in for Huawei's install referrer client (not served by any registry here), with the members Branch
 * calls. It talks to the AppGallery service of the device; no such service is installed here, so a
 * connection always finishes with SERVICE_UNAVAILABLE, as it does on a phone without AppGallery.
 */
public class InstallReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Not connected to the AppGallery install referrer service");
    }

    public void endConnection() {
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
