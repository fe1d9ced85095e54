/*
 * Turns navigation events from the app's event bus into screen launches, external intents or one
 * stored value. onEvent switches on the event type and passes the parameter map to one handler.
 * Most handlers read typed values from that map, fetch the application's current activity and,
 * when it is non-null, build an Intent with extras and start it from that activity. The web
 * handlers share one rule: a URL on the configured host, for a logged-in user and not already
 * rerouted, is handed to RerouteSignInRepository. Otherwise tracking parameters from
 * buildTrackingParams are appended and the URL is opened. Some launches use startActivityForResult
 * with request codes from Constants, so the calling activity can tell their results apart.
 */
package uk.co.zalbezo.androidconsumersearch.service.routing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.Constants;
import uk.co.zalbezo.androidconsumersearch.domain.InfoPage;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.extensions.BundleExtensionsKt;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorSetUpActivity;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink;
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity;
import uk.co.zalbezo.androidconsumersearch.service.analytics.WebHandoverTrackingParams;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.ATCustomTabsLauncher;
import uk.co.zalbezo.androidconsumersearch.ui.activity.ATInformationActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.AboutActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.CompareActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.DealerStockPageActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.EmailSellerActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FpaGalleryActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdDeepLinkActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullPageAdvertActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.FullScreenWebActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MainActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.ManageMyAdActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MyCarProfileActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.NearMeActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.RepresentativeExampleActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.SaveSearchActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.SearchResultsActivity;
import uk.co.zalbezo.androidconsumersearch.ui.activity.VpcActivity;
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity;
import uk.co.zalbezo.androidconsumersearch.ui.components.cws.RerouteSignInRepository;
import uk.co.zalbezo.androidconsumersearch.ui.landing.OnboardingActivity;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.navigator.NasDeepLinkSearchNavigator;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.UriEncoder;
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor;

/**
 * Listens for navigation system events and launches the required screen
 *
 */
public class ActivityLauncher implements SystemEventListener {

    /**
     * The event types this listener reports through getEventsToListenFor. Each case in onEvent has
     * a matching entry here and the reverse also holds, so a new case in onEvent needs an entry
     * here as well.
     */
    public static final List<SystemEvent> eventsToListenFor = Arrays.asList(
            SystemEvent.LAUNCH_FULL_PAGE_AD,
            SystemEvent.LAUNCH_FPA_VIA_DEEP_LINK,
            SystemEvent.LAUNCH_MAIN_ACTIVITY,
            SystemEvent.LAUNCH_SIGN_IN_ACTIVITY,
            SystemEvent.LAUNCH_FULL_PAGE_GALLERY,
            SystemEvent.LAUNCH_VPC_ACTIVITY,
            SystemEvent.LAUNCH_ABOUT_ACTIVITY,
            SystemEvent.LAUNCH_DEALER_STOCK_ACTIVITY,
            SystemEvent.OPEN_WEB_PAGE,
            SystemEvent.OPEN_CUSTOM_TABS,
            SystemEvent.LAUNCH_SAVE_SEARCH_ACTIVITY,
            SystemEvent.LAUNCH_DIALER,
            SystemEvent.SEND_EMAIL,
            SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY,
            SystemEvent.OPEN_URI_EXTERNAL,
            SystemEvent.LAUNCH_EMAIL_DEALER,
            SystemEvent.LAUNCH_COMPARE_ACTIVITY,
            SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY_FROM_PART_EX,
            SystemEvent.MYCAR_LIST_RETRIEVED,
            SystemEvent.LAUNCH_INFO_ACTIVITY,
            SystemEvent.LAUNCH_SEARCH_RESULTS_ACTIVITY,
            SystemEvent.LAUNCH_NEAR_ME_ACTIVITY,
            SystemEvent.LAUNCH_MANAGE_MY_AD_ACTIVITY,
            SystemEvent.LAUNCH_REPRESENTATIVE_EXAMPLE_ACTIVITY,
            SystemEvent.LAUNCH_SELL_ACTIVITY,
            SystemEvent.LAUNCH_NEW_CAR_CONFIGURATOR_ACTIVITY,
            SystemEvent.LAUNCH_POLA_WEB_VIEW_ACTIVITY,
            SystemEvent.LAUNCH_SET_UP_2FA_ACTIVITY,
            SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
            SystemEvent.LAUNCH_COMPOSABLE_PAGE,
            SystemEvent.LAUNCH_ONBOARDING_ACTIVITY
    );

    /**
     * Prefix for sell-flow screens that are started by class-name string rather than by class
     * reference. launchSell and launchPolaWebView append a simple class name to it and pair it
     * with the application package string in setClassName.
     */
    public final String sellActivityPackage = "uk.co.zalbezo.androidconsumersearch.sell.ui.activity.";
    /**
     * Source of the current foreground activity, application preferences, the event bus and device
     * traits. Every handler reads at least one of these from it.
     */
    public final ConsumerSearchApplication consumerSearchApplication;
    /**
     * Only openUriExternal uses this, to ask whether a URL should skip the sign-in reroute even
     * when every other reroute condition holds.
     */
    public final NasDeepLinkSearchNavigator nasDeepLinkSearchNavigator;
    /**
     * Receives host URLs that need a signed-in handover instead of being opened directly.
     * openUriExternal and openWebPage pass it the originating event type, the URL and the tracking
     * params. An event that arrives with URI_REROUTED true skips this branch and opens the URL.
     */
    public final RerouteSignInRepository rerouteSignInRepository;

    /**
     * Returns false to tell the event bus that these events are not meant to be shared with other
     * listeners.
     */
    @Override
    public boolean allowMultipleListeners() {
        return false;
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return eventsToListenFor;
    }

