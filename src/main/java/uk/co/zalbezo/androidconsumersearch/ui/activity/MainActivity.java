/*
 * Hosts the app's main screens as fragments in one container and switches between them. The
 * current destination is held in navRoute. doCreate seeds it from the stored route, or from the
 * layout when none is stored: home on phones, car search on tablets. After that it changes through
 * bottom-nav taps, channel-switcher picks, the two search tabs and system events handled in
 * doOnEvent, and search routes are written back to application preferences. The launching intent
 * is read once in doCreate. Notification URIs there may open a screen at once, while a requested
 * route and a deep-link URI wait for restoreNavigation. The same class also shows in-app update
 * prompts and saves credentials emitted by a repository flow.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.Constants;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Credential;
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.SavePasswordUseCase;
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SaveCredentialRepository;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink;
import uk.co.zalbezo.androidconsumersearch.preferences.OnboardingState;
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellFragment;
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackerKt;
import uk.co.zalbezo.androidconsumersearch.ui.ATSnackbar;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.delegate.MainActivityDelegate;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSearchesFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.ui.SavedSectionFragment;
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.HomeScreenFragment;
import uk.co.zalbezo.androidconsumersearch.ui.landing.persistence.OnboardingPreferences;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationPermissionsHelper;
import uk.co.zalbezo.androidconsumersearch.ui.search.AbstractSearchFormFragment;
import uk.co.zalbezo.androidconsumersearch.ui.search.NearMeSearchFormFragment;
import uk.co.zalbezo.androidconsumersearch.ui.webview.deeplink.UniversalDeepLinkSanitiserRepository;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher;
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.ATTabSelectedListener;
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.SwitcherChannel;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;
import uk.co.zalbezo.androidconsumersearch.update.InAppUpdateManager;
import uk.co.zalbezo.androidconsumersearch.update.InAppUpdateView;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences;
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory;
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle;

/**
 * Activity that holds all of the main fragments
 * e.g. home screen & search form
 */
