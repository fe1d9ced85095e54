/*
 * Shows the account screen: the user's email and name from preferences, a header offering one
 * account action, and two child fragments for saved cars and adverts. The child fragments share
 * one AccountViewModel with this fragment. Work runs through the event bus: the fragment fires
 * request events for the profile, car list and advert list, and onEvent reacts to the replies,
 * such as USER_PROFILE_RETRIEVED and ACCOUNT_DATA_RETRIEVED. The view model, the profile-request
 * flag and the refreshing flag are saved in onSaveInstanceState and read back in onViewCreated, so
 * a recreated fragment reuses loaded data instead of fetching the profile again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.domain.mycar.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.sell.ui.mma.SellUriHelper;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAWebViewFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdFragment;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdHelper;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATPrimaryButtonHeaderView;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ShareUtilsKt;

/**
 * An abstract account fragment to handle all bike, car and van account operations.
 * Implementations for this class can be found at BikeAccountFragment,
 * CarAccountFragment, VanAccountFragment.
 */
public abstract class AbstractAccountFragment extends BaseNavigationFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written in onSaveInstanceState and read in onViewCreated; if a key is renamed on
     * one side only, the restore falls back to a new view model, no profile request and no
     * spinner.
     */
    private static final String KEY_VIEW_MODEL = "keyViewModel";
    private static final String KEY_SHOULD_REQUEST_USER_PROFILE = "keyShouldRequestProfile";
    private static final String KEY_REFRESHING = "keyRefreshing";

    /**
     * Handed to MyCarFragment and ManageMyAdFragment in onViewCreated, so the car and advert lists
     * they load are the same ones showFirstAvailableAction reads.
     */
    private AccountViewModel viewModel;
    /**
     * Starts true so the first signed-in view fetches the profile; requestUserProfile sets it
     * false, and a restore with no saved value also gives false.
     */
    private boolean shouldRequestProfile = true;
    /**
     * Set from outside through setOpenAddCar and used only once, in the next postNavResume.
     */
    private boolean openAddCar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept apart from the widget so the spinner state is saved and restored even when the layout
     * has no swipe container.
     */
    private boolean refreshing;

    /**
     * Shows one of three states: syncing, the first available account action, or the signed-out
     * value-your-car prompt.
     */
    private ATPrimaryButtonHeaderView headerView;

    /**
     * Opens alerts through the event bus and records the click for tracking.
     */
    private OnClickListener manageAlertsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            getEventBus().activateSystemEvent(SystemEvent.OPEN_MANAGE_ALERTS);
            LinkTracker.trackManageAlerts(getEventBus());
        }
    };

    private OnClickListener aboutAppClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            getEventBus().activateSystemEvent(SystemEvent.LAUNCH_ABOUT_ACTIVITY);
        }
    };

    /**
     * The dialog reports the user's answer as PERFORM_SIGN_OUT_FROM_ACCOUNT or
     * SIGN_OUT_FROM_ACCOUNT_CANCEL. onEvent only tracks both answers, and the views change only
     * when SIGN_OUT_COMPLETE arrives.
     */
    private OnClickListener signOutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Resources res = getResources();
            ATDialogFactory.showPromptDialog(
                    R.string.sign_out,
                    res.getString(R.string.sign_out_dialog_text),
                    res.getString(R.string.yes),
                    res.getString(R.string.no),
                    SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
                    SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL,
                    null,
                    getFragmentManager());
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);

        // Kept as a field so later events can rebind the header. Every later use checks it for
        // null.
        headerView = (ATPrimaryButtonHeaderView)
                rootView.findViewById(R.id.account_fragment_primary_header);
        // buttons
        rootView.findViewById(R.id.account_manage_alerts_button)
                .setOnClickListener(manageAlertsClickListener);
        rootView.findViewById(R.id.account_about_app_text)
                .setOnClickListener(aboutAppClickListener);
        rootView.findViewById(R.id.account_sign_out_button).setOnClickListener(signOutClickListener);

        // setup SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // The layout may not contain swipe_container, so each use of swipeRefreshLayout is
        // null-checked.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.blue,
                    R.color.red_dark,
                    R.color.blue,
                    R.color.red_dark);
        }
        return rootView;
    }

    /**
     * If SwipeRefreshLayout is triggered, this resets the viewModel (ready for new responses)
     * and fires {@link SystemEvent#REQUEST_GET_MYCAR_LIST} and
     * {@link SystemEvent#REQUEST_MANAGE_MY_AD_LIST}. The resulting responses will be used to
     * populate the views.
     */
    @Override
    public void onRefresh() {
        // A refresh can only start after onCreateView has set the listener, but the view model is
        // checked here anyway.
        if (viewModel != null) {
            viewModel.clearListsForRefresh();
        }
        // we need to re - request MyCar details
        fireEvent(SystemEvent.REQUEST_GET_MYCAR_LIST,
                EventBus.createEventParam(EventKey.WITH_VALUATION, false));
        fireEvent(SystemEvent.REQUEST_MANAGE_MY_AD_LIST);
        // The spinner is stopped later by showFirstAvailableAction, once the view model holds both
        // a car list and an advert list.
        setRefreshing(true);
    }

    /**
     * Mutator for the refreshing property.
     *
     * @param refreshing true if we should be refreshing, false otherwise.
     */
    protected void setRefreshing(final boolean refreshing) {
        // The flag is stored even when the widget is missing, so onSaveInstanceState still records
        // it.
        this.refreshing = refreshing;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Updates the user name and email address.
     */
    private void updateAccountDetails() {
        View rootView = getView();
        // getView is null before the view exists or after it is destroyed, for example if
        // USER_PROFILE_RETRIEVED arrives then; in that case nothing is updated.
        if (rootView != null) {
            AppPreferences prefs = getApplication().getApplicationPreferences();

            // populate email
            TextView emailTextView = getTextView(R.id.account_user_email_text, rootView);
            emailTextView.setText(prefs.getUserEmailAddress());

            // populate name if it is present
            String savedName = prefs.getAccountDetails().getName();
            TextView nameTextView = getTextView(R.id.account_user_name_text, rootView);
            // A blank name such as "" or "  " hides the name line rather than showing an empty
            // row.
            if (StringUtils.isNotBlank(savedName)) {
                nameTextView.setText(savedName);
                nameTextView.setVisibility(View.VISIBLE);
            } else {
                nameTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null bundle means a first creation, so the fields keep their initial values.
        if (savedInstanceState != null) {
            // retrieve the view model
            viewModel = (AccountViewModel) savedInstanceState.getSerializable(KEY_VIEW_MODEL);
            shouldRequestProfile =
                    savedInstanceState.getBoolean(KEY_SHOULD_REQUEST_USER_PROFILE, false);
            refreshing = savedInstanceState.getBoolean(KEY_REFRESHING, false);
            // Applies the saved state to the new spinner, which starts out not refreshing.
            setRefreshing(refreshing);
        }
        // This is null on a first creation, or when the bundle held no model. The page is tracked
        // only in this case, so a rotation with a saved model is not counted as a new page view.
        if (viewModel == null) {
            viewModel = new AccountViewModel();
            PageTracker.trackAccountPage(getEventBus());
        }
        // create child fragments
        MyCarFragment myCarFragment = FragmentHelper.findFragment(getFragmentManager(),
                MyCarFragment.class);
        // Both children receive the same view model before they are launched, so they fill the
        // object this fragment reads.
        myCarFragment.setAccountViewModel(viewModel);
        ManageMyAdFragment manageMyAdFragment = FragmentHelper.findFragment(getFragmentManager(),
                ManageMyAdFragment.class);
        manageMyAdFragment.setAccountViewModel(viewModel);

        // launch child fragments
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(),
                myCarFragment, R.id.account_my_car_container,
                false, false);
        FragmentHelper.launchFragmentInContainer(getChildFragmentManager(),
                manageMyAdFragment, R.id.account_mma_container,
                false, false);

        // When signed out, no requests are fired, and updateSignedInState(false) below shows the
        // value-your-car header.
        boolean signedIn = userIsLoggedIn();
        if (signedIn) {
            // If the profile has not been requested yet, initiate a profile request
            if (shouldRequestProfile) {
                requestUserProfile();
            } else {
                // else, just update the UI with the current user details
                updateAccountDetails();
            }
            // With a restored model that already holds both lists, an action shows at once;
            // otherwise the header shows syncing until ACCOUNT_DATA_RETRIEVED arrives.
            showFirstAvailableAction();
        }

        // Runs for both states. When signed out, it also clears the view model and hides the
        // signed-in views.
        updateSignedInState(signedIn);
    }

    @Override
    public void postNavResume() {
        // The flag is cleared before firing, so a later resume does not open the add-car screen a
        // second time.
        if (openAddCar) {
            openAddCar = false;
            fireEvent(SystemEvent.OPEN_ADD_MY_CAR);
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // These are the events handled by the switch in onEvent.
        return Arrays.asList(
                SystemEvent.USER_PROFILE_RETRIEVED,
                SystemEvent.SIGN_OUT_COMPLETE,
                SystemEvent.ACCOUNT_DATA_RETRIEVED,
                SystemEvent.SIGN_IN_COMPLETED,
                SystemEvent.OPEN_REBOOK_FROM_ACCOUNT,
                SystemEvent.POS_START_ADVERT_CLICKED,
                SystemEvent.NEG_START_ADVERT_CLICKED,
                SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
                SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL,
                SystemEvent.SHARE_APP);
    }

    @Override
    public void onEvent(final SystemEvent event, final Map<EventKey, Object> params) {
        switch (event) {
            case USER_PROFILE_RETRIEVED:
                // when the profile has been retrieved update the UI
                updateAccountDetails();
                break;

            // The header shows syncing until the account data arrives. The profile request then
            // fills the name and email through USER_PROFILE_RETRIEVED.
            case SIGN_IN_COMPLETED:
                updateSignedInState(true);
                setActionAsSyncing();
                requestUserProfile();
                break;

            case SIGN_OUT_COMPLETE:
                updateSignedInState(false);
                break;

            case ACCOUNT_DATA_RETRIEVED:
                showFirstAvailableAction();
                break;

            case OPEN_REBOOK_FROM_ACCOUNT:
                launchRebookFragment(params);
                break;

            case POS_START_ADVERT_CLICKED:
                ManageMyAdHelper.startAdvert(this.getEventBus(), params, getFragmentManager(), false);
                break;

            case NEG_START_ADVERT_CLICKED:
                LinkTracker.trackStartANewAdvertCancel(getEventBus(), true);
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

            default:
                break;
        }
    }

    private void launchRebookFragment( final Map<EventKey, Object> params) {
        // The advert id must be passed as a String; a value of another type makes this cast throw
        // ClassCastException.
        String advertId = (String) EventBus.getParameter(EventKey.ADVERT_ID, params);

        MMAWebViewFragment mmaWebViewFragment = new MMAWebViewFragment();

        Bundle bundle = new Bundle();
        // The rebook address depends on whether the device is a tablet.
        String url = SellUriHelper.getRebookUrl(isTablet(), advertId);
        bundle.putString("keyMMAUrl", url);
        mmaWebViewFragment.setArguments(bundle);

        FragmentHelper.launchFragmentInContainer(getFragmentManager(),
                mmaWebViewFragment, R.id.account_fragment_container, true, true);
    }

    /**
     * Also serves as the waiting state: the title and button are blank, the action is null and the
     * button is disabled, so taps do nothing until an action is bound.
     */
    protected void setActionAsSyncing() {
        if (headerView != null) {
            headerView.setTitleText("");
            headerView.setSubtitleText("Syncing...");
            headerView.setButtonText("");
            headerView.setButtonAction(null);
            headerView.setButtonDisabled(true);
        }
    }

    /**
     * Requests the users profile, {@link SystemEvent#USER_PROFILE_RETRIEVED} will be fired upon
     * response.
     */
    private void requestUserProfile() {
        // kick off a request for the user data to populate the profile details
        fireEvent(SystemEvent.REQUEST_USER_PROFILE);
        // The flag is cleared when the request is sent, not when the reply comes, so a recreation
        // while the request is in flight does not send a second one.
        shouldRequestProfile = false;
    }

    /**
     * Shows the first available {@link AccountAction}.
     */
    private void showFirstAvailableAction() {
        if (viewModel != null) {
            ArrayList<MyCarContainer> myCars = viewModel.getMyCarList();
            ArrayList<ManageMyAdAdvert> adverts = viewModel.getAdverts();

            // Syncing is shown first. If either list is still missing, or no action matches, the
            // header stays in this state.
            setActionAsSyncing();
            // Both lists must be non-null. If one is null, the header stays syncing and the
            // spinner keeps running.
            if (adverts != null && myCars != null) {
                // The order of Action.values() sets the priority. If the first constant's
                // shouldShow returns null and the second returns an action, the second action is
                // bound and the loop stops.
                for (Action action : Action.values()) {
                    AccountAction accountAction = action.shouldShow(viewModel, getResources(),
                            getApplication().getApplicationPreferences());

                    if (accountAction != null) {
                        bindPrimaryAction(action, accountAction);
                        break;
                    }
                }
                // The spinner stops once both lists exist, even when no action matched.
                setRefreshing(false);
            }
        }
    }

    /**
     * Binds the {@link AccountAction} to the {@link #headerView} using the actions title, subtitle
     * and button text.
     *
     * @param action        The action to display.
     * @param accountAction The account action.
     */
    private void bindPrimaryAction(Action action, final AccountAction accountAction) {
        if (headerView != null) {
            headerView.setTitleText(accountAction.getFormattedTitle());
            headerView.setSubtitleText(accountAction.getFormattedSubtitle());
            headerView.setButtonText(action.getButtonText());
            // The listener captures this accountAction. A later bind replaces it, so the button
            // always runs the action currently shown.
            headerView.setButtonAction(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    accountAction.execute(getEventBus());
                }
            });
            // Re-enables the button, which setActionAsSyncing disabled.
            headerView.setButtonDisabled(false);
        }
    }

    /**
     * Displays the views appropriate to the passed user state.
     *
     * @param signedIn true to show the signed in views, false to hide them.
     */
    private void updateSignedInState(final boolean signedIn) {
        View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.signed_in_views).setVisibility(
                    signedIn ? View.VISIBLE : View.GONE);
            // Clears the name so the previous user's name does not stay in the hidden view.
            if (!signedIn) {
                ((TextView) rootView.findViewById(R.id.account_user_name_text)).setText("");
            }
        }

        // This runs even when the view is gone, because the view model and the header are fields.
        // After the view model is cleared, the header switches to value-your-car.
        if (!signedIn && viewModel != null) {
            viewModel.signOut();
            // We're not yet signed in, show "Value your car"
            showValueCarHeader();
        }

        if (swipeRefreshLayout != null) {
            // Pull-to-refresh is disabled when signed out, so no car or advert requests can be
            // fired without a user.
            swipeRefreshLayout.setEnabled(signedIn);
        }
    }

    /**
     * Displays the Value your car header action, when the user is not signed in.
     */
    private void showValueCarHeader() {
        if (headerView != null) {
            // Button is re-enabled here, as the syncing state may have disabled it.
            headerView.setTitleText("What's it worth?");
            headerView.setSubtitleText("Sign up and find out the value of your car");
            headerView.setButtonText("Value your car");
            headerView.setButtonAction(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    fireEvent(SystemEvent.OPEN_ADD_MY_CAR);
                }
            });
            headerView.setButtonDisabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view model must be Serializable for this call; onViewCreated casts it back to
        // AccountViewModel.
        outState.putSerializable(KEY_VIEW_MODEL, viewModel);
        outState.putBoolean(KEY_SHOULD_REQUEST_USER_PROFILE, shouldRequestProfile);
        outState.putBoolean(KEY_REFRESHING, refreshing);
    }

    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        ActionBarConfiguration config = new ActionBarConfiguration();
        config.setTitle(getPageTitle());
        return config;
    }

    @Override
    public void onDestroyView() {
        // The child fragments are removed together with the view; onViewCreated launches them
        // again into the new containers.
        FragmentHelper.removeFragments(getChildFragmentManager(), MyCarFragment.class);
        FragmentHelper.removeFragments(getChildFragmentManager(), ManageMyAdFragment.class);
        super.onDestroyView();
    }

    /**
     * Takes effect on the next postNavResume, which fires OPEN_ADD_MY_CAR once.
     */
    public void setOpenAddCar(final boolean openAddCar) {
        this.openAddCar = openAddCar;
    }
}