    /**
     * Only stores the collaborators. No work happens until onEvent is called.
     */
    public ActivityLauncher(ConsumerSearchApplication consumerSearchApplication,
                            NasDeepLinkSearchNavigator nasDeepLinkSearchNavigator,
                            RerouteSignInRepository rerouteSignInRepository) {
        this.consumerSearchApplication = consumerSearchApplication;
        this.rerouteSignInRepository = rerouteSignInRepository;
        this.nasDeepLinkSearchNavigator = nasDeepLinkSearchNavigator;
    }

    /**
     * Opens the save-search screen for a result from the foreground activity. When no activity is
     * current, nothing happens.
     */
    private void showSaveSearch() {
        AppCompatActivity saveSearchActivity = consumerSearchApplication.getCurrentActivity();
        if (saveSearchActivity != null) {
            Intent saveSearchIntent = new Intent(saveSearchActivity, SaveSearchActivity.class);
            // Request code SAVE_SEARCH_ACTIVITY_CODE identifies the save-search result in the calling
            // activity's onActivityResult.
            saveSearchActivity.startActivityForResult(saveSearchIntent, Constants.SAVE_SEARCH_ACTIVITY_CODE);
            // Called straight after the start call, so the fade animations replace the default
            // transition for this launch.
            saveSearchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Launches the sign in activity through the current activity's sign in result launcher
     *
     * @param eventParams A map of data to pass to the new Activity
     */
    public final void launchSignIn(Map<EventKey, Object> eventParams) {

        // The current activity must be a BaseActivity or null, because only BaseActivity exposes
        // the sign-in result launcher. Each of the three failure paths below goes to
        // showSignInError with a different source label, so the crash log shows which one
        // happened.
        BaseActivity baseActivity = (BaseActivity) consumerSearchApplication.getCurrentActivity();

        if (baseActivity != null) {
            ActivityResultLauncher<Map<EventKey, Object>> signInActivityResultLauncher = baseActivity.getSignInActivityResultLauncher();

            if (signInActivityResultLauncher != null) {
                baseActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                try {
                    // An IllegalStateException from launch is caught and reported as the same
                    // user-facing sign-in error instead of propagating back through the event
                    // dispatch.
                    signInActivityResultLauncher.launch(eventParams);
                } catch (IllegalStateException ex) {
                    showSignInError(eventParams, "IllegalStateException", ex);
                }
            }
            else {
                showSignInError(eventParams, "SignInActivityResultLauncher=null", null);
            }
        }
        else {
            showSignInError(eventParams, "Activity=null", null);
        }
    }

    /**
     * Opens the VPC screen from the foreground activity and passes no extras. It does nothing when
     * no activity is current.
     */
    public final void launchVpc() {
        AppCompatActivity vpcActivity = consumerSearchApplication.getCurrentActivity();
        if (vpcActivity != null) {
            Intent vpcIntent = new Intent(vpcActivity, VpcActivity.class);
            vpcActivity.startActivity(vpcIntent);
        }
    }

    /**
     * The toast uses the application context, so it can be shown even when there is no current
     * activity. The log line joins the source label, the whole parameter map and the exception.
     * String concatenation prints a null exception as "null".
     */
    public final void showSignInError(Map<EventKey, Object> eventParams, String foundSource,
                                 IllegalStateException ex) {
        Toast.makeText(this.consumerSearchApplication, this.consumerSearchApplication.getString(R.string.general_sign_in_error), Toast.LENGTH_SHORT).show();
        LogFactory.crashlyticsLog("sign-in", "Failed to launch sign-in, caused by: " + foundSource + ", eventParams: " + eventParams + ", exception: " + ex);
    }

    public final void openUriExternal(Map<EventKey, Object> eventParams) {

        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();
        String uriString = (String) EventBus.getParameter(EventKey.URL, eventParams);
        // A missing URI_REROUTED flag counts as false, because BooleanUtils.isTrue treats null as
        // false.
        boolean uriRerouted = BooleanUtils.isTrue((Boolean) EventBus.getParameter(EventKey.URI_REROUTED, eventParams));

        // A null or blank URL, or a missing activity, ends the call without any message.
        if (activity != null && StringUtils.isNotBlank(uriString)) {

            if(!uriString.startsWith("http")) uriString = "http://" + uriString;

            // integrateTracking is false on this external-browser path. openWebPage passes true
            // instead.
            WebHandoverTrackingParams webHandoverTrackingParams = buildTrackingParams(false);
            String zalbeZoHost = EnvironmentConfigProvider.getNetworkConfig().getZalbeZoHost();
            boolean userLoggedIn = consumerSearchApplication.getApplicationPreferences().isUserLoggedIn();

            // The URL opens directly if any one of these holds: it was already rerouted, it does
            // not contain the configured host, the user is logged out, or the navigator asks to
            // skip the reroute. The host test is a substring match, so the host appearing anywhere
            // in the string counts. Only a logged-in, non-rerouted, non-skipped URL on the host
            // goes to the repository.
            if (uriRerouted || !uriString.contains(zalbeZoHost) || !userLoggedIn || nasDeepLinkSearchNavigator.shouldSkipSignInReroute(uriString)) {
                // Tracking params are appended here only for host URLs, which appendTrackingParams
                // checks again. Other URLs are parsed exactly as given.
                Uri uri = Uri.parse(appendTrackingParams(uriString, webHandoverTrackingParams));
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                IntentLoopSanitiser.sanitiseIntent(intent, uri);
                try {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    // Thrown when no installed app can handle ACTION_VIEW for this URI. The user
                    // sees a popup instead of a crash.
                    AndroidUtils.displayPopUpMessage(activity, "Please install a web browser to perform this action", false);
                }
            }
            else {
                // No activity starts here. The repository receives the URL without tracking
                // params, together with the params object, so it can build the final URL itself.
                rerouteSignInRepository.getRerouteUri(SystemEvent.OPEN_URI_EXTERNAL, uriString, webHandoverTrackingParams);
            }
        }
    }

    /**
     * Launches an intent to send an email
     *
     * @param eventParams the data to attach to the email
     */
    public void sendEmail(Map<EventKey, Object> eventParams) {
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();
        if (activity != null) {
            // eventParams is read with plain get, so it must be non-null. A missing subject,
            // attachment or body is stored as a null extra, and the mail app sees it as absent.
            // The attachment must be a Parcelable, such as a content Uri, because of the cast.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");

            String emailSubject = (String) eventParams.get(EventKey.SUBJECT);
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            Parcelable attachment = (Parcelable) eventParams.get(EventKey.ATTACHMENT);
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            CharSequence body = (CharSequence) eventParams.get(EventKey.BODY);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            // Wrapping the intent in a chooser makes the system list every app that accepts
            // text/html sends, under the title "Send via Email", instead of picking a default app.
            activity.startActivity(Intent.createChooser(intent, "Send via Email"));
        }
    }

    /**
     * Displays a pop up notification that this device cannot perform the telephone action
     *
     * @param activity the current activity that the pop up will be displayed in
     */
    public final void showNoTelephoneMessage(AppCompatActivity activity) {
        AndroidUtils.displayPopUpMessage(activity, "This device cannot be used to make telephone calls", false);
    }

    /**
     * Handles MYCAR_LIST_RETRIEVED. Instead of launching a screen, it saves the received car list
     * into application preferences. A null map or a missing list leaves the stored list unchanged.
     */
    public final void storeMyCarList(Map<EventKey, Object> eventParams) {

        if (eventParams != null) {
            List<MyCar> myCarList = (List<MyCar>) EventBus.getParameter(EventKey.MY_CAR_LIST, eventParams);
            if (consumerSearchApplication != null && myCarList != null) {
                consumerSearchApplication.getApplicationPreferences().storeMyCarList(myCarList);
            }
        }
    }

    public final String appendTrackingParams(String url, WebHandoverTrackingParams webHandoverTrackingParams) {
        if (url != null && url.contains(EnvironmentConfigProvider.getNetworkConfig().getZalbeZoHost())) {
            url = webHandoverTrackingParams.appendToUrl(url);
        }
        return url;
    }

    /**
     * Builds a new params object on each call from the tablet flag, the device UID from
     * preferences, the caller's integrateTracking flag and a fresh UriEncoder. Callers pass false
     * for external browser launches and true for in-app web pages.
     */
    public final WebHandoverTrackingParams buildTrackingParams(boolean integrateTracking) {
        return new WebHandoverTrackingParams(consumerSearchApplication.isTablet(), consumerSearchApplication.getApplicationPreferences().getDeviceUID(), integrateTracking, new UriEncoder());
    }

    /**
     * Opens the About screen with no extras. It does nothing when no activity is current.
     */
    public final void launchAbout() {
        AppCompatActivity aboutActivity = consumerSearchApplication.getCurrentActivity();
        if (aboutActivity != null) {
            Intent aboutIntent = new Intent(aboutActivity, AboutActivity.class);
            aboutActivity.startActivity(aboutIntent);
        }
    }

    /**
     * The screen opens only when there is both a current activity and a non-null COMPARE_VEHICLES
     * list. The ArrayList is stored under "compareListKey" through the Serializable putExtra
     * overload.
     */
    public final void launchCompare(Map<EventKey, Object> eventParams) {
        AppCompatActivity compareActivity = consumerSearchApplication.getCurrentActivity();
        ArrayList<String> compareVehiclesList = (ArrayList<String>) EventBus.getParameter(EventKey.COMPARE_VEHICLES, eventParams);

        if (compareActivity != null && compareVehiclesList != null) {
            Intent compareListIntent = new Intent(compareActivity, CompareActivity.class);
            compareListIntent.putExtra("compareListKey", compareVehiclesList);
            compareActivity.startActivity(compareListIntent);
        }
    }

    /**
     * CHANNEL and NEW_CAR_CONFIGURATOR_PARAMS are passed on as Serializable extras keyed by
     * StorageKey names. A missing value becomes a null extra rather than stopping the launch.
     */
    public final void launchNewCarConfigurator(Map<EventKey, Object> eventParams) {
        AppCompatActivity currentActivity = consumerSearchApplication.getCurrentActivity();
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, NewCarConfiguratorActivity.class);
            intent.putExtra(StorageKey.CHANNEL.name(), (Serializable) EventBus.getParameter(EventKey.CHANNEL, eventParams));
            intent.putExtra(StorageKey.NEW_CAR_CONFIGURATOR_PARAMS.name(), (Serializable) EventBus.getParameter(EventKey.NEW_CAR_CONFIGURATOR_PARAMS, eventParams));
            currentActivity.startActivity(intent);
        }
    }

