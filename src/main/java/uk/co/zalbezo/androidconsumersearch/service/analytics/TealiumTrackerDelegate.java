/*
 * Adds shared context to each Tealium tracking item and sends it as a link or view event. The
 * constructor reads the session and device IDs from app preferences once and starts a background
 * thread that later fills in the Google Play advertising ID. track then calls
 * bindCommonTrackingData before handing the item's data map and the current activity to Tealium.
 * The advertising ID field is the only value written after construction, and only that thread
 * writes it.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tealium.library.Tealium;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TealiumTrackingItem;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackerDelegate;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey;

/**
 * Tracking delegate for Tealium calls.
 */
public class TealiumTrackerDelegate implements TrackerDelegate<TealiumTrackingItem> {

    private final ConsumerSearchApplication application;
    private final String sessionUID;
    private final String deviceUID;
    /**
     * Null until the background lookup finishes, and stays null if the lookup fails; items bound
     * before then pass null for the advertising ID.
     */
    private String googlePlayAdvertisingId;

    public TealiumTrackerDelegate(ConsumerSearchApplication application) {
        this.application = application;

        final AppPreferences applicationPreferences = application.getApplicationPreferences();
        sessionUID = applicationPreferences.getSessionUID();
        deviceUID = applicationPreferences.getDeviceUID();
        obtainGooglePlayAdvertisingId(application);
    }

    @Override
    public void track(final TealiumTrackingItem trackingItem) {
        bindCommonTrackingData(trackingItem);

        LogFactory.d(trackingItem.toString());
        // The item's link flag picks the event type: "link" for link items, "view" otherwise.
        Tealium.track(
                application.getCurrentActivity(),
                trackingItem.getDataMap(),
                trackingItem.isTrackingLink() ? "link" : "view");
    }

    /**
     * Some data required for all Tealium tracking (for mobile generally).
     *
     * @param trackingItem the item to add the common data to
     */
    void bindCommonTrackingData(final TealiumTrackingItem trackingItem) {
        // Platform is reused below as the prefix of the granular page name, e.g. on a tablet a
        // granular name "search" becomes "android-tablet-app:search".
        String platform = (application.isTablet())
                ? "android-tablet-app"
                : "android-phone-app";

        trackingItem.put(TrackingKey.TERRITORY, "uk");
        trackingItem.put(TrackingKey.PLATFORM, platform);
        trackingItem.put(TrackingKey.SESSION_ID, sessionUID);
        trackingItem.put(TrackingKey.DEVICE_ID, deviceUID);
        trackingItem.put(TrackingKey.GOOGLE_PLAY_ADVERTISING_ID, googlePlayAdvertisingId);
        trackingItem.put(TrackingKey.EXPERIMENT_VARIANT, ABTestManager.INSTANCE.getAbTrackingValue());

        // Track whether the user is logged in
        boolean loggedIn = application.getApplicationPreferences().isUserLoggedIn();
        String loginStatus = loggedIn ? "signed-in" : "not-signed-in";
        trackingItem.put(TrackingKey.LOGGED_IN_STATUS, loginStatus);

        // Add URS ID if logged in
        if (loggedIn) {
            // The URS ID is put only for signed-in users, so a signed-out item gets no URS ID from
            // this method.
            trackingItem.put(TrackingKey.URS_ID, application.getApplicationPreferences().getURSDatabaseId());
        }

        // Page name and social data apply only to views; link items skip this block. The granular
        // name is prefixed on every call, so each item must be bound only once or the prefix
        // repeats.
        if (!trackingItem.isTrackingLink()) {
            final String granularPageName = trackingItem.get(TrackingKey.PAGE_NAME_GRANULAR);
            // if we don't have one, stick the populated pageName value in.
            if (StringUtils.isNotBlank(granularPageName)) {
                trackingItem.put(TrackingKey.PAGE_NAME_GRANULAR, platform + ":" + granularPageName);
            } else {
                // Falls back to the plain page name when no granular name is set, still prefixed
                // by the platform.
                trackingItem.put(TrackingKey.PAGE_NAME_GRANULAR, platform + ":" + trackingItem.get(TrackingKey.PAGE_NAME));
            }

            final String socialConnection = application.getApplicationPreferences().getSocialConnection();
            // Stick in the social tracking if present
            if (StringUtils.isNotBlank(socialConnection)) {
                trackingItem.put(TrackingKey.SOCIAL_CONNECTION, socialConnection);
            }
        }
    }

    /**
     * The lookup runs on a new thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and
     * may not be called on the main thread. Any exception is logged as warnings and leaves the ID
     * unset.
     */
    private void obtainGooglePlayAdvertisingId(final Context context) {
        Runnable getPlayIdRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    googlePlayAdvertisingId = advertisingIdInfo.getId();
                } catch (Exception e) {
                    LogFactory.w("Unable to obtain Google Play advertising ID.");
                    LogFactory.w(e.getLocalizedMessage());
                }
            }
        };

        Thread thread = new Thread(getPlayIdRunnable);
        thread.start();
    }

}
