/*
 * Acts as the Android application object that builds and wires the app's shared services. The
 * constructor creates the object factory and takes the event bus, notification factory, backup
 * manager and back-button manager from it. onCreate then resolves preferences through Koin and
 * sets up logging, analytics and the third-party SDKs. It creates the garage service, registers it
 * and the other listeners on the shared event bus, and finishes with update-state bookkeeping,
 * search setup and cache clean-up. Other components reach these services through public fields and
 * getters, several of which stay null until onCreate has run. The system config, version string
 * and Branch delegate are built on first request and cached.
 */
package uk.co.zalbezo.androidconsumersearch;

import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.lorrovia.sdk.ubform.Lorrovia;

import io.branch.referral.Branch;
import io.github.aakira.napier.DebugAntilog;
import io.github.aakira.napier.Napier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.VisibleForTesting;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.composable.KmpComposableDataMigration;
import uk.co.zalbezo.androidconsumersearch.device.DeviceConfiguration;
import uk.co.zalbezo.androidconsumersearch.domain.ATNotificationFactory;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.Resources;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.Secure;
import uk.co.zalbezo.androidconsumersearch.domain.adapters.SystemConfig;
import uk.co.zalbezo.androidconsumersearch.domain.privacyconsent.ComScoreConsentHandler;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsService;
import uk.co.zalbezo.androidconsumersearch.logging.AndroidLogger;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.logging.UIInteractionLogger;
import uk.co.zalbezo.androidconsumersearch.persistence.OldDatabaseDestroyer;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState;
import uk.co.zalbezo.androidconsumersearch.receiver.ATConnectionReceiver;
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager;
import uk.co.zalbezo.androidconsumersearch.service.PreferencesProvider;
import uk.co.zalbezo.androidconsumersearch.service.analytics.BranchTrackerDelegate;
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTracker;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.garage.GarageService;
import uk.co.zalbezo.androidconsumersearch.service.google.GooglePlayService;
import uk.co.zalbezo.androidconsumersearch.service.google.LiveGooglePlayService;
import uk.co.zalbezo.androidconsumersearch.service.network.NetworkConfig;
import uk.co.zalbezo.androidconsumersearch.service.search.SearchResultsHandler;
import uk.co.zalbezo.androidconsumersearch.service.sss.AsyncEventTrigger;
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskManager;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncRunner;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrackingService;
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser;
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.GlobalNavManager;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchManager;
import uk.co.zalbezo.androidconsumersearch.ui.search.TabletIndicator;
import uk.co.zalbezo.androidconsumersearch.util.CacheDirRemover;
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences;
import uk.co.zalbezo.androidconsumersearch.util.braze.BrazeProvider;
import uk.co.zalbezo.androidconsumersearch.util.lorrovia.LorroviaProvider;
import uk.co.zalbezo.androidconsumersearch.util.userfeedback.UserFeedbackProvider;
import uk.co.zalbezo.multiplatform.io.InitFileStorageKt;

/**
 * Serves as the PreferencesProvider by handing out the AppPreferences instance that onCreate
 * fetches from Koin.
 */
public class ConsumerSearchApplication extends KoinApplication implements PreferencesProvider {


	/**
	 * Static, so it is shared by every instance; initUserAgent fills it once from a WebView and
	 * reuses it after that. getUserAgent returns null until then.
	 */
	public static String userAgent;
	public final SystemServices systemServices;
	public final ATNotificationFactory notificationFactory;
	public final LiveApplicationObjectFactory applicationObjectFactory;
	public final EventBus eventBus;
	public final BackButtonManager backButtonManager;


	public BrazeProvider brazeProvider;

	public GarageService garageService;
	public SyncRunner syncRunner;
	public SearchResultsService searchResultsService;
	public AppPreferences appPreferences;
	public OnboardingPreferences onboardingPreferences;
	public BackupManager backupManager;

	public SearchManager searchManager;
	public String versionString;