    /**
     * The URL parameter is used as a path for the composable request descriptor, and the factory
     * on ComposableActivity builds the intent.
     */
    public final void launchComposablePage(Map<EventKey, Object> eventParams) {
        AppCompatActivity currentActivity = consumerSearchApplication.getCurrentActivity();
        if (currentActivity != null) {
            final String url = (String) EventBus.getParameter(EventKey.URL, eventParams);
            final Intent intent = ComposableActivity.createIntent(currentActivity,
                    ComposableRequestDescriptor.forPath(url));
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Unlike launchComposablePage, this hands the deep link to MainActivity under
     * "keyComposableUri" instead of opening a composable screen directly. The DEEP_LINK value is
     * read and converted with toString before the activity check, so the value must be present
     * even when no activity is current.
     */
    public final void launchComposableJourney(Map<EventKey, Object> eventParams) {
        final String deepLink = EventBus.getParameter(EventKey.DEEP_LINK, eventParams)
                .toString();
        final AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();
        if (activity != null) {
            final Intent mainActivityIntent = new Intent(activity, MainActivity.class);
            mainActivityIntent.putExtra("keyComposableUri", deepLink);
            activity.startActivity(mainActivityIntent);
        }
    }

    public final void openCustomTab(Map<EventKey, Object> eventParams) {

        String url = (String) EventBus.getParameter(EventKey.URL, eventParams);
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (url != null && url.startsWith("http://")) {
            openUriExternal(eventParams);
        }
        else if (activity != null) {

            if (url != null && !url.startsWith("https") && !url.startsWith("file")) {
                url = "https://" + url;
            }

            ATCustomTabsLauncher.create(consumerSearchApplication.getCurrentActivity())
                    .showCustomTab(url);
        }
    }

    /**
     * Launches the Dealer Stock Page, passing on the channel of the search criteria when present.
     *
     * @param eventParams Data map holding necessary data to launch the Dealer Stock Page.
     */
    public final void launchDealerStock(Map<EventKey, Object> eventParams) {
        // The activity is held as a plain Context because only startActivity is needed. A null
        // SEARCH_CRITERIA still opens the screen, but without a CHANNEL extra.
        Context context = consumerSearchApplication.getCurrentActivity();
        SearchCriteria searchCriteria = (SearchCriteria) EventBus.getParameter(EventKey.SEARCH_CRITERIA, eventParams);

        if (context != null) {
            Intent intentDealerStockPageActivity = new Intent(context, DealerStockPageActivity.class);

            if(searchCriteria != null) {
                intentDealerStockPageActivity.putExtra(StorageKey.CHANNEL.name(),
                        searchCriteria.getChannel());
            }

            context.startActivity(intentDealerStockPageActivity);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. For
     * example, "0123" becomes the URI "tel:0123".
     */
    public final void dialNumber(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        // A dialer launch needs both a current activity and hasDialer() to be true. Otherwise, or
        // when no app resolves ACTION_DIAL, the no-telephone popup is shown instead.
        if (activity != null && consumerSearchApplication.hasDialer()) {
            try {
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(callIntent);
            } catch (ActivityNotFoundException ex) {
                showNoTelephoneMessage(activity);
            }
        } else {
            showNoTelephoneMessage(activity);
        }
    }

    @SuppressWarnings("squid:S3776")
    public final void launchEmailDealer(Map<EventKey, Object> eventParams) {

        // CONTACT_DETAILS may be null. In that case no advert or dealer id is added, and null
        // contact details are still put into the extras.
        AppCompatActivity emailSellerActivity = consumerSearchApplication.getCurrentActivity();
        ContactDetails contactDetails = (ContactDetails) EventBus.getParameter(EventKey.CONTACT_DETAILS, eventParams);
        String bodyText = (String) EventBus.getParameter(EventKey.BODY_TEXT, eventParams);
        Dealer dealer = null;
        Bundle extras = new Bundle();

        if (contactDetails != null) {
            dealer = contactDetails.getDealer();
        }

        if (emailSellerActivity != null) {

            // The defaults are an empty title and the CARS channel. Only when the contact details
            // are an AbridgedFullPageAd are these replaced with that advert's own title and
            // channel.
            String basicVehicleTitle = "";
            Channel channel = Channel.CARS;

            if (contactDetails != null && contactDetails instanceof AbridgedFullPageAd) {
                AbridgedFullPageAd abridgedFullPageAd = (AbridgedFullPageAd) contactDetails;
                basicVehicleTitle = abridgedFullPageAd.getBasicVehicleTitle();
                channel = abridgedFullPageAd.getChannel();
            }

            Intent emailDealerIntent = new Intent(emailSellerActivity, EmailSellerActivity.class);

            if (contactDetails != null) {
                // The advert id and dealer id are written only when their source objects exist, so
                // the email screen must accept either key being absent.
                BundleExtensionsKt.putString(extras, StorageKey.ADVERT_ID, contactDetails.getAdvertId());
            }
            if (dealer != null) {
                BundleExtensionsKt.putString(extras, StorageKey.DEALER_ID, dealer.getId());
            }

            // The title, channel, contact details and body text are always written through the
            // Bundle extensions and keyed by StorageKey, so the email screen reads them with the
            // same keys.
            BundleExtensionsKt.putString(extras, StorageKey.ADVERT_TITLE,basicVehicleTitle);
            BundleExtensionsKt.putSerializable(extras, StorageKey.CHANNEL,channel);
            BundleExtensionsKt.putSerializable(extras, StorageKey.CONTACT_DETAILS,contactDetails);
            BundleExtensionsKt.putSerializable(extras, StorageKey.BODY_TEXT,bodyText);

            emailDealerIntent.putExtras(extras);
            emailSellerActivity.startActivity(emailDealerIntent);
        }
    }

    /**
     * Launches the {@link FullPageAdvertActivity} of the Full Page Ad based on the incoming Advert Id.
     *
     * @param eventParams Data map holding the Advert Id of the Full Page Ad required.
     */
    @SuppressWarnings("squid:S3776")
    public final void launchFullPageAd(Map<EventKey, Object> eventParams) {
        // ADVERT_ID, HIDE_MORE_STOCK and FROM_COMPARE are read straight from the map, so
        // eventParams must be non-null. A missing advert id is passed on as a null extra.
        String advertId = (String) eventParams.get(EventKey.ADVERT_ID);
        Integer nextAndPrevIndex = (Integer) EventBus.getParameter(EventKey.NEXT_PREV_INDEX, eventParams);
        String searchId = (String) EventBus.getParameter(EventKey.SEARCH_ID, eventParams);
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (activity != null) {

            // Logs one "ad_view" app event with value 1.0 for each advert launch. This happens
            // only when an activity is current, because the logger is built from that activity.
            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(activity);
            appEventsLogger.logEvent("ad_view", 1.0);

            final Intent launchFullPageAdIntent = new Intent(activity, FullPageAdvertActivity.class);
            launchFullPageAdIntent.putExtra("AdvertId", advertId);
            launchFullPageAdIntent.putExtra("keyDerivativeId", (String) EventBus.getParameter(EventKey.DERIVATIVE_ID, eventParams));
            launchFullPageAdIntent.putExtra(StorageKey.JOURNEY_CONTEXT.name(), (String) EventBus.getParameter(EventKey.JOURNEY_CONTEXT, eventParams));
            // A missing HIDE_MORE_STOCK flag is sent as false.
            launchFullPageAdIntent.putExtra("keyHideMoreStock", BooleanUtils.isTrue((Boolean) eventParams.get(EventKey.HIDE_MORE_STOCK)));
            // Only the presence of the FROM_COMPARE key matters. A key mapped to false or null
            // still sends true.
            launchFullPageAdIntent.putExtra(StorageKey.FROM_COMPARE.name(), eventParams.containsKey(EventKey.FROM_COMPARE));
            launchFullPageAdIntent.putExtra(StorageKey.NEXT_AND_PREVIOUS_INDEX.name(), nextAndPrevIndex);
            launchFullPageAdIntent.putExtra(StorageKey.SEARCH_CRITERIA.name(), (Serializable) EventBus.getParameter(EventKey.SEARCH_CRITERIA, eventParams));
            launchFullPageAdIntent.putExtra(StorageKey.DATA_PROVIDER_TYPE.name(), (Serializable) EventBus.getParameter(EventKey.DATA_PROVIDER_TYPE, eventParams));
            // The search id extra is left out entirely, rather than set to null, when the event
            // has none.
            if (searchId != null) {
                launchFullPageAdIntent.putExtra("keySearchId", searchId);
            }
            // Request code KEY_FPA_NEXT_PREV_CODE lets the current activity recognise the result
            // returned when the advert screen closes.
            activity.startActivityForResult(launchFullPageAdIntent, Constants.KEY_FPA_NEXT_PREV_CODE);
            // The fade is applied right after the launch, so it replaces the default transition
            // into the advert screen.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Launches the FPA directly from a deep link, saving the search route for its channel.
     *
     * @param eventParams Data map holding the advert id, channel, make and model
     */
    public final void launchFpaViaDeepLink(Map<EventKey, Object> eventParams) {

        String advertId = (String) eventParams.get(EventKey.ADVERT_ID);
        Channel channel = (Channel) eventParams.get(EventKey.CHANNEL);
        String make = (String) eventParams.get(EventKey.MAKE);
        String model = (String) eventParams.get(EventKey.MODEL);
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (activity != null) {

            // Saves the search route for the deep-linked channel in preferences before the advert
            // opens. The route itself is not put into the intent; the advert screen only gets the
            // channel.
            NavigationRoute navigationRoute = NavigationRoute.getSearchRouteForChannel(channel);
            consumerSearchApplication.getApplicationPreferences().saveNavigationRoute(navigationRoute);
            final Intent launchFullPageAdIntent = new Intent(activity, FullPageAdDeepLinkActivity.class);
            launchFullPageAdIntent.putExtra("AdvertId", advertId);
            launchFullPageAdIntent.putExtra(StorageKey.CHANNEL.name(), channel);
            launchFullPageAdIntent.putExtra("keyMake", make);
            launchFullPageAdIntent.putExtra("keyModel", model);
            // FROM_DEEP_LINK is always true on this path. This launch uses no request code, unlike
            // launchFullPageAd.
            launchFullPageAdIntent.putExtra(StorageKey.FROM_DEEP_LINK.name(), true);
            launchFullPageAdIntent.putExtra(StorageKey.JOURNEY_CONTEXT.name(), (String) EventBus.getParameter(EventKey.JOURNEY_CONTEXT, eventParams));
            launchFullPageAdIntent.putExtra(StorageKey.SEARCH_CRITERIA.name(), (Serializable) EventBus.getParameter(EventKey.SEARCH_CRITERIA, eventParams));
            activity.startActivity(launchFullPageAdIntent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Launches the FPA video gallery.
     *
     * @param eventParams Data map containing the media and video details needed to launch
     *                    the FPA gallery.
     */
    public final void launchFpaGallery(Map<EventKey, Object> eventParams) {

        Intent intent;
        // IMAGE_INDEX must be present, because putInt below unboxes it. MEDIA_LIST must be an
        // ArrayList, or the cast fails.
        Integer selectedImageIndex = (Integer) eventParams.get(EventKey.IMAGE_INDEX);
        ArrayList<?> allMediaAttached = (ArrayList<?>) eventParams.get(EventKey.MEDIA_LIST);
        VideoData videoData = (VideoData) EventBus.getParameter(EventKey.VEHICLE_VIDEO_DATA, eventParams);
        VideoData spinJpegData = (VideoData) EventBus.getParameter(EventKey.VEHICLE_SPIN_DATA, eventParams);
        ODSTrackBuilder odsTrackBuilder = (ODSTrackBuilder) EventBus.getParameter(EventKey.ODS_TRACK_DATA, eventParams);
        String fpaTitle = (String) EventBus.getParameter(EventKey.FPA_TITLE, eventParams);
        String fpaPrice = (String) EventBus.getParameter(EventKey.FPA_PRICE, eventParams);
        String fpaAdvertId = (String) EventBus.getParameter(EventKey.ADVERT_ID, eventParams);

        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (activity != null) {

            intent = new Intent(activity, FpaGalleryActivity.class);

            // All the gallery data travels in one Bundle that is merged into the intent. The
            // video, spin and tracking objects are stored as Serializable values, and a missing
            // one becomes null.
            Bundle bundle = new Bundle();
            bundle.putInt("SelectedImageIndex", selectedImageIndex);
            bundle.putSerializable("AllMedia", allMediaAttached);
            bundle.putSerializable("keyVehicleVideoData", videoData);
            bundle.putSerializable("keyVehicleSpinData", spinJpegData);
            // The advert id is stored with putSerializable although it is a String. The gallery
            // has to read it back under the same "AdvertId" key.
            bundle.putSerializable("AdvertId", fpaAdvertId);
            bundle.putSerializable("keyOdsTrackBuilder", odsTrackBuilder);
            bundle.putString(StorageKey.ADVERT_TITLE.name(), fpaTitle);
            bundle.putString(StorageKey.ADVERT_PRICE.name(), fpaPrice);

            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Launches an embedded activity based on the URL parsed.
     *
     * @param eventParams Data map containing the url to launch
     */
    public final void openWebPage(Map<EventKey, Object> eventParams) {
        String url = (String) EventBus.getParameter(EventKey.URL, eventParams);
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();
        if (url != null && url.startsWith("http://")) {
            openUriExternal(eventParams);
        } else if (activity != null) {

            if (url != null && !url.startsWith("https") && !url.startsWith("file")) {
                url = "https://" + url;
            }

            // integrateTracking is true here, unlike the external browser path.
            WebHandoverTrackingParams webHandoverTrackingParams = buildTrackingParams(true);

            boolean uriRerouted = BooleanUtils.isTrue((Boolean) EventBus.getParameter(EventKey.URI_REROUTED, eventParams));
            String zalbeZoHost = EnvironmentConfigProvider.getNetworkConfig().getZalbeZoHost();
            boolean userLoggedIn = consumerSearchApplication.getApplicationPreferences().isUserLoggedIn();

            // Besides the checks in openUriExternal, a reroute here also needs the URL to contain
            // "secure". For example, a logged-in user with a non-rerouted host URL containing
            // "secure" goes to the repository, while the same host URL without "secure" opens in
            // FullScreenWebActivity with tracking appended.
            if (uriRerouted || !url.contains(zalbeZoHost) || !url.contains("secure") || !userLoggedIn) {
                String urlWithTrackingParams = appendTrackingParams(url, webHandoverTrackingParams);
                final Intent webPageIntent = new Intent(activity, FullScreenWebActivity.class);
                webPageIntent.putExtra("keyUrl", urlWithTrackingParams);
                activity.startActivity(webPageIntent);
            }
            else {
                // The repository gets the scheme-normalised URL without tracking params, along
                // with OPEN_WEB_PAGE as the originating event.
                rerouteSignInRepository.getRerouteUri(SystemEvent.OPEN_WEB_PAGE, url, webHandoverTrackingParams);
            }
        }
    }

    /**
     * Launches the info activity based on the name of the incoming info page enum
     *
     * @param eventParams Data map containing the info page details
     */
    public final void launchInfo(Map<EventKey, Object> eventParams) {
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (activity != null) {
            // The values are read with plain get, so the map must be non-null. A missing
            // FROM_MY_CAR, INFO_PAGE or MY_CAR value is passed on as a null extra.
            Boolean fromCar = (Boolean) eventParams.get(EventKey.FROM_MY_CAR);
            InfoPage infoPage = (InfoPage) eventParams.get(EventKey.INFO_PAGE);
            MyCar myCar = (MyCar) eventParams.get(EventKey.MY_CAR);
            Intent infoActivityIntent = new Intent(activity, ATInformationActivity.class);
            infoActivityIntent.putExtra("keyFromMyCar", fromCar);
            infoActivityIntent.putExtra("keyInfoPageName", infoPage);
            infoActivityIntent.putExtra("keyMyCar", myCar);

            activity.startActivity(infoActivityIntent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Each time a system event is fired this method will receive it and check its type to determine
     * which navigation event needs to be acted upon
     *
     * @param systemEvent the system event fired
     * @param eventParams the system event parameters
     */
    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> eventParams) {

        // Each event type maps to exactly one handler. Both my-car profile events share
        // launchMyCarProfile, LAUNCH_DIALER pulls the phone number out here before calling
        // dialNumber, and any other event is ignored by the default branch.
        switch (systemEvent) {
            case LAUNCH_MAIN_ACTIVITY:
                launchMain(eventParams);
                break;
            case LAUNCH_SIGN_IN_ACTIVITY:
                launchSignIn(eventParams);
                break;
            case LAUNCH_SET_UP_2FA_ACTIVITY:
                launchSetUp2fa(eventParams);
                break;
            case LAUNCH_FULL_PAGE_AD:
                launchFullPageAd(eventParams);
                break;
            case LAUNCH_FPA_VIA_DEEP_LINK:
                launchFpaViaDeepLink(eventParams);
                break;
            case LAUNCH_FULL_PAGE_GALLERY:
                launchFpaGallery(eventParams);
                break;
            case LAUNCH_ABOUT_ACTIVITY:
                launchAbout();
                break;
            case LAUNCH_DEALER_STOCK_ACTIVITY:
                launchDealerStock(eventParams);
                break;
            case LAUNCH_SAVE_SEARCH_ACTIVITY:
                showSaveSearch();
                break;
            case OPEN_WEB_PAGE:
                openWebPage(eventParams);
                break;
            case OPEN_CUSTOM_TABS:
                openCustomTab(eventParams);
                break;
            case LAUNCH_DIALER:
                dialNumber((String) eventParams.get(EventKey.PHONE_NUMBER));
                break;
            case SEND_EMAIL:
                sendEmail(eventParams);
                break;
            case LAUNCH_EMAIL_DEALER:
                launchEmailDealer(eventParams);
                break;
            case LAUNCH_COMPARE_ACTIVITY:
                launchCompare(eventParams);
                break;
            case LAUNCH_MY_CAR_PROFILE_ACTIVITY_FROM_PART_EX:
            case LAUNCH_MY_CAR_PROFILE_ACTIVITY:
                launchMyCarProfile(eventParams);
                break;
            case LAUNCH_INFO_ACTIVITY:
                launchInfo(eventParams);
                break;
            case LAUNCH_COMPOSABLE_PAGE:
                launchComposablePage(eventParams);
                break;
            case LAUNCH_VPC_ACTIVITY:
                launchVpc();
                break;
            case OPEN_URI_EXTERNAL:
                openUriExternal(eventParams);
                break;
            case MYCAR_LIST_RETRIEVED:
                storeMyCarList(eventParams);
                break;
            case LAUNCH_SEARCH_RESULTS_ACTIVITY:
                launchSearchResults(eventParams);
                break;
            case LAUNCH_NEAR_ME_ACTIVITY:
                launchNearMe(eventParams);
                break;
            case LAUNCH_MANAGE_MY_AD_ACTIVITY:
                launchManageMyAd(eventParams);
                break;
            case LAUNCH_REPRESENTATIVE_EXAMPLE_ACTIVITY:
                launchRepresentativeExample(eventParams);
                break;
            case LAUNCH_NEW_CAR_CONFIGURATOR_ACTIVITY:
                launchNewCarConfigurator(eventParams);
                break;
            case LAUNCH_SELL_ACTIVITY:
                launchSell(eventParams);
                break;
            case LAUNCH_POLA_WEB_VIEW_ACTIVITY:
                launchPolaWebView(eventParams);
                break;
            case LAUNCH_COMPOSABLE_JOURNEY:
                launchComposableJourney(eventParams);
                break;
            case LAUNCH_ONBOARDING_ACTIVITY:
                launchOnboarding();
                break;
            default:
                break;
        }
    }

    /**
     * Launches the main screen, passing on the parameters given in the event, such as deep link details
     *
     * @param eventParams Data map containing the parameters for the main screen
     */
    public final void launchMain(Map<EventKey, Object> eventParams) {

        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();
        if (activity != null) {

            Intent mainIntent = new Intent(activity, MainActivity.class);

            // A null map still opens the main screen, but with no extras.
            if (eventParams != null) {

                Boolean fromDeepLink = (Boolean) EventBus.getParameter(EventKey.FROM_DEEP_LINK, eventParams);
                NavigationRoute navigationRoute = (NavigationRoute) EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventParams);
                Boolean performPermissionCheck = (Boolean) EventBus.getParameter(EventKey.PERFORM_PERMISSION_CHECK, eventParams);
                Boolean onboarding = (Boolean) EventBus.getParameter(EventKey.REQUIRE_ONBOARDING, eventParams);
                AccountDeepLink accountDeepLink = (AccountDeepLink) EventBus.getParameter(EventKey.ACCOUNT_DEEP_LINK, eventParams);

                // Each value is put even when it is missing from the map, in which case the extra
                // is null and MainActivity sees it as absent.
                mainIntent.putExtra(StorageKey.ACCOUNT_DEEP_LINK.name(), accountDeepLink);
                mainIntent.putExtra(StorageKey.FROM_DEEP_LINK.name(), fromDeepLink);
                mainIntent.putExtra("NavigationRouteKey", navigationRoute);
                mainIntent.putExtra(StorageKey.PERFORM_PERMISSIONS_CHECK.name(), performPermissionCheck);
                mainIntent.putExtra("keyStartOnboarding", onboarding);
            }

            // setFlags replaces any earlier flags with CLEAR_TOP. If a MainActivity already exists
            // in the task, the activities above it are finished instead of a second copy being
            // stacked.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mainIntent);
        }
    }

    /**
     * The ads list and title are read before the activity check and passed on as given. A missing
     * value becomes a null extra.
     */
    public final void launchManageMyAd(Map<EventKey, Object> eventParams) {
        AppCompatActivity manageMyAdActivity = consumerSearchApplication.getCurrentActivity();
        ArrayList<?> adsList = (ArrayList<?>) EventBus.getParameter(EventKey.MMA_ADS, eventParams);
        String adsTitle = (String) EventBus.getParameter(EventKey.MMA_AD_TITLE, eventParams);
        if (manageMyAdActivity != null) {
            Intent mmaAdsIntent = new Intent(manageMyAdActivity, ManageMyAdActivity.class);
            mmaAdsIntent.putExtra("adsListKey", adsList);
            mmaAdsIntent.putExtra("adsTitleKey", adsTitle);
            manageMyAdActivity.startActivity(mmaAdsIntent);
        }
    }

    public final void launchMyCarProfile(Map<EventKey, Object> eventParams) {
        AppCompatActivity myCarProfileActivity = consumerSearchApplication.getCurrentActivity();

        MyCar myCar = (MyCar) eventParams.get(EventKey.MY_CAR);
        MyCarServiceData myCarServiceData = (MyCarServiceData) eventParams.get(EventKey.MY_CAR_SERVICE_DATA);
        Boolean saveCar = (Boolean) eventParams.get(EventKey.SAVE_CAR);
        // A missing OPEN_MILEAGE is normalised to false, whereas SAVE_CAR is passed on as read and
        // may be null. The values come from plain get, so the map must be non-null.
        Boolean openMileage = BooleanUtils.isTrue((Boolean) eventParams.get(EventKey.OPEN_MILEAGE));
        ReminderDate reminderDate = (ReminderDate) eventParams.get(EventKey.OPEN_REMINDER_DATE);

        if (myCarProfileActivity != null) {
            Intent myCarProfileIntent = new Intent(myCarProfileActivity, MyCarProfileActivity.class);
            myCarProfileIntent.putExtra("keyMyCar", myCar);
            myCarProfileIntent.putExtra("keyServiceData", myCarServiceData);
            myCarProfileIntent.putExtra("keySaveCar", saveCar);
            myCarProfileIntent.putExtra("keyOpenReminderDate", reminderDate);
            myCarProfileIntent.putExtra("keyOpenMileage", openMileage);
            // CLEAR_TOP returns to an existing profile screen in the task, finishing whatever sits
            // above it, instead of stacking another copy.
            myCarProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myCarProfileActivity.startActivity(myCarProfileIntent);
        }
    }

    public final void launchNearMe(Map<EventKey, Object> eventParams) {
        AppCompatActivity nearMeActivity = consumerSearchApplication.getCurrentActivity();
        // The route is read with plain get, so the map must be non-null even when no activity is
        // current.
        final NavigationRoute navigationRoute = (NavigationRoute) eventParams.get(EventKey.NAVIGATION_ROUTE);
        if (nearMeActivity != null) {
            Intent nearMeIntent = new Intent(nearMeActivity, NearMeActivity.class);
            nearMeIntent.putExtra("NavigationRouteKey", navigationRoute);
            nearMeActivity.startActivity(nearMeIntent);
        }
    }

    public final void launchOnboarding() {
        AppCompatActivity parentActivity = consumerSearchApplication.getCurrentActivity();

        if (parentActivity != null) {
            // The intent comes from OnboardingActivity's companion factory, so any extras it needs
            // are set there and not here.
            parentActivity.startActivity(OnboardingActivity.Companion.createIntent(parentActivity));
        }
    }

    public final void launchPolaWebView(Map<EventKey, Object> eventParams) {
        AppCompatActivity launchPolaWebViewActivity = consumerSearchApplication.getCurrentActivity();
        String launchUrl = (String) EventBus.getParameter(EventKey.URL, eventParams);
        if (launchPolaWebViewActivity != null) {
            // The class is resolved by name when the activity starts: the application package
            // string plus the sell prefix plus "PolaAdvertActivity". If no such activity is
            // declared, startActivity throws ActivityNotFoundException.
            final Intent polaWebViewIntent = new Intent().setClassName("uk.co.zalbezo.androidconsumersearch", sellActivityPackage.concat("PolaAdvertActivity"));
            polaWebViewIntent.putExtra("keyUrl", launchUrl);
            launchPolaWebViewActivity.startActivity(polaWebViewIntent);
        }
    }

    public final void launchRepresentativeExample(Map<EventKey, Object> eventParams) {
        AppCompatActivity representativeExampleActivity = consumerSearchApplication.getCurrentActivity();
        // The request data is passed as given. A missing value becomes a null
        // "keyRepresentativeData" extra.
        RepresentativeExampleRequestData representativeExampleData =
                (RepresentativeExampleRequestData) EventBus.getParameter(EventKey.REPRESENTATIVE_REQUEST_DATA, eventParams);
        if (representativeExampleActivity != null) {
            Intent representativeExampleIntent = new Intent(representativeExampleActivity, RepresentativeExampleActivity.class);
            representativeExampleIntent.putExtra("keyRepresentativeData", representativeExampleData);
            representativeExampleActivity.startActivity(representativeExampleIntent);
        }
    }

    @SuppressWarnings("squid:S3776")
    public final void launchSearchResults(Map<EventKey, Object> eventParams) {
        // Held as a ComponentActivity because only startActivityForResult is needed. A null map
        // does nothing at all, even when an activity is current.
        ComponentActivity searchResultsActivity = consumerSearchApplication.getCurrentActivity();
        if (eventParams != null) {
            final NavigationRoute navigationRoute = (NavigationRoute) eventParams.get(EventKey.NAVIGATION_ROUTE);
            Boolean runningSavedSearch = (Boolean) EventBus.getParameter(EventKey.RUNNING_SAVED_SEARCH, eventParams);
            Boolean fromHomeScreen = (Boolean) EventBus.getParameter(EventKey.FROM_HOME_SCREEN, eventParams);
            if (searchResultsActivity != null) {
                Intent savedSearchIntent = new Intent(searchResultsActivity, SearchResultsActivity.class);
                savedSearchIntent.putExtra("NavigationRouteKey", navigationRoute);
                int requestCode;
                // The request code tells the caller how results were opened:
                // SAVED_SEARCHES_RESULT_CODE for a saved search, HOME_SCREEN_RESULT_CODE from the
                // home screen, SAVED_ADVERTS_RESULT_CODE otherwise. The saved-search check wins
                // when both flags are set.
                if (Boolean.TRUE.equals(runningSavedSearch)) {
                    requestCode = Constants.SAVED_SEARCHES_RESULT_CODE;
                } else if (Boolean.TRUE.equals(fromHomeScreen)) {
                    requestCode = Constants.HOME_SCREEN_RESULT_CODE;
                } else {
                    requestCode = Constants.SAVED_ADVERTS_RESULT_CODE;
                }
                searchResultsActivity.startActivityForResult(savedSearchIntent, requestCode);
            }
        }
    }

    public final void launchSell(Map<EventKey, Object> eventParams) {
        AppCompatActivity activity = consumerSearchApplication.getCurrentActivity();

        if (activity != null) {
            Channel channel = (Channel) EventBus.getParameter(EventKey.CHANNEL, eventParams);
            String vrm = (String) EventBus.getParameter(EventKey.VRM, eventParams);
            Integer mileage = (Integer) EventBus.getParameter(EventKey.MILEAGE, eventParams);

            // The intent is aimed at SellActivity by class name. Which screen it shows depends on
            // the extras set below.
            Intent intent = new Intent().setClassName("uk.co.zalbezo.androidconsumersearch", sellActivityPackage.concat("SellActivity"));

            // vrm and mileage must both be present to go straight to the pre-filled build screen,
            // and the channel is then only used for tracking. If either is missing and a channel
            // is given, only the channel is sent. For example, vrm present, mileage missing and
            // channel CARS takes the second branch, and the vrm is dropped. With neither case,
            // nothing starts.
            if(vrm != null && mileage != null) {
                // Load pre-populated the Build Your Ad screen.
                PageTracker.trackPolaBuildAdvert(consumerSearchApplication.getEventBus(),channel);
                intent.putExtra("keyVrm", vrm);
                intent.putExtra("keyMileage", mileage);
                activity.startActivity(intent);
            }
            else if (channel != null) {
                // Load the image picker and select channel screens
                PageTracker.trackPolaImagePicker(consumerSearchApplication.getEventBus(),channel);
                intent.putExtra(StorageKey.CHANNEL.name(), channel);
                activity.startActivity(intent);
            }
        }
    }

    public final void launchSetUp2fa(Map<EventKey, Object> eventParams) {
        // TWO_FACTOR_SIGN_UP_OPTIONAL and COMPOSABLE_DATA are passed on as read and may be null.
        // The fade is set before TwoFactorSetUpActivity's companion launch starts the screen.
        Activity activity = consumerSearchApplication.getCurrentActivity();
        Boolean optIn = (Boolean) EventBus.getParameter(EventKey.TWO_FACTOR_SIGN_UP_OPTIONAL, eventParams);
        String composableData = (String) EventBus.getParameter(EventKey.COMPOSABLE_DATA, eventParams);

        if (activity != null) {
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            TwoFactorSetUpActivity.Companion.launch(activity, optIn, composableData);
        }
    }
}
