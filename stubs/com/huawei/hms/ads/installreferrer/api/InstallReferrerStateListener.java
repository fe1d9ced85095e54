// Stand-in for the AppGallery install-referrer callback that the Branch SDK's Huawei referrer class implements. The
// AppGallery client itself is not here, so Branch (which checks for that client first) never fetches from it; the JVM
// only needs this type to load Branch's referrer classes.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
