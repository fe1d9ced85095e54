/*
 * Shows the signed-in user's adverts in the account section, switching between a spinner, an empty
 * state and a horizontal list. doResume first takes cached adverts from accountViewModel. When
 * shouldRequestAdverts says so, requestAdverts fires REQUEST_MANAGE_MY_AD_LIST, and the reply
 * comes back through onEvent as MANAGE_MY_AD_LIST_RETRIEVED; handleAdvertsRetrieved stores it and
 * calls showCorrectView. A non-empty list goes through refreshPopulatedView, then sortAdverts
 * (grouping by status), then showAdverts, and buildListItems also sets the subtitle. The
 * isRequesting and fromRebook flags decide whether a fetch is sent, and events from sign-in,
 * sign-out, rebook, detail deletion and see-all drive refetches, the signed-out view or the
 * see-all screen.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountSectionFragment;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

/**
 * The starting point for users to manage their adverts. An advert can be reviewed/listed/deleted from here.
 *
 */
public class ManageMyAdFragment extends AccountSectionFragment {

    /**
     * Items of the current horizontal list, one MMAListItem per advert in status-group order, as
     * built by buildListItems; launchSeeAll hands this same list to the see-all screen.
     */
    public List listItems;
    /**
     * Adverts last taken from the view model or the retrieved event. Null means none loaded or
     * signed out, while an empty list means loaded with no adverts; hasAdverts and
     * shouldRequestAdverts both depend on that difference.
     */
    public ArrayList adverts;
    /**
     * Formatted subtitle from the last setSubtitle call, also sent as the title of the see-all
     * screen.
     */
    public String subtitle;
    /**
     * True from requestAdverts until handleAdvertsRetrieved finishes, so resume and sign-in do not
     * start a second request while one is pending.
     */
    public boolean isRequesting;
    /**
     * Set when a rebook is opened so that the next resume fetches again even with cached adverts;
     * cleared once that request is sent and kept across recreation through the saved state.
     */
    public boolean fromRebook;
    public View.OnClickListener emptyStateClickListener;

