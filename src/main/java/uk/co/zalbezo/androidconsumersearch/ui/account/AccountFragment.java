/*
 * Drives the account tab: it inflates a screen of fixed link rows and an email verification
 * section, hosts four child fragments, and keeps them in step with sign-in state through EventBus
 * events. onViewCreated restores or creates one AccountViewModel, hands it to the action, car and
 * advert children, builds the composable loader and fires the first profile request.
 * Swipe-to-refresh and user changes seen in onResume both go through onRefresh. It fires the list
 * and profile requests and shows the spinner until ACCOUNT_DATA_RETRIEVED finds both lists loaded.
 * Deep links arrive through the arguments and are handled in postNavResume.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.navigation.AccountDeepLink;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackerKt;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection.EmailVerificationSectionKt;
import uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection.UserVerificationStatus;
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeActivity;
import uk.co.zalbezo.androidconsumersearch.ui.account.verify.EmailVerifyViewModel;
import uk.co.zalbezo.androidconsumersearch.ui.authentication.AuthenticationTracking;
import uk.co.zalbezo.androidconsumersearch.ui.authentication.SignInModule;
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableActivity;
import uk.co.zalbezo.androidconsumersearch.ui.components.services.LifecycleAwareEventBusCwsService;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAWebViewFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdHelper;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.privacy.PrivacySettingsManagerFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ShareUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.sell.SellUriHelper;
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory;
import uk.co.zalbezo.composable.uri.ComposableRequestDescriptor;

public class AccountFragment extends BaseNavigationFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String KEY_VIEWMODEL = "keyViewModel";
    private static final String KEY_SHOULD_REQUEST_PROFILE = "keyShouldRequestProfile";
    private static final String KEY_REFRESHING = "keyRefreshing";

    /**
     * Resolved from Koin only on the first getValue call, which happens in onCreateView.
     */
    public final Lazy<EmailVerifyViewModel> emailVerifyViewModel = KoinJavaComponent.inject(EmailVerifyViewModel.class);

    /**
     * Shared with the action, car and advert child fragments. It is restored from the saved bundle
     * or created fresh in onViewCreated.
     */
    public AccountViewModel viewModel;
    /**
     * True until a profile request has been fired. It is saved across recreation so a restored
     * screen doesn't repeat the request in onViewCreated.
     */
    public boolean shouldRequestProfile = true;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Mirrors the spinner state so it can be saved and reapplied after recreation; only
     * setRefreshing should change it.
     */
    public boolean refreshing;
    /**
     * Captured when the view is created so onResume can tell whether a different user signed in
     * (or the user signed out) while this screen was away.
     */
    public String lastUserId;

    /**
     * Set in onViewCreated; refreshComposable needs it.
     */
    public AccountScreenComposableLoader composableLoader;

    /**
     * Set when a deep link is consumed. The next handleDeepLink call with no link clears it and
     * runs one refresh.
     */
    public boolean deepLinkPending;

    /**
     * Tracks a resend when the state already shows EmailIsSent and a first send otherwise, then
     * asks the view model to send. The Unit return type lets it serve as the Kotlin callback wired
     * in onCreateView.
     */
    public static Unit trackAndVerifyEmail(EmailVerifyViewModel viewModel, final AuthenticationTracking authenticationTracking) {
        if (viewModel.getState().getValue() instanceof UserVerificationStatus.EmailIsSent) {
            authenticationTracking.trackResendEmail();
        } else {
            authenticationTracking.trackSendEmail();
        }
        viewModel.onVerifyAction();
        return null;
    }

    //region Event handling
    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // The eight events listed here match the eight cases handled in onEvent.
        return Arrays.asList(SystemEvent.SIGN_OUT_COMPLETE, SystemEvent.ACCOUNT_DATA_RETRIEVED, SystemEvent.SIGN_IN_COMPLETED, SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT, SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL, SystemEvent.SHARE_APP, SystemEvent.START_POLA_ADVERT, SystemEvent.OPEN_REBOOK_FROM_ACCOUNT);
    }

    /**
     * Signing out clears the view model's data, and swipe-to-refresh is enabled only while signed
     * in. Both steps are null-guarded because this can run before the view model or layout exist.
     */
    public final void updateSignInState(boolean isSignedIn) {
        if (!isSignedIn && viewModel != null) {
            viewModel.signOut();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isSignedIn);
        }
    }

    /**
     * Clearing the flag records that the request went out, so onViewCreated won't fire it again
     * after a restore.
     */
    public final void requestUserProfile() {
        fireEvent(SystemEvent.REQUEST_USER_PROFILE);
        shouldRequestProfile = false;
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withNoActionBar();
    }

    @NonNull
    @Override
    public NavigationRoute getNavigationRoute() {
        return NavigationRoute.ACCOUNT;
    }

    /**
     * Runs on each resume and does nothing once the view is gone.
     */
    public final void bindThemeRow() {
        final View rootView = getView();
        if (rootView == null) {
            return;
        }

        View themeLabel = rootView.findViewById(R.id.account_theme);
        themeLabel.setOnClickListener(themeClickListener);
    }

    /**
     * Called from postNavResume. Example: the arguments carry THEME_SELECTION, so the flag is set,
     * the key removed and the theme screen opened. On the next call the key is absent and the flag
     * is set, so the flag is cleared and onRefresh runs once.
     */
    public final void handleDeepLink() {
        final Bundle arguments = getArguments();
        if (arguments == null ||
                !arguments.containsKey(StorageKey.ACCOUNT_DEEP_LINK.name())) {
            if (deepLinkPending) {
                deepLinkPending = false;
                onRefresh();
            }
            return;
        }

        // The flag is set before the switch, so a value with no case here still causes one refresh
        // on the next call.
        deepLinkPending = true;
        AccountDeepLink deepLink = (AccountDeepLink) arguments.getSerializable(StorageKey.ACCOUNT_DEEP_LINK.name());
        // Removing the key stops the same link from firing again on later resumes.
        arguments.remove(StorageKey.ACCOUNT_DEEP_LINK.name());

        switch (deepLink) {
            case THEME_SELECTION:
                openThemeSelection();
                break;
            case ADD_MY_CAR:
                fireEvent(SystemEvent.OPEN_ADD_MY_CAR);
                break;
        }
    }
    //endregion

    //region Listeners
    public final View.OnClickListener manageAlertsClickListener = this::onManageAlertsClicked;
    /**
     * Fires the open event first, then records the link tracking.
     */
    public final void onManageAlertsClicked(View v){
        final ABTestManager abTestManager = KoinJavaComponent.<ABTestManager>get(ABTestManager.class);
        getEventBus().activateSystemEvent(SystemEvent.OPEN_MANAGE_ALERTS_COMPOSABLE);

        LinkTracker.trackManageAlerts(getEventBus());
    }

    public final View.OnClickListener aboutAppClickListener = this::onAboutAppClicked;
    public final void onAboutAppClicked(View v) {
        getEventBus().activateSystemEvent(SystemEvent.LAUNCH_ABOUT_ACTIVITY);
    }

    public final View.OnClickListener safetyClickListener = this::onSafetyClicked;
    public final void onSafetyClicked(View v) {
        // Opens the safety page as a composable screen in its own activity, addressed by this
        // path.
        ComposableRequestDescriptor descriptor = ComposableRequestDescriptor.forPath("safety-and-security-centre");
        Intent composableIntent = ComposableActivity.createIntent(requireContext(), descriptor);
        requireContext().startActivity(composableIntent);
    }

    public final View.OnClickListener vehicleCheckClickListener = this::onVehicleCheckClicked;
    public final void onVehicleCheckClicked(View v){
        getEventBus().activateSystemEvent(SystemEvent.LAUNCH_VPC_ACTIVITY);
    }

    public final View.OnClickListener privacyClickListener = this::onPrivacyClicked;
    public final void onPrivacyClicked(View v){
        PrivacySettingsManagerFragment fragment = new PrivacySettingsManagerFragment();
        // Shown as a full-screen modal over the current screen.
        FragmentHelper.launchFragmentModalFullscreen(fragmentManager(), fragment);
    }

    @Override
    public void onRefresh() {
        // Lists are cleared before any new request is fired, so data arriving for those requests
        // is not wiped afterwards.
        if (viewModel != null) {
            viewModel.clearListsForRefresh();
        }

        if (userIsLoggedIn()) {
            // The car list is requested without valuations. The spinner stays on until
            // hideRefreshIfLoaded sees both the car list and the advert list.
            fireEvent(SystemEvent.REQUEST_GET_MYCAR_LIST, EventBus.createEventParam(EventKey.WITH_VALUATION, Boolean.FALSE));

            fireEvent(SystemEvent.REQUEST_MANAGE_MY_AD_LIST);

            requestUserProfile();
            setRefreshing(true);
        } else {
            // When signed out, the view model is signed out and swipe-to-refresh disabled instead
            // of requesting data.
            updateSignInState(false);

        }
        // The composable part reloads whether or not the user is signed in.
        refreshComposable();
    }

    public void setRefreshing(boolean value) {
        // The field is written even with no layout, so the value can still be saved in
        // onSaveInstanceState.
        refreshing = value;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(value);
        }
    }

    public final View.OnClickListener themeClickListener = this::onThemeClicked;
    public final void onThemeClicked(View v) {
        openThemeSelection();
        PageTrackerKt.trackThemeSelectionPage(getEventBus());
    }

    /**
     * Tracks first, then opens the email app; the Unit return type fits the Kotlin callback in
     * onCreateView.
     */
    public final Unit onOpenEmailApp(AuthenticationTracking authenticationTracking) {
        authenticationTracking.trackOpenEmailApp();
        openEmailApp();

        return null;
    }

    //endregion

    public final void refreshComposable(){
        // composableLoader exists only after onViewCreated, so every caller must run after it.
        composableLoader.execute();
    }

    //region Android lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the view itself.
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);

        // The verify view model is set up before its state is handed to the email section below.
        EmailVerifyViewModel emailVerifyViewModel =  this.emailVerifyViewModel.getValue();
        emailVerifyViewModel.onCreate();

        rootView.findViewById(R.id.account_manage_alerts_button).setOnClickListener(manageAlertsClickListener);

        rootView.findViewById(R.id.account_about_app_text).setOnClickListener(aboutAppClickListener);

        rootView.findViewById(R.id.account_safety_and_security_text).setOnClickListener(safetyClickListener);

        rootView.findViewById(R.id.account_vehicle_check_button).setOnClickListener(vehicleCheckClickListener);

        rootView.findViewById(R.id.account_privacy_settings).setOnClickListener(privacyClickListener);

        final AuthenticationTracking authenticationTracking = KoinJavaComponent.<AuthenticationTracking>get(AuthenticationTracking.class);
        // Binds the verification section to the view model's state. Its two callbacks open the
        // email app or send the verification email, each with tracking.
        EmailVerificationSectionKt.emailVerificationSection(
                rootView.findViewById(R.id.accountVerifyEmailSection),
                emailVerifyViewModel.getState(),
                () -> onOpenEmailApp(authenticationTracking),
                () -> trackAndVerifyEmail(emailVerifyViewModel, authenticationTracking)
        );

        // Guarded against a missing swipe container; the spinner alternates the two brand colours.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.brand_at_blue, R.color.brand_at_red,
                    R.color.brand_at_blue, R.color.brand_at_red);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the four child fragments added in onViewCreated before the view is torn down.
        FragmentHelper.removeFragments(getChildFragmentManager(), MyCarFragment.class);
        FragmentHelper.removeFragments(getChildFragmentManager(), ManageMyAdFragment.class);
        FragmentHelper.removeFragments(getChildFragmentManager(), ActionAccountFragment.class);
        FragmentHelper.removeFragments(getChildFragmentManager(), SignInModule.class);
        super.onDestroyView();
    }

    @Override
    public void onEvent(SystemEvent event, Map<EventKey, Object> payload) {
        switch (event) {
            case SIGN_IN_COMPLETED:
                // Storing the new id keeps onResume from treating this sign-in as a user change
                // and refreshing a second time.
                lastUserId = getUserId();
                updateSignInState(true);
                requestUserProfile();
                refreshComposable();
                break;
            case SIGN_OUT_COMPLETE:
                // Null makes onResume skip its user-change check until someone signs in again.
                lastUserId = null;
                updateSignInState(false);
                refreshComposable();
                break;
            case ACCOUNT_DATA_RETRIEVED:
                // Stops the spinner only once both lists are present in the view model.
                hideRefreshIfLoaded();
                break;
            case PERFORM_SIGN_OUT_FROM_ACCOUNT:
                LinkTracker.trackSignOutPromptFromAccount(getEventBus(), true);
                break;
            case SIGN_OUT_FROM_ACCOUNT_CANCEL:
                LinkTracker.trackSignOutPromptFromAccount(getEventBus(), false);
                break;
            case SHARE_APP:
                ShareUtilsKt.shareApp(getApplication());
                break;
            case START_POLA_ADVERT:
                ManageMyAdHelper.startAdvert(getFragmentManager(), false);
                break;
            case OPEN_REBOOK_FROM_ACCOUNT:
                // The payload must carry ADVERT_ID as a String, because launchRebookFragment casts
                // it.
                launchRebookFragment(payload);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The theme row listener is bound on each resume, after the view exists.
        bindThemeRow();
        // Example: lastUserId is "a" and getUserId now gives "b", so "b" is stored and a full
        // refresh runs. If getUserId now gives null, null is stored and it also refreshes. A null
        // lastUserId, or the same id, only requests the profile.
        if (lastUserId != null && !lastUserId.equals(getUserId())) {
            lastUserId = getUserId();
            onRefresh();
        } else {
            requestUserProfile();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The whole view model goes into the bundle as a Serializable, so everything it holds must
        // be serializable.
        outState.putSerializable(KEY_VIEWMODEL, viewModel);
        outState.putBoolean(KEY_SHOULD_REQUEST_PROFILE, shouldRequestProfile);

        outState.putBoolean(KEY_REFRESHING, refreshing);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the view model and flags. A missing profile flag reads as false, so no
            // repeat request is made.
            viewModel = (AccountViewModel) savedInstanceState.getSerializable(KEY_VIEWMODEL);
            shouldRequestProfile = savedInstanceState.getBoolean(KEY_SHOULD_REQUEST_PROFILE, false);

            refreshing = savedInstanceState.getBoolean(KEY_REFRESHING, false);
            // Reapplied through setRefreshing so the swipe spinner, already set up in
            // onCreateView, matches the restored flag.
            setRefreshing(refreshing);
        }

        // Page tracking fires only when no view model was restored, so a recreation is not tracked
        // as a new visit.
        if (viewModel == null) {
            viewModel = new AccountViewModel();
            PageTracker.trackAccountPage(getEventBus());
        }

        // All three section children get this same view model, so they read and write one shared
        // state.
        ActionAccountFragment actionAccountFragment = FragmentHelper.findFragment(getChildFragmentManager(), ActionAccountFragment.class);
        actionAccountFragment.setAccountViewModel(viewModel);

        MyCarFragment myCarFragment = FragmentHelper.findFragment(getChildFragmentManager(), MyCarFragment.class);
        myCarFragment.setAccountViewModel(viewModel);

        final ManageMyAdFragment manageMyAdFragment = FragmentHelper.findFragment(getChildFragmentManager(), ManageMyAdFragment.class);
        manageMyAdFragment.setAccountViewModel(viewModel);

        // The loader is tied to the view lifecycle, so it is rebuilt with each new view; the first
        // load runs right after.
        composableLoader = AccountScreenComposableLoader.Companion
                .injected(LifecycleAwareEventBusCwsService.injected(getViewLifecycleOwner(), false),
                        ComposableDependencyFactory.Companion.forFragment(this, ""), view
                );
        refreshComposable();

        // Each child goes into its own container; the sign-in module shares the container that the
        // rebook page later uses.
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(), actionAccountFragment, R.id.account_action_container, false, false);
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(), myCarFragment, R.id.account_my_car_container, false, false);
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(), manageMyAdFragment, R.id.account_mma_container, false, false);
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(), FragmentHelper.findFragment(getChildFragmentManager(), SignInModule.class), R.id.account_fragment_container, false, false);

        // Baseline for the user-change check in onResume.
        lastUserId = getUserId();
        boolean isSignedIn = userIsLoggedIn();
        if (isSignedIn) {
            // The profile is requested only if that wasn't done before a restore. The spinner is
            // hidden at once if both lists are already loaded.
            if (shouldRequestProfile) {
                requestUserProfile();
            }
            hideRefreshIfLoaded();
        }
        // Runs for both states, so for a signed-out user the view model is signed out and swipe is
        // disabled.
        updateSignInState(isSignedIn);
    }
    //endregion

    @Override
    public void postNavResume() {
        // Deep links are handled after the navigation resume rather than in onResume.
        handleDeepLink();
    }

    //region Utility methods
    public final void hideRefreshIfLoaded() {
        // Both the advert list and the car list must be non-null; if only one is present the
        // spinner keeps going.
        if (viewModel != null) {
            ArrayList<MyCar> myCars = viewModel.getMyCarList();
            if (viewModel.getAdverts() != null && myCars != null) {
                setRefreshing(false);
            }
        }
    }

    public final void openEmailApp() {
        final Context context = requireContext();
        // A short toast tells the user when no email app could be opened.
        if (!GetEmailApplicationIntentKt.openEmailApp(context)) {
            Toast.makeText(context, getString(R.string.cannot_open_email_app_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the rebook page of the advert the header's action names over the account screen, on
     * the activity's back stack, so that back returns to the account tab.
     */
    public final void launchRebookFragment(final Map<EventKey, Object> params) {
        MMAWebViewFragment mmaWebViewFragment = new MMAWebViewFragment();

        Bundle bundle = new Bundle();
        // The rebook URL depends on the tablet flag and the advert id from the event payload, and
        // is passed under keyMMAUrl.
        bundle.putString("keyMMAUrl", SellUriHelper.INSTANCE.getRebookUrl(isTablet(), (String) EventBus.getParameter(EventKey.ADVERT_ID, params)));
        mmaWebViewFragment.setArguments(bundle);

        FragmentHelper.launchFragmentInContainer(getFragmentManager(), mmaWebViewFragment, R.id.account_fragment_container, true, true);
    }

    public final void openThemeSelection() {
        // Theme selection is a separate activity, started from the base activity.
        Intent intent = new Intent(getBaseActivity(), ThemeActivity.class);
        startActivity(intent);
    }
    //endregion
}