public class MainActivity extends BaseEventActivity
        implements InAppUpdateView {

    /**
     * System events this activity asks for on top of the base class's; built once in the static
     * block. Several listed events have no case in doOnEvent and fall to its default branch.
     */
    public static final List<SystemEvent> extraEvents;

    /**
     * Set by CLOSE_FIRST_TIME_JOURNEY. Within this class it is only written to and restored from
     * the saved-state bundle.
     */
    public boolean closeLandingScreen;
    /**
     * Fetched from the Koin container in doCreate and read in doResume, so doCreate must run
     * before the first resume. doDestroy clears it.
     */
    public OnboardingPreferences onboardingPreferences;

    /**
     * Hand-off of a registration and mileage for the sell screen, shared by all instances.
     * setSellMyCarParams fills it, and the next onPostResume reads both values, clears the field
     * and opens the sell fragment. The map is raw-typed but is filled with EventKey keys and
     * String values.
     */
    public static volatile Map sellMyCarParams;

    /**
     * Index of the search tab to select when setupSearchTabs rebuilds the tabs: 0 is the channel's
     * standard search, 1 its dealers search. Set it before the rebuild, because it is only read
     * while the tabs are added.
     */
    public int selectedTabPosition;

    /**
     * Performs the fragment transactions for most destinations. Created in doCreate before any
     * navigation happens and nulled in doDestroy.
     */
    public MainActivityDelegate mainActivityDelegate;

    /**
     * Current route for the main container. It is null before doCreate assigns it, after
     * doDestroy, or after a saved-adverts result with no route. getCurrentNavRoute maps null to
     * HOME for callers that need a value.
     */
    public NavigationRoute navRoute;

    // route requested by the launching intent, opened once navigation has been restored
    public NavigationRoute pendingNavRoute;

    // set by the first back press on a root screen; a second back press exits
    public boolean exitArmed;

    /**
     * True when the device is not a tablet. It chooses the bottom-nav menu, the root screen (home
     * screen on phones, search form on tablets) and how back presses unwind.
     */
    public boolean phoneLayout;

    /**
     * Views looked up in doCreate after setContentView and released in doDestroy.
     */
    public ChannelSwitcher channelSwitcher;
    public TabLayout searchTabs;
    /**
     * Wraps the Play in-app update client. It is created at the end of doCreate, its listener is
     * registered on every resume and unregistered in doDestroy, so doResume relies on doCreate
     * having built it.
     */
    public InAppUpdateManager appUpdateManager;

    // deeplinked URL captured in the intent
    public String composableUri;

    /**
     * Created once by observeSaveCredentials and run for each credential the save-credential flow
     * emits.
     */
    public SavePasswordUseCase savePasswordUseCase;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the update manager gets the request and
        // result codes so the update flow can react to its own request.
        appUpdateManager.onActivityResult(requestCode, resultCode);
    }

    /**
     * Routes results of activities started from here. Each check below is a separate if rather
     * than an else-if, so one result can pass through more than one branch in order.
     */
    @Override
    public void doActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results from the sign-in request (SAVE_SEARCH_ACTIVITY_CODE) with code
        // ALERTS_DIALOG_RESULT_CODE or ACTIVATE_ALERTS_DIALOG_RESULT_CODE open saved searches. Code
        // ACTIVATE_ALERTS_DIALOG_RESULT_CODE opens them on its own for any request, so an
        // ACTIVATE_ALERTS_DIALOG_RESULT_CODE from sign-in opens them twice.
        final boolean signInActivity = requestCode == Constants.SAVE_SEARCH_ACTIVITY_CODE;
        final boolean switchFromSearchFragmentSignIn = resultCode == Constants.ALERTS_DIALOG_RESULT_CODE;
        final boolean exitDealFragmentSignIn = resultCode == Constants.ACTIVATE_ALERTS_DIALOG_RESULT_CODE;
        if (signInActivity && (switchFromSearchFragmentSignIn || exitDealFragmentSignIn)) {
            launchSavedSearches(navRoute.getChannel());
        }
        if (resultCode == Constants.ACTIVATE_ALERTS_DIALOG_RESULT_CODE) {
            launchSavedSearches(navRoute.getChannel());
        }
        // The extras of a SAVED_ADVERTS_RESULT_CODE OK result are read without a null check; a
        // missing route gives a null navRoute here.
        if (requestCode == Constants.SAVED_ADVERTS_RESULT_CODE
                && resultCode == RESULT_OK) {
            navRoute = (NavigationRoute)data.getSerializableExtra("NavigationRouteKey");
            mainActivityDelegate.launchSavedFragment(getSupportFragmentManager(), navRoute);
        }
        // Coming back from saved searches resets the tab index to standard search and removes any
        // saved searches fragment still held by the manager.
        if (requestCode == Constants.SAVED_SEARCHES_RESULT_CODE) {
            selectedTabPosition = 0;
            FragmentHelper.removeFragments(getSupportFragmentManager(), SavedSearchesFragment.class);
        }
        // A HOME_SCREEN_RESULT_CODE result carrying a route opens the saved section. Without one,
        // it is passed on to the home screen fragment if that is attached.
        if (requestCode == Constants.HOME_SCREEN_RESULT_CODE) {
            NavigationRoute navigationRoute = null;
            if (data != null) {
                navigationRoute = (NavigationRoute) data.getSerializableExtra("NavigationRouteKey");
            }

            if (navigationRoute != null) {
                mainActivityDelegate.launchSavedFragment(getSupportFragmentManager(), navigationRoute);
            } else {
                // Fragments are looked up by their class name used as a tag, the same convention
                // launchSearchForm uses for search forms.
                final Fragment homeScreenFragment = getSupportFragmentManager().findFragmentByTag(HomeScreenFragment.class.getName());
                if (homeScreenFragment != null) {
                    homeScreenFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Compares simple class names instead of using instanceof. An exact SellFragment matches and a
     * subclass of it does not.
     */
    public final boolean isSellFragment(Fragment fragment) {
        return SellFragment.class.getSimpleName().equals(fragment.getClass().getSimpleName());
    }

    /**
     * True for top-level destinations: home, saved section, account, any search form subclass, or
     * sell. handleBackPress uses it to jump back to the layout's root instead of popping one
     * entry.
     */
    public final boolean isRootFragment(Fragment fragment) {
        boolean isHomeScreenFragment = fragment instanceof HomeScreenFragment;
        boolean isSavedSectionFragment = fragment instanceof SavedSectionFragment;
        boolean isAccountFragment = fragment instanceof AccountFragment;
        boolean isSearchForm = fragment instanceof AbstractSearchFormFragment;

        return isSearchForm || isSellFragment(fragment) || isSavedSectionFragment || isAccountFragment || isHomeScreenFragment;
    }

    /**
     * Order matters here. phoneLayout must be set before inflateBottomNav picks a menu, the
     * delegate and navRoute must exist before setupBottomNav and intent handling, and the intent
     * must be read before restoreNavigation so that pendingNavRoute and composableUri are already
     * set.
     */
    @Override
    public void doCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        phoneLayout = !isTablet();
        boolean launchedFromLandingScreen = false;

        inflateBottomNav();

        configureActionBar();

        channelSwitcher = findViewById(R.id.channel_switcher);
        searchTabs = findViewById(R.id.search_tabs);

        mainActivityDelegate = new MainActivityDelegate();

        // Only the channel of a stored route is kept, mapped back to that channel's standard
        // search. A stored route on the cars channel reopens as the cars search route whatever
        // screen it named. With nothing stored, phones start at HOME and tablets at SEARCH_CARS.
        NavigationRoute storedRoute = getCSAApplication().getApplicationPreferences().getNavigationRoute();
        navRoute = storedRoute != null ? NavigationRoute.getSearchRouteForChannel(storedRoute.getChannel()) :
                phoneLayout ? NavigationRoute.HOME : NavigationRoute.SEARCH_CARS;

        // A new activity starts disarmed, so the first back press at the root only warns.
        exitArmed = false;

        final Intent intent = getIntent();
        // Highlights the tab for the starting route and installs the tap listener before any
        // fragment is launched.
        setupBottomNav(navRoute);
        onboardingPreferences = KoinJavaComponent.get(OnboardingPreferences.class);

        if (intent != null) {
            final Bundle bundleExtras = intent.getExtras();
            if (bundleExtras != null) {
                // At most one of these three extras is acted on, checked in this order.
                // keyIntentURI can open a screen and keyAddMyCar always does; either way
                // launchedFromLandingScreen becomes true and restoreNavigation is skipped.
                if (bundleExtras.containsKey("keyIntentURI")) {
                    getCSAApplication().setCurrentActivity(this);

                    launchedFromLandingScreen = handleIntentUri(intent);
                } else if (bundleExtras.containsKey("keyAddMyCar")) {
                    // Removing the extra stops add-my-car from opening again if doCreate reads
                    // this same intent after recreation.
                    intent.removeExtra("keyAddMyCar");
                    mainActivityDelegate.launchAccountFragment(getSupportFragmentManager(), AccountDeepLink.ADD_MY_CAR);
                    launchedFromLandingScreen = true;
                } else if (bundleExtras.containsKey("keyComposableUri")) {
                    // Only stored here. restoreNavigation sanitises it later, and only on a fresh
                    // start with no landing launch, no pending route and a non-null navRoute.
                    composableUri = bundleExtras.getString("keyComposableUri");
                }

                // A notification launch registers this activity as current even when no
                // keyIntentURI extra came with it.
                if (bundleExtras.containsKey("keyNotificationType")) {
                    getCSAApplication().setCurrentActivity(this);
                }
            }

            NavigationRoute requestedRoute =
                    (NavigationRoute) intent.getSerializableExtra("NavigationRouteKey");

            // The notification permission check waits until onboarding has been seen.
            // checkNotificationPermissions removes the extra, so each intent triggers the check at
            // most once.
            final boolean shouldPerformPermissionCheck = intent.getBooleanExtra(StorageKey.PERFORM_PERMISSIONS_CHECK.name(), false);
            if (shouldPerformPermissionCheck && onboardingPreferences.hasSeenOnboarding()) {
                checkNotificationPermissions(intent);
            }

            if (requestedRoute != null) {
                // Not opened here. restoreNavigation opens it after the root screen is in place,
                // so it sits on top of the root.
                pendingNavRoute = requestedRoute;
            }
        }

        // Skipped after recreation, when the fragment manager brings back its own fragments, and
        // skipped when the intent has already opened a screen.
        if (savedInstanceState == null && !launchedFromLandingScreen) {
            restoreNavigation();
        }

        // Recreation restores the tab index and landing flag from the bundle, then rebuilds the
        // tabs from that index.
        if (savedInstanceState != null) {
            selectedTabPosition = savedInstanceState.getInt("keySelectedTabPosition");
            closeLandingScreen = savedInstanceState.getBoolean("keyCloseLandingScreen");

            setupSearchTabs();
        }

        // Runs after intent handling may have changed navRoute, so the switcher shows the final
        // channel.
        setupChannelSwitcher();
        observeSaveCredentials();

        // Built last, once navigation is in place; the first update check runs straight away with
        // this activity passed in.
        appUpdateManager = new InAppUpdateManager(
                AppUpdateManagerFactory.create(getBaseContext()),
                this,
                KoinJavaComponent.get(TraderPreferences.class));
        appUpdateManager.checkForUpdate(this);
    }

    @Override
    public void doDestroy() {
        // Drops references to views, the delegate and helpers. The update listener is unregistered
        // before the manager itself is released.
        this.navRoute = null;
        this.mainActivityDelegate = null;
        channelSwitcher = null;
        searchTabs = null;

        appUpdateManager.unregisterListener();
        appUpdateManager = null;
        savePasswordUseCase = null;
        onboardingPreferences = null;
    }

    @Override
    public void doPause() {
        // Leaving the screen disarms exit, so after returning a single back press warns again
        // instead of closing.
        exitArmed = false;
        super.doPause();
    }

    @Override
    public void doResume() {
        appUpdateManager.registerListener();
        // While the onboarding state is anything other than SEEN, every resume asks for the
        // onboarding activity again.
        if (onboardingPreferences.getOnboardingState() != OnboardingState.SEEN) {
            getEventBus().activateSystemEvent(SystemEvent.LAUNCH_ONBOARDING_ACTIVITY);
        }
    }

    @Override
    public void doSaveInstanceState(final Bundle outState) {
        if (outState != null) {
            // Reads the position from the tab view rather than the field, because selections made
            // through SearchTabListener do not update selectedTabPosition. TabLayout reports -1
            // when no tab is selected.
            final TabLayout searchTabs = findViewById(R.id.search_tabs);
            int selectedTab = searchTabs.getSelectedTabPosition();
            outState.putInt("keySelectedTabPosition", selectedTab);
            outState.putBoolean("keyCloseLandingScreen", closeLandingScreen);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.add_action_bar_button) {
            // handle add click
            getEventBus().activateSystemEvent(SystemEvent.ADD_MY_CAR);
        }
        // The add button only posts ADD_MY_CAR; the base handler still runs and its result is
        // returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(final int keyCode, @NonNull final KeyEvent event) {
        // Back is handled on key release. handleBackPress returns true except when a registered
        // back listener returns otherwise, so the base key handling never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back button pressed
            return handleBackPress();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Registered back listeners take priority over fragment navigation. Otherwise there are four
     * outcomes: an empty back stack arms or exits; the layout's root on top, or a single entry
     * while the root fragment is attached, also arms or exits; another top-level destination
     * returns to the root; anything else pops one entry. Example on a phone with home then the
     * saved section on top (two entries): the saved section is a root fragment, so showHomeScreen
     * pops back to home.
     */
    private boolean handleBackPress() {
        BackButtonManager backButtonManager = getCSAApplication().getBackButtonManager();

        if (backButtonManager.hasListeners()) {
            return backButtonManager.back();
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Finds the layout's root by its class-name tag. On tablets this is the shared tag that
        // launchSearchForm gives every search form.
        final BaseNavigationFragment searchFragment = (BaseNavigationFragment)fragmentManager.findFragmentByTag(
                (phoneLayout ? HomeScreenFragment.class : AbstractSearchFormFragment.class).getName());
        if (backStackEntryCount == 0) {
            exitOnSecondBack();
        } else {
            // The name of the top back-stack entry is used as a fragment tag to find the fragment
            // that entry shows.
            final Fragment topFragment = fragmentManager.findFragmentByTag(
                    fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
            final boolean topIsRootFragment = phoneLayout ?
                    topFragment instanceof HomeScreenFragment
                    : topFragment instanceof AbstractSearchFormFragment;

            // exit earlier if there's only one fragment in the stack or the root fragment is on top
            if ((backStackEntryCount == 1 && searchFragment != null) || topIsRootFragment) {
                exitOnSecondBack();
            } else {
                if (isRootFragment(topFragment)) {
                    // Any back press that navigates instead of exiting disarms the exit, so
                    // reaching the root again needs two presses.
                    exitArmed = false;
                    if (phoneLayout) {
                        showHomeScreen();
                    } else {
                        showSearchFragment();
                    }
                } else {
                    // pop the top fragment from the back stack and return to the main fragment
                    exitArmed = false;
                    FragmentHelper.popBackStack(fragmentManager);
                }
            }
        }
        return true;
    }

    /**
     * The first call arms the exit and shows a toast; the next call while armed finishes the
     * activity. Pausing or navigating in between disarms it.
     */
    public final void exitOnSecondBack() {
        if (exitArmed) {
            finish();
        } else {
            exitArmed = true;
            Toast.makeText(this, "Tap the back button again to exit Motorlane", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public List<SystemEvent> getExtraEventsToListenFor() {
        // Returns the shared unmodifiable list, so callers cannot add events to it.
        return extraEvents;
    }

    @Override
    public void doOnEvent(@NonNull final SystemEvent eventType, final Map<EventKey, Object> eventParameters) {
        // Most cases set navRoute and then launch the matching screen through the delegate. Events
        // without a case do nothing.
        switch (eventType) {
            case OPEN_SEARCH_FORM:
                // update nav route based on the param passed.
                NavigationRoute searchRoute = EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventParameters);
                // Only a standard search route is taken from the event. A missing or other route
                // falls back to the search manager's current route.
                if (searchRoute != null && searchRoute.isStandardSearch()) {
                    navRoute = searchRoute;
                } else {
                    navRoute = getCSAApplication().getSearchManager().getNavigationRoute();
                }

                showSearchFragment();
                break;

            case NAV_CHANGE:
                // Posted by the bottom-nav listener. The new route's channel is selected first.
                // For a standard search, the route is then rebuilt from the current navRoute's
                // channel, reselected and stored; any other route is stored as it came. No
                // fragment is launched in this case.
                final NavigationRoute newNavRoute = EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventParameters);
                selectChannel(newNavRoute.getChannel());
                if (newNavRoute.isStandardSearch()) {
                    navRoute = NavigationRoute.getSearchRouteForChannel(navRoute.getChannel());
                    selectChannel(navRoute.getChannel());

                    // Save navigation route
                    getCSAApplication().getApplicationPreferences().saveNavigationRoute(navRoute);
                } else {
                    // Save navigation route
                    getCSAApplication().getApplicationPreferences().saveNavigationRoute(newNavRoute);
                }
                break;

            case OPEN_HOME_SCREEN:
                mainActivityDelegate.launchHomeScreen(getSupportFragmentManager());
                // navRoute is set after the home screen launch, so the launch itself does not see
                // HOME through this field.
                navRoute = NavigationRoute.HOME;
                break;

            case OPEN_SELL_PAGE:
                Channel channel = null;

                navRoute = NavigationRoute.SELL;

                // The sell screen opens on CARS when the event carries no channel.
                channel = EventBus.getParameter(EventKey.CHANNEL, eventParameters);

                mainActivityDelegate.launchSellFragment(getSupportFragmentManager(),
                        channel != null ? channel : Channel.CARS);
                break;

            case OPEN_ACCOUNT_PAGE:
                navRoute = NavigationRoute.ACCOUNT;
                mainActivityDelegate.launchAccountFragment(getSupportFragmentManager());
                break;

            case OPEN_MANAGE_MY_AD:
                navRoute = NavigationRoute.MANAGE_MY_AD;
                mainActivityDelegate.launchManageMyAd(getSupportFragmentManager());
                break;

            case OPEN_MANAGE_ALERTS_COMPOSABLE:
                navRoute = NavigationRoute.MANAGE_ALERTS;
                mainActivityDelegate.launchManageAlertsComposable(getSupportFragmentManager());
                break;

            case OPEN_ADD_MY_CAR:
                mainActivityDelegate.launchAddMyCarFragment(getSupportFragmentManager());
                break;

            case OPEN_SAVED_SEARCHES_PAGE:
                // getChannelParam falls back to CARS when the event carries no channel.
                Channel savedSearchesChannel = getChannelParam(eventParameters);
                mainActivityDelegate.launchSavedFragment(getSupportFragmentManager(),
                        NavigationRoute.SAVED_SEARCHES,
                        savedSearchesChannel);
                break;

            case OPEN_SAVED_PAGE:
                mainActivityDelegate.launchSavedFragment(getSupportFragmentManager(), NavigationRoute.SAVED_ADVERTS);
                break;

            case UPDATE_NAV_ROUTE:
                NavigationRoute searchRouteForChannel = EventBus.getParameter(EventKey.NAVIGATION_ROUTE,
                        eventParameters);
                // Moves the bottom-nav highlight first. setupBottomNav removes the tap listener
                // while selecting, so this does not post a NAV_CHANGE.
                setupBottomNav(searchRouteForChannel);

                // falls through to persist and apply the route like a saved search run

            case RUN_SAVED_SEARCH:
                // persistNavRoute stores the route only when it is a standard search;
                // handleRunSavedSearch then shows the form or switches tab.
                persistNavRoute(eventParameters);
                handleRunSavedSearch(eventParameters);
                break;

            case UPDATE_SEARCH_CHANNEL_SWITCHER:
                // select the channel passed with the event
                final SwitcherChannel switcherChannel = EventBus.getParameter(EventKey.SWITCHER_CHANNEL,
                        eventParameters);
                final NavigationRoute switcherRoute = switcherChannel.getNavRoute();
                selectChannel(switcherRoute.getChannel());
                break;

            case CLOSE_FIRST_TIME_JOURNEY:
                closeLandingScreen = true;
                break;

            case SHOW_NI_ONLY_FORCED_DIALOG:
                ATDialogFactory.showAlertDialog(
                        R.string.ni_only_dialog_title,
                        R.string.ni_only_dialog_body,
                        getSupportFragmentManager());
                break;

            case URI_SANITISED:
                // On phones the home screen is launched first, with the extra argument true, so
                // the deep link opens above it. Tablets keep whatever screen is current.
                if (!isTablet()) {
                    mainActivityDelegate.launchHomeScreen(getSupportFragmentManager(), true);
                }
                final Uri metaInfoUrl = EventBus.getParameter(EventKey.URL, eventParameters);

                // build an action executor for the current channel and launch the deep link with it
                ComposableDependencyFactory composableDependencyFactory = ComposableDependencyFactory.forActivity(this);
                // The executor is built with tracking for the current route's channel, so navRoute
                // must be non-null when this event arrives.
                composableDependencyFactory
                        .buildActionExecutor(ComponentTrackingBundle.Companion.withChannel(navRoute.getChannel()), null)
                        .executeUri(metaInfoUrl.toString(), null);
                break;

            default:
                break;
        }
    }

    /**
     * Setup the channel switcher component
     */
    public final void setupChannelSwitcher() {
        // select the channel of the current route
        selectChannel(navRoute != null ? navRoute.getChannel() : Channel.CARS);

        // Each pick from the switcher goes through onSwitcherChannelSelected. The lambda returns
        // that method's value to satisfy the Kotlin callback type.
        channelSwitcher.setSelectedChannelListener(channel -> onSwitcherChannelSelected(channel));
    }

    public final Unit onSwitcherChannelSelected(SwitcherChannel channel) {
        // Resetting the index before switchChannel makes the rebuilt tabs start on standard
        // search.
        selectedTabPosition = 0;

        switchChannel(channel);

        return null;
    }

    /**
     * Rebuilds both tabs from scratch for the resolved route's channel. Listeners are cleared
     * first and the new one is attached only at the end, so the selection made while adding tabs
     * does not reach SearchTabListener and launch a form.
     */
    public final void setupSearchTabs() {
        SearchCriteria currentCriteria = getCSAApplication().getSearchManager().getSearchCriteria();
        // A route that is not a standard search, such as HOME, resolves to the search route of the
        // criteria's channel, so the labels always name a channel.
        final NavigationRoute navRoute = resolveNavRoute(this.navRoute, currentCriteria);

        searchTabs.clearOnTabSelectedListeners();

        // start clean with no tabs
        searchTabs.removeAllTabs();
        // Tab 0 shows the channel's plural name and tab 1 its singular name followed by dealers,
        // each capitalised. If the names were cars and car, the labels would read Cars and Car
        // dealers. The tab equal to selectedTabPosition is added selected.
        searchTabs.addTab(searchTabs.newTab().setText(WordUtils.capitalize(navRoute.getChannel().getPluralisedName()))
                , selectedTabPosition == 0);
        searchTabs.addTab(searchTabs.newTab().setText(WordUtils.capitalize(navRoute.getChannel().getSingularName()) + " dealers")
                , selectedTabPosition == 1);

        // Loads the tab typeface by its asset file name.
        final Typeface fabrigaMedium = TypefaceProvider.getTypeFace(this, "ATFabriga-Medium.ttf");

        // Walks the TabLayout's own view tree: its first child holds one view group per tab, and
        // every TextView inside those gets the typeface. This relies on how the Material library
        // lays out tab views.
        final ViewGroup tabs = (ViewGroup)searchTabs.getChildAt(0);
        final int tabCount = tabs.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final ViewGroup tab = (ViewGroup)tabs.getChildAt(i);
            final int subTabCount = tab.getChildCount();
            for (int j = 0; j < subTabCount; j++) {
                View viewItem = tab.getChildAt(j);
                if (viewItem instanceof TextView) {
                    final TextView tabItem = (TextView)viewItem;
                    tabItem.setTypeface(fabrigaMedium);
                }
            }
        }

        // Attached after the rebuild, so only selections made from here on reach it.
        SearchTabListener searchTabListener = new SearchTabListener();
        searchTabs.addOnTabSelectedListener(searchTabListener);
    }

    /**
     * Swaps the search form when a tab is picked. Position 0 launches the standard form for the
     * current route; position 1 removes any attached search form and launches the dealers-near-me
     * form for navRoute's channel. Any other position does nothing.
     */
    public class SearchTabListener extends ATTabSelectedListener {

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {
            final int selectedTabPosition = tab.getPosition();
            FragmentManager fragmentManager = getSupportFragmentManager();
            switch (selectedTabPosition) {
                case 0:
                    launchCurrentSearchFragment(fragmentManager);
                    break;

                case 1:
                    // remove the current search form
                    AbstractSearchFormFragment latestCarsSearch =
                            FragmentHelper.findFragment(fragmentManager, AbstractSearchFormFragment.class);
                    // The attached search form is removed before the dealers form goes into the
                    // container.
                    if (latestCarsSearch != null) {
                        FragmentHelper.removeFragments(fragmentManager, latestCarsSearch);
                    }

                    // launch dealer form
                    launchSearchForm(fragmentManager, NearMeSearchFormFragment.forChannel(navRoute.getChannel()));
                    break;
            }
        }
    }

    /**
     * Bound to the retry action of the failure snackbar; it returns Unit for the Kotlin callback
     * type.
     */
    public final Unit retryUpdateCheck() {
        appUpdateManager.checkForUpdate(this);
        return Unit.INSTANCE;
    }

    @Override
    public void popupSnackbarForCompleteUpdate(@NonNull final AppUpdateManager manager) {
        ATSnackbar appUpdateSnackbar = new ATSnackbar();
        // Indefinite length keeps the restart prompt up until the user acts. Its action completes
        // the update through the manager passed in.
        appUpdateSnackbar.showSnackbar(findViewById(R.id.main_fragment_container),
                getString(R.string.an_update_has_just_been_downloaded),
                BaseTransientBottomBar.LENGTH_INDEFINITE,
                getString(R.string.restart),
                () -> completeAppUpdate(manager));
    }

    /**
     * Static, so the snackbar lambda that calls it captures only the manager and not the activity.
     */
    public static Unit completeAppUpdate(AppUpdateManager manager) {
        manager.completeUpdate();
        return Unit.INSTANCE;
    }

    @Override
    public void popupSnackbarForFailure() {
        // Long length, with a retry action that runs the update check again.
        ATSnackbar appUpdateFailedSnackbar = new ATSnackbar();
        appUpdateFailedSnackbar.showSnackbar(findViewById(R.id.main_fragment_container),
                getString(R.string.app_update_failed),
                BaseTransientBottomBar.LENGTH_LONG,
                getString(R.string.retry),
                this::retryUpdateCheck);
    }

    public final Unit handleSaveCredential(Credential credential) {
        // Called for each credential collected from the repository flow; the use case performs the
        // save.
        savePasswordUseCase.execute(credential);
        return null;
    }

    public static void setSellMyCarParams(String vrm, String mileage) {
        // Builds a new map on every call. The next onPostResume of a MainActivity consumes it.
        sellMyCarParams = new HashMap<EventKey, Object>();
        sellMyCarParams.put(EventKey.VRM, vrm);
        sellMyCarParams.put(EventKey.MILEAGE, mileage);
    }

    public static void clearSellMyCarParams() {
        sellMyCarParams = null;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Both values are read and the field cleared before launching, so a later resume does not
        // open the sell screen again. The channel comes from the current route, which is HOME when
        // navRoute is null.
        if (sellMyCarParams != null) {
            String regNo = (String) EventBus.getParameter(EventKey.VRM, sellMyCarParams);
            String mileage = (String) EventBus.getParameter(EventKey.MILEAGE, sellMyCarParams);
            clearSellMyCarParams();
            mainActivityDelegate.launchSellFragment(getSupportFragmentManager(),
                    getCurrentNavRoute().getChannel(), regNo, mileage);
        }
    }

    /**
     * Restore the tab state as well as the fragment content.
     */
    public final void restoreNavigation() {
        // The layout's root screen always goes in first: the home screen on phones, a new or
        // refreshed search form on tablets. A pending route then opens on top of it.
        if (phoneLayout) {
            mainActivityDelegate.launchHomeScreen(getSupportFragmentManager());
        } else {
            showSearchFormOrUpdate();
        }

        if (pendingNavRoute != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            // Only SELL, SEARCH_CARS, SAVED_SEARCHES and ACCOUNT are acted on; any other pending
            // route is dropped without opening anything.
            switch (pendingNavRoute) {
                case SELL:
                    mainActivityDelegate.launchSellFragment(fragmentManager, getCurrentNavRoute().getChannel());
                    break;

                case SEARCH_CARS:
                    navRoute = NavigationRoute.SEARCH_CARS;
                    showSearchFragment();
                    break;

                case SAVED_SEARCHES:
                    mainActivityDelegate.launchSavedFragment(fragmentManager, NavigationRoute.SAVED_SEARCHES);
                    break;

                case ACCOUNT:
                    // The account deep link comes from the launching intent and is null when the
                    // extra is absent.
                    AccountDeepLink accountDeepLink = (AccountDeepLink) getIntent().getSerializableExtra(StorageKey.ACCOUNT_DEEP_LINK.name());
                    mainActivityDelegate.launchAccountFragment(fragmentManager, accountDeepLink);
                    break;

                default:
                    break;
            }

            // Cleared so the requested route opens only once.
            pendingNavRoute = null;
        } else if (navRoute == null) {
            // With no route, sign-in is requested for the landing-screen journey with REGISTER set
            // to true.
            Map<EventKey, Object> eventParameters = EventBus.createEventParam(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.LANDING_SCREEN);
            eventParameters.put(EventKey.REGISTER, Boolean.TRUE);
            getEventBus().activateSystemEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, eventParameters);
        } else {
            // A stored deep-link URI is handled only when no pending route was opened.
            if (composableUri != null) sanitiseComposableUri(composableUri);
        }

        // Runs at the end of every path through this method.
        checkGooglePlayServices();
    }

    @Override
    public void configureActionBar() {
        super.configureActionBar();
        // hide action bar since there's just a toolbar
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.hide();
        }
    }

    /**
     * Check if Google Play services is available on the device; if not, display
     * an alert dialog allowing the user to download Google Play services from
     * the Google Play store.
     */
    public final void checkGooglePlayServices() {
        // Only the update-required result shows a dialog; other unavailable states are passed
        // over. Any exception is logged and reported as non-fatal instead of stopping startup.
        try {
            final ConsumerSearchApplication application = getCSAApplication();
            if (!application.isGooglePlayAvailable()) {
                final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ==
                        googleApiAvailability.isGooglePlayServicesAvailable(application)) {
                    final Dialog errorDialog =
                            GoogleApiAvailability.getInstance().getErrorDialog(this,
                                    ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
                                    999);
                    errorDialog.show();
                }
            }
        } catch (Exception e) {
            LogFactory.e("Error occurred on initialisation of MainActivity", e);
            LogFactory.crashlyticsNonFatal(e);
        }
    }

    /**
     * Acts on the keyIntentURI values my-car/list, saved-search/list, pola and
     * genericNotification, removing the extra for each so it is handled once. Returns true when a
     * screen was opened or is about to be, which makes doCreate skip restoreNavigation.
     * genericNotification and any other value return false, and any other value also leaves the
     * extra in place.
     */
    public final boolean handleIntentUri(Intent intent) {
        final Bundle bundleExtras = intent.getExtras();
        final String uri = bundleExtras.getString("keyIntentURI");
        EventBus eventBus = getEventBus();

        boolean launchedFromLanding = false;

        if ("my-car/list".equals(uri)) {
            intent.removeExtra("keyIntentURI");
            mainActivityDelegate.launchAccountFragment(getSupportFragmentManager());
            launchedFromLanding = true;
        } else if ("saved-search/list".equals(uri)) {
            intent.removeExtra("keyIntentURI");
            // The IDs arrive as a serialized String array. Saved searches load asynchronously and
            // the continuation below resumes on the main dispatcher.
            String[] foundSavedSearches = (String[])bundleExtras.getSerializable("foundSavedSearches");

            ((ConsumerSearchApplication)getApplication()).getApplicationObjectFactory().getSavedSearchStore()
                    .getSavedSearches(new SavedSearchContinuation(foundSavedSearches) {
                public void handleSavedSearches(List<SavedSearch> savedSearches) {
                    String[] searchIds = this.getSavedSearchIds();

                    // Null IDs open nothing.
                    if (searchIds == null) {
                        return;
                    }

                    // Zero or several IDs open the saved searches list on the channel of the first
                    // ID that matches a stored search, or on CARS when none match. With IDs a and
                    // b where only b is stored, the list opens on b's channel.
                    if (searchIds.length != 1) {
                        Channel channel = Channel.CARS;
                        for (String searchId : searchIds) {
                            SavedSearch savedSearch = findSavedSearchById(searchId, savedSearches);
                            if (savedSearch != null) {
                                channel = savedSearch.getChannel();
                                break;
                            }
                        }

                        launchSavedSearches(channel);

                    } else {
                        // Exactly one ID runs that search directly: navRoute becomes its channel's
                        // search route and RUN_SAVED_SEARCH carries the criteria and route. If
                        // that ID is not stored, the CARS saved searches list opens instead.
                        SavedSearch savedSearch = findSavedSearchById(searchIds[0], savedSearches);

                        if (savedSearch != null) {
                            SearchCriteria searchCriteria = savedSearch.getSearchCriteria();
                            navRoute = NavigationRoute.getSearchRouteForChannel(savedSearch.getChannel());

                            Map<EventKey, Object> eventParams = EventBus.createEventParam(EventKey.SEARCH_CRITERIA,
                                    searchCriteria);

                            eventParams.put(EventKey.NAVIGATION_ROUTE, navRoute);
                            getEventBus().activateSystemEvent(SystemEvent.RUN_SAVED_SEARCH,
                                    eventParams);
                        } else {
                            launchSavedSearches(Channel.CARS);
                        }
                    }
                }

                @Override
                public void resume(Object result) {
                    handleSavedSearches((List<SavedSearch>) result);
                }

                @Override
                public void resumeWithException(Throwable e) {
                    // A failed load is only logged; no screen opens.
                    LogFactory.e("Error when retrieving saved searches from database in MainActivity");
                }

                @Override
                public CoroutineContext getContext() {
                    return Dispatchers.getMain();
                }
            });

            // Set before the load finishes, so restoreNavigation is skipped even if the callback
            // later opens nothing.
            launchedFromLanding = true;

            LinkTracker.trackSavedSearchNotificationClick(eventBus);
        } else if ("pola".equals(uri)) {
            intent.removeExtra("keyIntentURI");
            final String notificationType = bundleExtras.getString("keyNotificationType");

            // Opens the account screen with navRoute set to ACCOUNT; the notification type is used
            // only for tracking.
            navRoute = NavigationRoute.ACCOUNT;

            mainActivityDelegate.launchAccountFragment(getSupportFragmentManager());
            launchedFromLanding = true;

            LinkTracker.trackPolaNotificationClick(eventBus, notificationType);
        } else if ("genericNotification".equals(uri)) {
            intent.removeExtra("keyIntentURI");
            LinkTracker.trackMessageNotificationClick(eventBus);
        }

        return launchedFromLanding;
    }

    /**
     * Linear scan by cloud ID that returns the first match or null. StringUtils.equals treats two
     * nulls as equal, so a null ID matches a search whose cloud ID is null.
     */
    public final SavedSearch findSavedSearchById(String id, List<SavedSearch> savedSearches) {
        for (SavedSearch savedSearch: savedSearches) {
            if (StringUtils.equals(savedSearch.getCloudId(), id)) {
                return savedSearch;
            }
        }
        return null;
    }

    /**
     * Records the position, then selects the tab if it exists; an out-of-range position leaves the
     * tabs unchanged. Selecting a different tab reaches SearchTabListener, which relaunches the
     * matching form.
     */
    public final void selectTab(int tabPosition) {
        selectedTabPosition = tabPosition;

        TabLayout.Tab tab = searchTabs.getTabAt(tabPosition);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Routes are enum constants, so they are compared by reference. A different standard search
     * route becomes navRoute and the form is shown or refreshed; a different dealers route
     * switches to tab 1. When the route equals navRoute and is a standard search, tab 0 is
     * reselected.
     */
    public final void handleRunSavedSearch(final Map<EventKey, Object> eventParameters) {
        final NavigationRoute runSavedSearchRoute = EventBus.getParameter(EventKey.NAVIGATION_ROUTE,
                eventParameters);
        if (runSavedSearchRoute != navRoute) {
            if (runSavedSearchRoute.isStandardSearch()) {
                // cars search
                navRoute = runSavedSearchRoute;
                showSearchFormOrUpdate();

                selectedTabPosition = 0;
            } else if (runSavedSearchRoute.isDealersNearMeSearch()) {
                // dealer form search
                selectTab(1);
            }
        } else {
            if (runSavedSearchRoute.isStandardSearch()) {
                // search form is showing, select search tab
                selectTab(0);
            }
        }
    }

    /**
     * Only standard search routes are stored. The route parameter must be present because it is
     * dereferenced.
     */
    public final void persistNavRoute(final Map<EventKey, Object> eventParameters) {
        NavigationRoute newNavRoute = EventBus.getParameter(EventKey.NAVIGATION_ROUTE, eventParameters);
        if (newNavRoute.isStandardSearch()) {
            getCSAApplication().getApplicationPreferences().saveNavigationRoute(newNavRoute);
        }
    }

    /**
     * Reads the channel parameter, falling back to CARS when it is absent.
     */
    public final Channel getChannelParam(Map<EventKey, Object> eventParameters) {
        Channel channel = EventBus.getParameter(EventKey.CHANNEL, eventParameters);

        if (channel == null) {
            channel = Channel.CARS;
        }

        return channel;
    }

    /**
     * A null route leaves the current highlight as it is but still installs the listener. Routes
     * not named below light the search item when they are a standard or dealers search, and the
     * home item otherwise.
     */
    public final void setupBottomNav(NavigationRoute navigationRoute) {
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // prevent already selected listener from being called
        bottomNavigationView.setOnNavigationItemSelectedListener(null);

        if (navigationRoute != null) {
            switch (navigationRoute) {
            case ACCOUNT:
                bottomNavigationView.setSelectedItemId(R.id.action_account);
                break;
            case SAVED_ADVERTS:
            case SAVED_SEARCHES:
                bottomNavigationView.setSelectedItemId(R.id.action_save);
                break;
            case SELL:
                bottomNavigationView.setSelectedItemId(R.id.action_sell);
                break;
            default:
                if (navigationRoute.isDealersNearMeSearch() || navigationRoute.isStandardSearch()) {
                    bottomNavigationView.setSelectedItemId(R.id.action_search);
                    break;
                } else {
                    bottomNavigationView.setSelectedItemId(R.id.action_home);
                    break;
                }
            }
        }
    
        // Maps each menu item to a route and posts NAV_CHANGE. Save always maps to SAVED_ADVERTS
        // and search always to SEARCH_CARS, whatever the channel. The listener returns true for
        // every item, including unknown ones.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                NavigationRoute bottomNavRoute = null;

                switch (item.getItemId()) {
                    case R.id.action_account:
                        bottomNavRoute = NavigationRoute.ACCOUNT;
                        break;
                    case R.id.action_save:
                        bottomNavRoute = NavigationRoute.SAVED_ADVERTS;
                        break;
                    case R.id.action_sell:
                        bottomNavRoute = NavigationRoute.SELL;
                        break;
                    case R.id.action_search:
                        bottomNavRoute = NavigationRoute.SEARCH_CARS;
                        break;
                    case R.id.action_home:
                        bottomNavRoute = NavigationRoute.HOME;
                        break;
                    default:
                        break;
                }

                // Taps on the tab that is already selected are ignored, which
                // stops a NAV_CHANGE loop when the current item is reselected.
                if (bottomNavRoute != null && item.getItemId() != bottomNavigationView.getSelectedItemId()) {
                    getEventBus().activateSystemEvent(SystemEvent.NAV_CHANGE,
                            EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, bottomNavRoute));
                } else {
                    LogFactory.e("Unexpected navigation menu id received or bottomNavRoute and navRoute are equal");
                }

                return true;
            }
        });
    }

    /**
     * The extra is removed after the check, so reading the same intent again does not repeat it.
     */
    public final void checkNotificationPermissions(final Intent intent) {
        final NotificationPermissionsHelper permissionsHelper =
                new NotificationPermissionsHelper(this, getCSAApplication());

        permissionsHelper.checkRecommendationsNotificationAreEnabled();
        intent.removeExtra(StorageKey.PERFORM_PERMISSIONS_CHECK.name());
    }

    /**
     * Phones and tablets inflate different menus, chosen by phoneLayout, which doCreate sets just
     * before this call.
     */
    public final void inflateBottomNav() {
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        final int menuRes = phoneLayout ? R.menu.bottom_nav_menu_homescreen : R.menu.bottom_nav_menu;
        bottomNavigationView.inflateMenu(menuRes);
    }

    public final void selectChannel(Channel channel) {
        channelSwitcher.setSelectedChannel(channel);
    }

    /**
     * Pops the stack back to an attached home screen found by its class-name tag, or launches a
     * new one if there is none.
     */
    public final void showHomeScreen() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment searchFragment = fragmentManager.findFragmentByTag(HomeScreenFragment.class.getName());

        if (searchFragment != null) {
            FragmentHelper.popStackToFragment(fragmentManager, HomeScreenFragment.class.getName());
        } else {
            mainActivityDelegate.launchHomeScreen(fragmentManager);
        }
    }

    /**
     * Always launches a new form for the current route, then rebuilds the tabs and selects its
     * channel. With a null navRoute the form is built for HOME.
     */
    public final void showSearchFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        NavigationRoute currentNavRoute = getCurrentNavRoute();
        launchSearchForm(fragmentManager, createSearchFragment(currentNavRoute));

        // rebuild the search tabs
        setupSearchTabs();
        selectChannel(currentNavRoute.getChannel());
    }
    
    /**
     * An attached form is kept and told to refresh its navigation config instead of being
     * replaced; a new form is launched only when none is attached. The tabs are rebuilt in both
     * cases.
     */
    public final void showSearchFormOrUpdate() {
        String tag = AbstractSearchFormFragment.class.getName();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        AbstractSearchFormFragment rootFragment = (AbstractSearchFormFragment)fragmentManager.findFragmentByTag(tag);

        if (rootFragment == null) {
            launchSearchForm(fragmentManager, createSearchFragment(getCurrentNavRoute()));
        } else {
            rootFragment.updateNavConfig();
        }

        setupSearchTabs();
    }

    /**
     * The sanitiser is given the event bus, and doOnEvent's URI_SANITISED case executes a
     * sanitised URL. The field is cleared so the same URI is not sanitised again.
     */
    public final void sanitiseComposableUri(String uri) {
        UniversalDeepLinkSanitiserRepository universalDeepLinkSanitiserRepository = new UniversalDeepLinkSanitiserRepository(getEventBus());
        universalDeepLinkSanitiserRepository.sanitiseUrl(uri);
        composableUri = null;
    }

    public final void switchChannel(final SwitcherChannel channel) {
        // The tabs are rebuilt for the new channel before the standard form is relaunched. The new
        // route is then announced with UPDATE_ROUTE_FOR_SWITCHER and stored as the saved route.
        navRoute = channel.getNavRoute();
        setupSearchTabs();
        launchCurrentSearchFragment(getSupportFragmentManager());

        getEventBus()
                .activateSystemEvent(SystemEvent.UPDATE_ROUTE_FOR_SWITCHER,
                        EventBus.createEventParam(EventKey.NAVIGATION_ROUTE, navRoute));
        getCSAApplication().getApplicationPreferences().saveNavigationRoute(navRoute);
    }

    public final void launchSearchForm(final FragmentManager fragmentManager, final AbstractSearchFormFragment searchFragment) {
        // Every search form is added under the shared AbstractSearchFormFragment tag, which is how
        // handleBackPress, showSearchFormOrUpdate and the dealers tab find it.
        FragmentHelper.launchFragmentInContainer(fragmentManager, searchFragment, R.id.main_fragment_container,
                false, true, AbstractSearchFormFragment.class.getName());

        final NavigationRoute navigationRoute = searchFragment.getNavigationRoute();
        // Only standard search routes update navRoute, so launching a dealers form keeps the
        // current route. Each launch is tracked as a search form page view.
        if (navigationRoute.isStandardSearch()) {
            this.navRoute = navigationRoute;
        }
        PageTrackerKt.trackSearchForm(getEventBus(), navigationRoute, false, false);
    }

    public final void launchCurrentSearchFragment(final FragmentManager fragmentManager) {
        launchSearchForm(fragmentManager, createSearchFragment(getCurrentNavRoute()));
    }

    /**
     * HOME with criteria on the cars channel, or with null criteria, resolves to the cars search
     * route. A standard search route is returned unchanged.
     */
    public final NavigationRoute resolveNavRoute(NavigationRoute navigationRoute, final SearchCriteria currentCriteria) {
        // fall back to the search route of the criteria's channel when the route isn't a standard search
        if (navigationRoute == null || !navigationRoute.isStandardSearch()) {
            navigationRoute = NavigationRoute.getSearchRouteForChannel(currentCriteria != null && currentCriteria.getChannel() != null ?
                    currentCriteria.getChannel() : Channel.CARS);
        }
        return navigationRoute;
    }

    public NavigationRoute getCurrentNavRoute() {
        // Reads navRoute without failing on null, giving HOME instead.
        if (navRoute == null)  {
            return NavigationRoute.HOME;
        }
        return navRoute;
    }

    public final AbstractSearchFormFragment createSearchFragment(final NavigationRoute navRoute) {
        return AbstractSearchFormFragment.forNavigationRoute(navRoute);
    }

    public final void launchSavedSearches(Channel channel) {
        mainActivityDelegate.launchSavedFragment(getSupportFragmentManager(), NavigationRoute.SAVED_SEARCHES, channel);
    }

    /**
     * The use case is created only when missing, so later calls reuse it. The repository's flow is
     * then collected with this activity, and each emitted credential goes to handleSaveCredential.
     */
    public final void observeSaveCredentials() {
        final SaveCredentialRepository saveCredentialRepository = KoinJavaComponent.get(SaveCredentialRepository.class);

        if (savePasswordUseCase == null) {
            savePasswordUseCase = new SavePasswordUseCase(this, getActivityResultRegistry(),
                    Identity.getCredentialSavingClient(this), saveCredentialRepository);
        }

        FlowCollectExtensionKt.collect(saveCredentialRepository.getSaveCredentialFlow(), this, credential ->
                handleSaveCredential(credential)
            );
    }

    @Override
    public void updateNavigationConfiguration(boolean forceUpdate) {
        // After the base update, the config sets the bottom nav's visibility, and a single flag
        // sets both the channel switcher and the search tabs. A null config leaves all three as
        // they are.
        super.updateNavigationConfiguration(forceUpdate);
        final NavigationConfiguration navConfig = getNavigationConfiguration();
        if (navConfig != null) {
            boolean showBottomNav = navConfig.getBottomNavVisibility();
            final BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
            bottomNav.setVisibility(showBottomNav ? View.VISIBLE : View.GONE);

            final boolean showSearchTabs = navConfig.getChannelSwitcherVisibility();
            channelSwitcher.setVisibility(showSearchTabs ? View.VISIBLE : View.GONE);
            findViewById(R.id.search_tabs).setVisibility(showSearchTabs ? View.VISIBLE : View.GONE);
        }
    }

    static {
        // Built once when the class loads. It is wrapped unmodifiable so the shared list cannot be
        // changed through getExtraEventsToListenFor.
        List<SystemEvent> events = new ArrayList<>();
        Collections.addAll(events,
                SystemEvent.REQUEST_NEW_SEARCH,
                SystemEvent.OPEN_DEALERS_NEAR_ME,
                SystemEvent.REQUEST_NEW_DEALERS_SEARCH,
                SystemEvent.SHOW_NI_ONLY_FORCED_DIALOG,
                SystemEvent.NAV_CHANGE,
                SystemEvent.CANCEL_SEARCH,
                SystemEvent.REQUEST_LOCATION,
                SystemEvent.UPDATE_NAV_ROUTE,
                SystemEvent.RUN_SAVED_SEARCH,
                SystemEvent.OPEN_GLOBAL_NAV,
                SystemEvent.OPEN_SEARCH_FORM,
                SystemEvent.OPEN_ADD_MY_CAR,
                SystemEvent.OPEN_SELL_PAGE,
                SystemEvent.CLOSE_FIRST_TIME_JOURNEY,
                SystemEvent.OPEN_SELL_FROM_MY_CAR,
                SystemEvent.OPEN_MANAGE_MY_AD,
                SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE,
                SystemEvent.OPEN_ACCOUNT_PAGE,
                SystemEvent.OPEN_SAVED_PAGE,
                SystemEvent.OPEN_SAVED_SEARCHES_PAGE,
                SystemEvent.OPEN_HOME_SCREEN,
                SystemEvent.UPDATE_SEARCH_CHANNEL_SWITCHER,
                SystemEvent.URI_SANITISED
        );
        extraEvents = Collections.unmodifiableList(events);
    }
}