    /**
     * The events onEvent reacts to; DELETE_MANAGE_MY_AD_COMPLETE and
     * POSITIVE_MMA_DELETE_PROMPT_CLICKED are listed but fall through to its default branch.
     */
    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Arrays.asList(
                SystemEvent.MANAGE_MY_AD_LIST_RETRIEVED,
                SystemEvent.SIGN_OUT_COMPLETE,
                SystemEvent.SIGN_IN_COMPLETED,
                SystemEvent.DELETE_MANAGE_MY_AD_COMPLETE,
                SystemEvent.REBOOK_OPENED,
                SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED,
                SystemEvent.LIVE_DELETE_PROMPT_NEGATIVE_CLICK,
                SystemEvent.MANAGE_MY_AD_DETAIL_DELETED,
                SystemEvent.MMA_SEE_ALL_FROM_LIST
        );
    }

    public ManageMyAdFragment() {
        // Every empty view's button reuses this one listener, which tracks the link and asks for a
        // new advert to be started.
        emptyStateClickListener = view -> startNewAdvert(view);
    }

    /**
     * On sign out the cached adverts are dropped, so the next resume treats the list as not loaded
     * and fetches it once signed in again.
     */
    private void showSignedOutState() {
        adverts = null;
        showEmptyState(R.string.mma_empty_state_title, R.string.mma_empty_state_copy,
                R.string.mma_empty_state_button_text, emptyStateClickListener);
        resetBackground();
        setSubtitle(Collections.singletonList("No adverts created"));
    }

    private void startNewAdvert(View view) {
        LinkTracker.trackStartANewAdvert(getEventBus(), true);
        fireEvent(SystemEvent.START_POLA_ADVERT);
    }

    /**
     * On a network error the view model's list is cleared so the next resume fetches again, but
     * the adverts field keeps its old value, so showCorrectView may still show the previous list.
     */
    private void handleAdvertsRetrieved(Map<EventKey, Object> parameters) {
        if (parameters.containsKey(EventKey.NETWORK_ERROR)) {
            String message = EventBus.getParameter(EventKey.NETWORK_ERROR, parameters);
            AndroidUtils.displayPopUpMessage(getActivity(), message, true);
            if (accountViewModel != null) {
                accountViewModel.setAdverts(null);
            }
        } else if (accountViewModel != null) {
            adverts = EventBus.getParameter(EventKey.MANAGE_MY_AD_ADVERTS, parameters);
            accountViewModel.setAdverts(adverts);
        }
        showCorrectView();
        trackPageView();
        fireEvent(SystemEvent.ACCOUNT_DATA_RETRIEVED);
        isRequesting = false;
    }

    /**
     * Picks the view from adverts. Null or empty gives the empty state with the "No adverts
     * created" subtitle, and any non-empty list goes through refreshPopulatedView, whose
     * buildListItems sets the subtitle from the counts. The background is reset and the spinner
     * hidden in every case.
     */
    private void showCorrectView() {
        if (adverts != null) {
            if (adverts.isEmpty()) {
                setSubtitle(Collections.singletonList("No adverts created"));
                showEmptyState(R.string.mma_empty_state_title, R.string.mma_empty_state_copy,
                        R.string.mma_empty_state_button_text, emptyStateClickListener);
            } else if (adverts.size() < 5) {
                showPopulatedState();
                refreshPopulatedView();
            } else {
                showPopulatedState();
                refreshPopulatedView();
            }
        } else {
            showEmptyState(R.string.mma_empty_state_title, R.string.mma_empty_state_copy,
                    R.string.mma_empty_state_button_text, emptyStateClickListener);
            setSubtitle(Collections.singletonList("No adverts created"));
        }
        resetBackground();
        showSpinner(false);
    }

    @Override
    public void doResume() {
        // Reading the view model first lets a list from an earlier fetch be shown without a
        // network call.
        if (accountViewModel != null) {
            adverts = accountViewModel.getAdverts();
        }
        if (userIsLoggedIn()) {
            // Trace: isRequesting false and adverts null sends a fetch; adverts present with
            // fromRebook false just shows the cached list.
            if (shouldRequestAdverts()) {
                requestAdverts();
                // Cleared right after the request, so only one resume after a rebook forces a
                // refetch.
                fromRebook = false;
            } else {
                showCorrectView();
            }
        } else {
            showEmptyState(R.string.mma_empty_state_title, R.string.mma_empty_state_copy,
                    R.string.mma_empty_state_button_text, emptyStateClickListener);
            showSpinner(false);
            setSubtitle(Collections.singletonList("No adverts created"));
        }
    }

    /**
     * Does nothing until the fragment's view exists. Each call builds a new horizontal layout
     * manager and a new adapter over a freshly built item list, replacing the previous ones.
     */
    public final void showAdverts(Map<Status, List<ManageMyAdAdvert>> sortedAdverts) {
        View parent = getView();
        if (parent != null) {
            RecyclerView recyclerView = parent.findViewById(R.id.account_section_fragment_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.HORIZONTAL, false));
            listItems = buildListItems(sortedAdverts);
            ManageMyAdRecyclerViewAdapter adapter =
                    new ManageMyAdRecyclerViewAdapter(getEventBus(), listItems, getFragmentManager(),
                            true, getApplication().getApplicationPreferences().getNavigationRoute());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Wraps every advert of one group with that group's status, keeping the input order; an empty
     * input gives an empty list.
     */
    public final List toListItems(List<ManageMyAdAdvert> adverts, Status status) {
        List listItems = new ArrayList();
        for (ManageMyAdAdvert advert : adverts) {
            listItems.add(new MMAListItem(advert, status));
        }
        return listItems;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.mma_vehicles_you_are_selling);
    }

    public final boolean hasAdverts() {
        return adverts != null;
    }

    /**
     * Sends the items and subtitle stored by the latest showAdverts and setSubtitle calls; before
     * any populated view, the items are null and the subtitle is the empty-state one.
     */
    public final void launchSeeAll() {
        Map<EventKey, Object> params =
                EventBus.createEventParam(EventKey.MMA_ADS, listItems);
        params.put(EventKey.MMA_AD_TITLE, subtitle);
        fireEvent(SystemEvent.LAUNCH_MANAGE_MY_AD_ACTIVITY, params);
    }

    /**
     * Walks the groups in the map's iteration order, skips empty ones, and collects one
     * count-plus-word entry per group for the subtitle. Example: groups holding 2 published
     * adverts and 1 expired advert give the 2 live items, then the expired one, with the
     * descriptions "2 live" and "1 expired".
     */
    public final List buildListItems(Map<Status, List<ManageMyAdAdvert>> sortedAdverts) {
        List items = new ArrayList();
        List<String> descriptions = new ArrayList<>();
        Set<Map.Entry<Status, List<ManageMyAdAdvert>>> entries = sortedAdverts.entrySet();
        for (Map.Entry<Status, List<ManageMyAdAdvert>> entry : entries) {
            List<ManageMyAdAdvert> adverts = entry.getValue();
            if (!adverts.isEmpty()) {
                Status status = entry.getKey();
                String description;
                switch (status) {
                    case PUBLISHING:
                        description = " publishing";
                        break;
                    case PUBLISHED:
                        description = " live";
                        break;
                    case IN_PROGRESS:
                        description = " incomplete";
                        break;
                    case EXPIRED:
                        description = " expired";
                        break;
                    default:
                        // Any other status key is counted with no word after the number.
                        description = "";
                }
                items.addAll(toListItems(adverts, status));
                descriptions.add(adverts.size() + description);
            }
        }
        setSubtitle(descriptions);
        return items;
    }

    /**
     * The spinner stays on until handleAdvertsRetrieved hides it through showCorrectView.
     */
    public final void requestAdverts() {
        isRequesting = true;
        fireEvent(SystemEvent.REQUEST_MANAGE_MY_AD_LIST);
        showSpinner(true);
    }

    /**
     * Formatting the descriptions is left to ManageMyAdHelper; the result is both stored and
     * shown.
     */
    public final void setSubtitle(List<String> descriptions) {
        subtitle = ManageMyAdHelper.getFormattedAdvertsSubtitle(descriptions);
        setSubtitleText(subtitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Restores the rebook flag saved in onSaveInstanceState, so a pending rebook refresh
        // survives recreation. isRequesting starts false, as no request runs for a new instance.
        if (savedInstanceState != null) {
            fromRebook = savedInstanceState.getBoolean("fromRebookKey", false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references the fragment holds once it is destroyed.
        adverts = null;
        accountViewModel = null;
        listItems = null;
        subtitle = null;
        emptyStateClickListener = null;

    }

    @Override
    public void onEvent(SystemEvent systemEvent, Map<EventKey, Object> parameters) {
        switch (systemEvent) {
            case MANAGE_MY_AD_LIST_RETRIEVED:
                handleAdvertsRetrieved(parameters);
                break;
            case SIGN_OUT_COMPLETE:
                showSignedOutState();
                break;
            case SIGN_IN_COMPLETED:
                // Skipped while a request is pending, so a sign-in during a fetch does not send a
                // duplicate.
                if (!isRequesting) {
                    requestAdverts();
                }
                break;
            case REBOOK_OPENED:
                // Only recorded here; the refetch happens on the next doResume through
                // shouldRequestAdverts.
                fromRebook = true;
                break;
            case LIVE_DELETE_PROMPT_NEGATIVE_CLICK:
                LinkTracker.trackDeleteAdWithReason(getEventBus(), "cancel");
                break;
            case MANAGE_MY_AD_DETAIL_DELETED:
                // Fired by the detail screen after a delete. Unlike requestAdverts, this leaves
                // isRequesting and the spinner as they are; the reply still arrives as
                // MANAGE_MY_AD_LIST_RETRIEVED.
                fireEvent(SystemEvent.REQUEST_MANAGE_MY_AD_LIST);
                break;
            case MMA_SEE_ALL_FROM_LIST:
                launchSeeAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreateView reads back.
        outState.putBoolean("fromRebookKey", fromRebook);
    }

    public final void resetBackground() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.account_section).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_light_background));
        }
    }

    public final boolean shouldRequestAdverts() {
        // Fetches only when no request is pending and either nothing is loaded or a rebook asked
        // for fresh data. An empty loaded list counts as loaded, so it is not fetched again.
        return !isRequesting && (!hasAdverts() || fromRebook);
    }

    /**
     * Resets the background, then sortAdverts stores the groups and builds the list, and then the
     * navigation config is updated.
     */
    public final void refreshPopulatedView() {
        resetBackground();
        sortAdverts();
        updateNavConfig();
    }

    /**
     * Inserting the four groups in a fixed order into a LinkedHashMap fixes both display and
     * subtitle order as publishing, live, incomplete, expired; the groups are inserted even when
     * empty.
     */
    public final void sortAdverts() {
        LinkedHashMap<Status, List<ManageMyAdAdvert>> sortedAdverts = new LinkedHashMap<>();
        sortedAdverts.put(Status.PUBLISHING, new ArrayList<>());
        sortedAdverts.put(Status.PUBLISHED, new ArrayList<>());
        sortedAdverts.put(Status.IN_PROGRESS, new ArrayList<>());
        sortedAdverts.put(Status.EXPIRED, new ArrayList<>());

        // Each advert's status string is compared with enum names. The names differ, so an advert
        // lands in at most one group, and a status not named here is left out of both list and
        // counts. Example: FAILED_SECURITY joins the publishing group, DELETED_PUBLISHED the
        // expired group.
        for (ManageMyAdAdvert advert : (List<ManageMyAdAdvert>) adverts) {
            String adStatus = advert.getStatus();
            if (
                    adStatus.equals(Status.FAILED_CLEANERS.name())
                    || adStatus.equals(Status.FAILED_SECURITY.name())
                    || adStatus.equals(Status.PUBLISHING.name()))
            {
                sortedAdverts.get(Status.PUBLISHING).add(advert);
            }
            if (adStatus.equals(Status.PUBLISHED.name())) {
                sortedAdverts.get(Status.PUBLISHED).add(advert);
            }
            if (
                    adStatus.equals(Status.IN_PROGRESS.name())
                    || adStatus.equals(Status.IN_PROGRESS_PAYMENT_PENDING.name())
                    || adStatus.equals(Status.PAYMENT_CALLBACK_PENDING.name()))
            {
                sortedAdverts.get(Status.IN_PROGRESS).add(advert);
            }
            if (adStatus.equals(Status.EXPIRED.name())
                    || adStatus.equals(Status.DELETED_PUBLISHED.name()))
            {
                sortedAdverts.get(Status.EXPIRED).add(advert);
            }
        }
        // The grouped map is kept in the view model alongside the raw list.
        accountViewModel.setSortedAdverts(sortedAdverts);
        showAdverts(sortedAdverts);
    }

    public final void trackPageView() {
        // Reports zero when nothing is loaded, including after a network error with no earlier
        // list.
        int numberOfAdverts = 0;
        if (adverts != null) {
            numberOfAdverts = adverts.size();
        }
        PageTracker.trackManageMyAd(getEventBus(), numberOfAdverts);
    }

}