	private SystemConfig systemConfig;
	public AppCompatActivity currentActivity;
	/**
	 * Starts as a lambda that always reports a phone, because isTabletDisabled returns false.
	 * onCreate swaps in the resource-based check, so isTablet gives the phone answer only before
	 * that point.
	 */
	public TabletIndicator tabletIndicator = () -> isTabletDisabled();

	/**
	 * Stays PHONE until onCreate sets it once from the resource-based tablet check.
	 */
	public DeviceConfiguration originalDeviceConfiguration = DeviceConfiguration.PHONE;

	private BranchTrackerDelegate branchTrackerDelegate;
	public UserFeedbackProvider userFeedbackProvider;

	public GooglePlayService googlePlayService;


	/**
	 * Both overloads delegate to initBrazeNotification; the no-argument one passes the application
	 * itself as the context.
	 */
	public void setupBrazeNotification(Context context) {
		initBrazeNotification(context);
	}

	public void setupBrazeNotification() {
		initBrazeNotification(this);
	}

	/**
	 * The final fields must be assigned here, and the factory has to exist first because the event
	 * bus, notification factory and back-button manager all come from it. getBackupManager is
	 * called only so that it creates and caches the manager now.
	 */
	public ConsumerSearchApplication() {
		this.systemServices = new SystemServices(this);
		applicationObjectFactory = new LiveApplicationObjectFactory(this);
		eventBus = applicationObjectFactory.getEventBus();
		notificationFactory = applicationObjectFactory.createATNotificationFactory();
		getBackupManager();
		backButtonManager = applicationObjectFactory.createBackButtonManager();
	}

	public static String getUserAgent() {
		return userAgent;
	}

	public static boolean isTabletDisabled() {
		return false;
	}


	public LiveApplicationObjectFactory getApplicationObjectFactory() {
		return applicationObjectFactory;
	}

	@Override
	public AppPreferences getApplicationPreferences() {
		return appPreferences;
	}

	public BackButtonManager getBackButtonManager() {
		return backButtonManager;
	}

	/**
	 * Creates the backup manager through the factory on first call and caches it. Since the
	 * constructor calls this once, every later call returns that same instance.
	 */
	public BackupManager getBackupManager() {
		if (backupManager == null) {
			backupManager = applicationObjectFactory.createBackupManager(this);
		}
		return backupManager;
	}

	/**
	 * Created with this application on first request and reused on later calls.
	 */
	public BranchTrackerDelegate getBranchTrackerDelegate() {
		if (branchTrackerDelegate == null) {
			this.branchTrackerDelegate = new BranchTrackerDelegate(this);
		}
		return this.branchTrackerDelegate;
	}

	public BrazeProvider getBrazeProvider() {
		return brazeProvider;

	}

	public AppCompatActivity getCurrentActivity() {
		return currentActivity;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	public GarageService getGarageService() {
		return garageService;
	}

	public ATNotificationFactory getNotificationFactory() {
		return notificationFactory;
	}

	public DeviceConfiguration getOriginalDeviceConfiguration() {
		return originalDeviceConfiguration;
	}

	public SearchManager getSearchManager() {
		return searchManager;
	}

	public SearchResultsService getSearchService() {
		return searchResultsService;
	}

	/**
	 * Not cached here; each call asks the factory for the tracker.
	 */
	public SnowplowTracker getSnowplowTracker() {
		return applicationObjectFactory.getSnowplowTracker();
	}

	/**
	 * On first call, builds the config from freshly created Resources and Secure adapters supplied
	 * by SystemServices. It then caches the result, so later calls skip the factory.
	 */
	public SystemConfig getSystemConfig() {
		if (systemConfig == null) {
			SystemServices systemServices = getSystemServices();
			Resources resources = systemServices.getResources();
			Secure secure = systemServices.getSecure();
			systemConfig = applicationObjectFactory.createSystemConfig(this, resources, secure);
		}

		return systemConfig;
	}

	public SystemServices getSystemServices() {
		return systemServices;
	}

	@NotNull
	public UserFeedbackProvider getUserFeedbackProvider() {
		return this.userFeedbackProvider;
	}

	/**
	 * Cached in this instance after the first lookup. PackageManagerBasedVersionString also caches
	 * statically, so the result is an empty string when the version name is blank or the lookup
	 * failed.
	 */
	public String getVersion() {
		if (versionString == null) {
			versionString = PackageManagerBasedVersionString.getVersionCodeFromPackageManager(getPackageManager(), getPackageName());
		}

		return versionString;
	}

	/**
	 * Checks for telephony hardware through the feature flag; it does not look for an installed
	 * dialer app.
	 */
	public boolean hasDialer() {
		return getBaseContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY);
	}

