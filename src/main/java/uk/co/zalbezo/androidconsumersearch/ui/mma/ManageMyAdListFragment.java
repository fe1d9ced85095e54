/*
 * Shows a seller's adverts in up to four horizontal lists, one per status, under a header with a
 * title, a count subtitle and a sell-another button. onCreateView inflates the layout and keeps
 * the header. onViewCreated then creates the four lists, fills them from the hosting activity's
 * intent extras through sortAdverts and builds the sections with updateAdvertLists. When a
 * MANAGE_MY_AD_DETAIL_DELETED event carries an item, removeAdvert drops it, recounts the subtitle
 * and rebuilds the sections. The item is also kept so that onDestroy can fire the same event
 * again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATPrimaryButtonHeaderView;

public class ManageMyAdListFragment extends BaseFragment {
    /**
     * Each list holds the adverts of one status; onViewCreated creates them empty before
     * sortAdverts fills them, so the other methods need onViewCreated to have run first.
     */
    public List<MMAListItem> publishedAds;
    public List<MMAListItem> publishingAds;
    public List<MMAListItem> incompleteAds;
    public List<MMAListItem> expiredAds;
    /**
     * updateAdvertLists assigns each adapter only while its list is non-empty and replaces it on
     * every rebuild; the adapter keeps the list object itself, so removals from the list are what
     * it shows.
     */
    public ManageMyAdRecyclerViewAdapter publishingAdapter;
    public ManageMyAdRecyclerViewAdapter publishedAdapter;
    public ManageMyAdRecyclerViewAdapter incompleteAdapter;
    public ManageMyAdRecyclerViewAdapter expiredAdapter;
    public ATPrimaryButtonHeaderView headerView;
    /**
     * onEvent sets these when a deletion arrives; only the latest deleted item is kept, and
     * onDestroy fires the event again with it.
     */
    public boolean detailDeleted;
    public MMAListItem deletedListItem;

    /**
     * The click is recorded with LinkTracker before the sell flow opens; passing true makes that
     * flow launch full screen.
     */
    private void onSellAnotherAdClicked(View view) {
        LinkTracker.trackSellAnotherAdHeaderButtonClick(getEventBus());
        ManageMyAdHelper.startAdvert(getFragmentManager(), true);
    }

    public View.OnClickListener sellAnotherClickListener = view -> onSellAnotherAdClicked(view);

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Collections.singletonList(SystemEvent.MANAGE_MY_AD_DETAIL_DELETED);
    }

    /**
     * Appends to the lists without clearing them first; an item whose status matches none of the
     * four cases goes into no list.
     */
    public final void sortAdverts(List<MMAListItem> adverts) {
        for (MMAListItem listItem : adverts) {
            switch (listItem.getStatus()) {
                case IN_PROGRESS:
                    incompleteAds.add(listItem);
                    break;
                case PUBLISHING:
                    publishingAds.add(listItem);
                    break;
                case PUBLISHED:
                    publishedAds.add(listItem);
                    break;
                case EXPIRED:
                    expiredAds.add(listItem);
                    break;
            }
        }
    }

    /**
     * Every section adapter is built with showSellCell false, so it shows one cell per advert and
     * no action cell; the navigation route comes from the application preferences.
     */
    public final ManageMyAdRecyclerViewAdapter createAdapter(View view, List<MMAListItem> adverts) {
        return new ManageMyAdRecyclerViewAdapter(getEventBus(), adverts, getFragmentManager(), false, getApplication().getApplicationPreferences().getNavigationRoute());
    }

    public final void removeAdvert(MMAListItem listItem) {
        // The item is looked up in the list for its current status, so that status must still be
        // the one sortAdverts filed it under; List.remove matches by equals and leaves the list
        // unchanged if the item is absent.
        switch (listItem.getStatus()) {
            case IN_PROGRESS:
                incompleteAds.remove(listItem);
                incompleteAdapter.notifyDataSetChanged();
                break;
            case PUBLISHING:
                publishingAds.remove(listItem);
                publishingAdapter.notifyDataSetChanged();
                break;
            case PUBLISHED:
                publishedAds.remove(listItem);
                publishedAdapter.notifyDataSetChanged();
                break;
            case EXPIRED:
                expiredAds.remove(listItem);
                expiredAdapter.notifyDataSetChanged();
                break;
        }
        // The subtitle is recounted from the lists, and the sections are rebuilt only while a view
        // exists, because getView returns null once the fragment's view is gone.
        updateSubtitle();
        View view = getView();
        if (view != null) {
            updateAdvertLists(view);
        }
    }

    /**
     * Each section follows the same steps: a non-empty list gets a new adapter on its RecyclerView
     * with a horizontal LinearLayoutManager and its container shown, while an empty list has its
     * container set to GONE. For example, removing the only expired advert leaves expiredAds at
     * size 0, so the expired container is hidden and expiredAdapter is left as it was.
     */
    public final void updateAdvertLists(View view) {
        boolean hasPublishingAdverts = publishingAds.size() > 0;
        if (hasPublishingAdverts) {
            publishingAdapter = createAdapter(view, publishingAds);
            RecyclerView publishingRecyclerView = view.findViewById(R.id.selling_list_processing_ad_recycler_view);
            publishingRecyclerView.setAdapter(publishingAdapter);
            publishingRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.HORIZONTAL, false));
        }
        view.findViewById(R.id.fragment_manage_my_ad_list_processing_container).setVisibility(hasPublishingAdverts ? View.VISIBLE : View.GONE);

        boolean hasPublishedAds = publishedAds.size() > 0;
        if (hasPublishedAds) {
            publishedAdapter = createAdapter(view, publishedAds);
            RecyclerView publishedRecyclerView = view.findViewById(R.id.selling_list_live_ad_recycler_view);
            publishedRecyclerView.setAdapter(publishedAdapter);
            publishedRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.HORIZONTAL, false));
        }
        view.findViewById(R.id.fragment_manage_my_ad_list_live_container).setVisibility(hasPublishedAds ? View.VISIBLE : View.GONE);

        boolean hasIncompleteAds = incompleteAds.size() > 0;
        if (hasIncompleteAds) {
            incompleteAdapter = createAdapter(view, incompleteAds);
            RecyclerView incompleteRecyclerView = view.findViewById(R.id.selling_list_incomplete_ad_recycler_view);
            incompleteRecyclerView.setAdapter(incompleteAdapter);
            incompleteRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.HORIZONTAL, false));
        }
        view.findViewById(R.id.fragment_manage_my_ad_list_incomplete_container).setVisibility(hasIncompleteAds ? View.VISIBLE : View.GONE);

        boolean hasExpiredAds = expiredAds.size() > 0;
        if (hasExpiredAds) {
            expiredAdapter = createAdapter(view, expiredAds);
            RecyclerView expiredRecyclerView = view.findViewById(R.id.selling_list_expired_ad_recycler_view);
            expiredRecyclerView.setAdapter(expiredAdapter);
            expiredRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), RecyclerView.HORIZONTAL, false));
        }
        view.findViewById(R.id.fragment_manage_my_ad_list_expired_container).setVisibility(hasExpiredAds ? View.VISIBLE : View.GONE);
    }

    /**
     * Phrases are added in a fixed order and empty statuses are skipped: 0 publishing, 2 live, 1
     * incomplete and 0 expired gives "2 live, 1 incomplete", and all lists empty gives an empty
     * string.
     */
    public final void updateSubtitle() {
        List<String> subtitle = new ArrayList<>();
        if (!publishingAds.isEmpty()) {
            subtitle.add(publishingAds.size() + " publishing");
        }

        if (!publishedAds.isEmpty()) {
            subtitle.add(publishedAds.size() + " live");
        }

        if (!incompleteAds.isEmpty()) {
            subtitle.add(incompleteAds.size() + " incomplete");
        }

        if (!expiredAds.isEmpty()) {
            subtitle.add(expiredAds.size() + " expired");
        }
        String prettySubtitle = ManageMyAdHelper.getFormattedAdvertsSubtitle(subtitle);
        headerView.setSubtitleText(prettySubtitle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached, and headerView is captured here because onViewCreated
        // and updateSubtitle both use it.
        View view = layoutInflater.inflate(R.layout.fragment_manage_my_ad_selling_list, container, false);
        headerView = view.findViewById(R.id.fragment_manage_my_ad_primary_button_header);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If an advert was deleted while this screen was open, the same event is fired again with
        // that item as the fragment is destroyed.
        if (detailDeleted) {
            fireEvent(SystemEvent.MANAGE_MY_AD_DETAIL_DELETED,
                    EventBus.createEventParam(EventKey.MMA_LIST_ITEM, deletedListItem));
        }
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> params) {
        switch (systemEvent) {
            case MANAGE_MY_AD_DETAIL_DELETED:
                if (params.get(EventKey.MMA_LIST_ITEM) != null) {
                    MMAListItem listItem = (MMAListItem) params.get(EventKey.MMA_LIST_ITEM);

                    detailDeleted = true;
                    deletedListItem = listItem;
                    removeAdvert(listItem);
                }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        publishedAds = new ArrayList<>();
        publishingAds = new ArrayList<>();
        incompleteAds = new ArrayList<>();
        expiredAds = new ArrayList<>();

        String subtitle = "";

        // Adverts come from the hosting activity's intent extras, not fragment arguments; without
        // "adsListKey" the lists stay empty, the subtitle stays empty and updateAdvertLists hides
        // all four containers.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null && bundle.containsKey("adsListKey")) {
            List<MMAListItem> adverts = (List<MMAListItem>) bundle.getSerializable("adsListKey");
            // The first subtitle is used exactly as given under "adsTitleKey"; computed counts
            // replace it only after a deletion calls updateSubtitle.
            subtitle = bundle.getString("adsTitleKey");
            sortAdverts(adverts);
        }

        headerView.setTitleText(getResources().getString(R.string.mma_vehicles_you_are_selling));
        headerView.setSubtitleText(subtitle);
        headerView.setButtonAction(sellAnotherClickListener);

        updateAdvertLists(view);
    }
}