	/**
	 * Asks whether any activity resolves a SENDTO intent with a bare mailto: URI. A null from
	 * resolveActivity means no app can handle email.
	 */
	public boolean hasEmail() {
		PackageManager pm = getBaseContext().getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(Uri.parse("mailto:"));
		ComponentName res = sendIntent.resolveActivity(pm);
		return res != null;
	}

	/**
	 * Returns false when the telephony service is unavailable (null) or the device reports it
	 * cannot send SMS.
	 */
	public boolean hasSmsCapability() {
		TelephonyManager systemService = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return systemService != null && systemService.isSmsCapable();
	}

	/**
	 * Reads from the Koin container, so Koin must be ready when this runs. onCreate calls it
	 * straight after super.onCreate().
	 */
	@VisibleForTesting
	public void initAppPreferences() {
		appPreferences = KoinJavaComponent.get(AppPreferences.class);
	}

	public boolean isDeviceOnline() {
		return ATConnectionReceiver.Companion.isConnected(this);
	}

	/**
	 * Returns false until registerEventListeners has created the sync runner.
	 */
	public boolean isGarageSyncing() {
		return syncRunner != null && syncRunner.isSyncing();
	}

	/**
	 * Returns false until onCreate has created the Google Play service.
	 */
	public boolean isGooglePlayAvailable() {
		return googlePlayService != null && googlePlayService.isGooglePlayAvailable();
	}

	public boolean isTablet() {
		return tabletIndicator.isTablet();
	}

	/**
	 * Compares the installed versionCode with the stored one through isAppUpdated. If that reports
	 * an update and onboarding was already SEEN, the state moves to SEEN_BUT_UPDATED; other states
	 * are left alone. The new version is then stored so the next launch compares against it. A
	 * failed package lookup is swallowed and changes nothing.
	 */
	public final void applyAppUpdateState() {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int newVersion = pInfo.versionCode;
			boolean appUpdated = appPreferences.isAppUpdated(newVersion);
			if (appPreferences != null) {
				OnboardingState onboardingState = onboardingPreferences.getOnboardingState();
				if (appUpdated && onboardingState == OnboardingState.SEEN) {
					onboardingPreferences.setOnboardingState(OnboardingState.SEEN_BUT_UPDATED);
				}
			}

			// Written after the check so that isAppUpdated above still compared against the
			// previous stored version.
			appPreferences.setVersionNumber(newVersion);

		} catch (PackageManager.NameNotFoundException e) {
		}
	}


	/**
	 * Creates the sync runner and search results handler. It registers them on the event bus
	 * together with the garage service, an async trigger that shares the sync runner, and a
	 * navigation manager. garageService must already be set, which is why onCreate creates it just
	 * before calling this.
	 */
	public final void registerEventListeners() {
		syncRunner = applicationObjectFactory.createSyncRunner();
		searchResultsService = new SearchResultsHandler(this);
		AsyncEventTrigger asyncEventTrigger = new AsyncEventTrigger(applicationObjectFactory.getTaskManager(), applicationObjectFactory.getLocationProvider(), syncRunner);
		GlobalNavManager globalNavManager = new GlobalNavManager(eventBus);
		eventBus.registerEventListener(garageService);
		eventBus.registerEventListener(searchResultsService);
		eventBus.registerEventListener(asyncEventTrigger);
		eventBus.registerEventListener(syncRunner);
		eventBus.registerEventListener(globalNavManager);
	}

	/**
	 * The application id and client token come from the network config in preferences and are set
	 * before sdkInitialize. activateApp then starts app-event logging, so appPreferences must
	 * already be loaded.
	 */
	public final void initFacebookSdk() {
		NetworkConfig networkConfig = appPreferences.getNetworkConfig();
		FacebookSdk.setApplicationId(networkConfig.getFacebookAppId());
		FacebookSdk.setClientToken(networkConfig.getFacebookClientToken());
		FacebookSdk.sdkInitialize(getApplicationContext());
		FacebookSdk.fullyInitialize();
		AppEventsLogger.activateApp(this);
	}

	/**
	 * The factory builds the tracking service, which then receives events like any other bus
	 * listener.
	 */
	public final void registerEventTrackingService() {
		EventTrackingService eventTrackingService = applicationObjectFactory.createEventTrackingService();
		eventBus.registerEventListener(eventTrackingService);
	}

	/**
	 * Creates a WebView to read the default user agent only while the static value is blank;
	 * otherwise it reuses the cached string. Either way the value is saved to preferences. Any
	 * exception is logged and the preference write is skipped.
	 */
	public final void initUserAgent() {
		String result;
		try {
			if (StringUtils.isBlank(userAgent)) {
				userAgent = new WebView(this).getSettings().getUserAgentString();
				result = userAgent;
			} else {
				result = userAgent;
			}
			appPreferences.setUserAgent(result);

		} catch (Exception e) {
			LogFactory.e("Unable to obtain user agent.", e);
		}
	}

	/**
	 * The startup order matters. Preferences come first because most later steps read them. The
	 * tablet indicator is switched before originalDeviceConfiguration and initSearchManager read
	 * it. The garage service is created before registerEventListeners registers it.
	 * applyAppUpdateState, initUserAgent and initFacebookSdk all depend on appPreferences being
	 * set.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		initAppPreferences();

		onboardingPreferences = KoinJavaComponent.get(OnboardingPreferences.class);

		LogFactory.init(new AndroidLogger(getApplicationContext()));

		InitFileStorageKt.initFileStorage(this);
		((KmpComposableDataMigration) KoinJavaComponent.get(KmpComposableDataMigration.class)).migrate();

		// Napier debug logging is installed only when the loggingEnabled resource flag is true.
		// The same flag turns on Branch logging further down.
		if (getResources().getBoolean(R.bool.loggingEnabled)) {
			Napier.INSTANCE.base(new DebugAntilog());
		}

		// From here on tablet detection uses the resource value
		tabletIndicator = () -> isTabletResource();
		originalDeviceConfiguration = isTablet() ? DeviceConfiguration.TABLET : DeviceConfiguration.PHONE;

		Context applicationContext = getApplicationContext();

		// Sets up comScore with persistent labels that the consent handler builds from the stored
		// database id and device UID. It registers them as a publisher client under a fixed
		// application name and starts analytics with the application context.
		ComScoreConsentHandler consentHandler = KoinJavaComponent.get(ComScoreConsentHandler.class);
		Map<String, String> labels = consentHandler.constructPersistentLabels(appPreferences.getURSDatabaseId(), appPreferences.getDeviceUID());
		PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder().publisherId("YOUR_COMSCORE_PUBLISHER_ID").persistentLabels(labels).build();
		Analytics.getConfiguration().addClient(publisherConfiguration);
		Analytics.getConfiguration().setApplicationName("consumer_android");
		Analytics.start(applicationContext);

		if (getResources().getBoolean(R.bool.loggingEnabled)) {
			Branch.enableLogging();
		}

		// getUserFeedbackProvider returns null until this assignment runs.
		userFeedbackProvider = new LorroviaProvider(this, Lorrovia.INSTANCE);

		setupUiInteractionLogging();
		OldDatabaseDestroyer.deleteOldDatabases(this);


		googlePlayService = new LiveGooglePlayService(this);
		// The factory's own onCreate and the Room store setup run before the garage service and
		// the event listeners are created from the same factory.
		applicationObjectFactory.onCreate();
		applicationObjectFactory.initialiseRoomStores(this);

		garageService = applicationObjectFactory.createGarageService();
		registerEventListeners();

		// These preference steps run before applyAppUpdateState, which overwrites the stored
		// version number.
		getApplicationPreferences().resetIfUpdate();
		getApplicationPreferences().saveLastAccessTime();
		applyAppUpdateState();
		initSearchManager();
		registerEventTrackingService();
		initUserAgent();

		initFacebookSdk();

		// Old-cache removal runs last, using trader preferences taken from Koin.
		CacheDirRemover.INSTANCE.removeOldCache(this, KoinJavaComponent.get(TraderPreferences.class));

	}

	/**
	 * Reads the isTablet boolean resource, which Android resolves according to the current
	 * configuration qualifiers.
	 */
	public final boolean isTabletResource() {
		return getResources().getBoolean(R.bool.isTablet);
	}


	/**
	 * The provider is fetched from Koin on every call, so getBrazeProvider returns null only
	 * before the first call. Lifecycle callbacks are registered only when the launcher parser
	 * reports Braze enabled. For a logged-in user, the same database id identifies the user to
	 * both Branch and Braze.
	 */
	public final void initBrazeNotification(Context context) {

		brazeProvider = KoinJavaComponent.get(BrazeProvider.class);
		if (LauncherActivityArgumentParser.Companion.isBrazeEnabled()) {
			registerActivityLifecycleCallbacks(brazeProvider.getBrazeCallbackListener());
		}

		if (getApplicationPreferences().isUserLoggedIn()) {
			Branch.getAutoInstance(context).setIdentity(appPreferences.getURSDatabaseId());
			brazeProvider.setBrazeUser(appPreferences.getURSDatabaseId());
		}
	}

	/**
	 * Restarts queued work once connectivity returns. It does nothing unless the factory has a
	 * task manager and the event bus exists. Otherwise it re-runs the factory's onCreate and fires
	 * a RELOAD system event for each pair with a non-null event. Every task goes to
	 * restartTaskFactory in list order, including tasks whose event is null. For example, pairs
	 * (A, t1) and (null, t2) give one RELOAD for A and a restart with [t1, t2].
	 */
	public void reconnectToInternet(List<Pair<SystemEvent, PriorityTask>> eventTasks) {
		TaskManager taskManager = applicationObjectFactory != null ? applicationObjectFactory.getTaskManager() : null;
		if (taskManager != null && eventBus != null) {
			applicationObjectFactory.onCreate();
			List<PriorityTask> priorityTasks = new ArrayList<>();
			for (Pair<SystemEvent, PriorityTask> eventPair : eventTasks) {
				SystemEvent systemEvent = eventPair.getFirst();
				if (systemEvent != null) {
					eventBus.activateSystemEvent(systemEvent, EventBus.createEventParam(EventKey.RELOAD, null));
				}
				priorityTasks.add(eventPair.getSecond());
			}
			taskManager.restartTaskFactory(priorityTasks);
		}
	}

	/**
	 * Registers a new connectivity-change receiver on each call; the instance is not kept in a
	 * field.
	 */
	public void registerATConnectionReceiver() {
		IntentFilter mNetworkStateFilter;
		ATConnectionReceiver mNetworkStateReceiver;
		mNetworkStateFilter = new IntentFilter();
		mNetworkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkStateReceiver = new ATConnectionReceiver();
		registerReceiver(mNetworkStateReceiver, mNetworkStateFilter);
	}

	/**
	 * Hands the search manager whichever tablet indicator is current at call time. onCreate calls
	 * this after switching to the resource-based check, so the manager gets the resource lambda.
	 */
	public final void initSearchManager() {
		searchManager = new SearchManager(eventBus, getApplicationPreferences(), getApplicationObjectFactory().getRecentSearchStore(), tabletIndicator);
		eventBus.registerEventListener(searchManager);
	}

	public void setCurrentActivity(AppCompatActivity appCompatActivity) {
		currentActivity = appCompatActivity;
	}

	public final void setupUiInteractionLogging() {
		UIInteractionLogger uiInteractionLoggingUtil = KoinJavaComponent.get(UIInteractionLogger.class);
		uiInteractionLoggingUtil.setupLogging();
	}
}
