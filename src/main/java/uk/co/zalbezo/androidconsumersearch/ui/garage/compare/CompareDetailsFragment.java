/*
 * Shows a technical comparison of adverts: a header grid with one column per advert, above tabs
 * and a ViewPager of ComparePageAdapter pages. The ComparePage comes from saved state when
 * present, otherwise from the fragment arguments. Each HIGHLIGHT_DIFFERENCES event flips
 * highlightDifferences and rebuilds the pager adapter on the same page. Tapping a grid cell fires
 * LAUNCH_FULL_PAGE_AD for that advert.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.model.SavedVehicleImageModel;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.TabLayoutHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

public class CompareDetailsFragment extends BaseFragment {

    public GridView selectionGrid;
    public ComparePage comparePage;
    /**
     * Passed to each ComparePageAdapter at construction and kept across recreation under
     * "highlightKey".
     */
    public boolean highlightDifferences;

    /**
     * Lets the inner adapter read the current page. It returns null after onDestroyView, and the
     * adapter treats that as empty.
     */
    public static ComparePage getComparePage(CompareDetailsFragment compareDetailsFragment) {
        return compareDetailsFragment.comparePage;
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Collections.singletonList(SystemEvent.HIGHLIGHT_DIFFERENCES);
    }

    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return CompareFragment.buildNavigationConfiguration(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_tech_spec_view, container, false);

        // Saved state wins; the arguments are read only when no page was restored.
        if (savedInstanceState != null) {
            comparePage = (ComparePage) savedInstanceState.getSerializable(CompareFragment.COMPARE_PAGE_KEY);
            highlightDifferences = savedInstanceState.getBoolean("highlightKey", false);
        }
        if (comparePage == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                comparePage = (ComparePage) arguments.getSerializable(CompareFragment.COMPARE_PAGE_KEY);
            }
        }

        selectionGrid = view.findViewById(R.id.selectionGrid);
        // One grid column per advert, so the adverts sit side by side; 0 when there is no page.
        selectionGrid.setNumColumns(comparePage != null ? comparePage.getAdverts().size() : 0);

        setupGrid(view, inflater);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectionGrid = null;
        // With the page cleared, CompareAdvertAdapter reports zero items for a grid that outlives
        // this view.
        comparePage = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
        if (event == SystemEvent.HIGHLIGHT_DIFFERENCES) {
            // The pager adapter takes the flag at construction, so toggling means building a new
            // adapter. A new adapter starts at the first page, so the selected index is read
            // beforehand and restored afterwards.
            highlightDifferences = !highlightDifferences;

            final View view = getView();
            if (view != null) {
                final ViewPager viewPager = view.findViewById(R.id.compare_pager);
                final int selectedPage = viewPager.getCurrentItem();

                final ComparePageAdapter currentAdapter = new ComparePageAdapter(getChildFragmentManager(), comparePage, highlightDifferences);
                LinkTracker.trackCompareHighlight(getEventBus());
                viewPager.setAdapter(currentAdapter);
                viewPager.setCurrentItem(selectedPage);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The page is stored even when null, and onCreateView then falls back to the
            // arguments.
            outState.putSerializable(CompareFragment.COMPARE_PAGE_KEY, comparePage);
            outState.putBoolean("highlightKey", highlightDifferences);
        }
    }

    /**
     * Does nothing without a view. Otherwise it sets the grid adapter first and then the tabs.
     */
    public final void setupGrid(View view, LayoutInflater inflater) {

        if (view == null) {
            return;
        }

        // The search criteria are captured once here; each click reads the location from them.
        selectionGrid.setAdapter(new CompareAdvertAdapter(getEventBus(), getSearchCriteriaFromSearchManager()));
        setupTabs(view, inflater);
    }

    /**
     * The pager keeps an adapter it already has, but the tabs are always built from a freshly
     * created adapter's count and titles. The first tab is coloured as selected because the pager
     * starts on page 0. The two listeners keep the tabs and pages in step in both directions.
     */
    public final void setupTabs(View view, LayoutInflater inflater) {
        final TabLayout tabLayout = view.findViewById(R.id.tabs);
        final ViewPager viewPager = view.findViewById(R.id.compare_pager);
        final Resources resources = getResources();

        final ComparePageAdapter compareAdapter = new ComparePageAdapter(getChildFragmentManager(), comparePage, highlightDifferences);
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(compareAdapter);
        }

        for (int i = 0; i < compareAdapter.getCount(); i++) {
            // Inflated with no parent; the tab becomes the view's container when it is added.
            TextView textView = (TextView) inflater.inflate(R.layout.custom_tab_title, null);
            textView.setText(compareAdapter.getPageTitle(i));
            final TabLayout.Tab tabToAdd = tabLayout.newTab().setCustomView(textView);
            tabLayout.addTab(tabToAdd);

            if (i == 0) {
                TabLayoutHelperKt.setTabTextColor(resources, tabToAdd, true);
            }
        }

        tabLayout.addOnTabSelectedListener(TabLayoutHelperKt.configureTabSelectedListener(resources, viewPager));
        viewPager.addOnPageChangeListener(TabLayoutHelperKt.configurePageSelectedListener(tabLayout));
    }

    /**
     * One grid cell per advert, showing price, make and model, derivative and an image sized for
     * the compare layout.
     */
    public class CompareAdvertAdapter extends BaseAdapter {

        public EventBus eventBus;
        public SearchCriteria searchCriteria;

        public CompareAdvertAdapter(EventBus eventBus, SearchCriteria searchCriteria) {
            this.eventBus = eventBus;
            this.searchCriteria = searchCriteria;
        }

        @Override
        public int getCount() {
            // Null-safe on both the page and its advert list, so a missing page gives an empty
            // grid.
            return getComparePage(CompareDetailsFragment.this) != null && getComparePage(CompareDetailsFragment.this).getAdverts() != null
                    ? getComparePage(CompareDetailsFragment.this).getAdverts().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getComparePage(CompareDetailsFragment.this) != null && getComparePage(CompareDetailsFragment.this).getAdverts() != null
                    ? getComparePage(CompareDetailsFragment.this).getAdverts().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item shares id 0, so ids cannot tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so every field below is set again on each bind.
            View result = convertView;
            if (result == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                result = inflater.inflate(R.layout.list_item_compare, parent, false);
            }

            ComparePage.CompareAdvert advert = (ComparePage.CompareAdvert) getItem(position);
            if (advert != null) {
                ((TextView) result.findViewById(R.id.price)).setText(advert.getFormattedPrice());
                ((TextView) result.findViewById(R.id.make_and_model)).setText(advert.getMakeAndModel());
                ((TextView) result.findViewById(R.id.derivative)).setText(advert.getDerivative());

                final ContainedImageView image = result.findViewById(R.id.advert_image);
                // Three image states: a failed lookup shows "no longer available", a blank URL
                // shows "no image", and anything else downloads a resized image. Any task tied to
                // the recycled view is cancelled before a placeholder is shown.
                if (!advert.isLookupSuccessful()) {
                    ImageDownloadHelperKt.cancelTask(image);
                    image.setNoLongerAvailable();
                } else {
                    final Resources resource = getResources();
                    final String url = advert.getTemplateImageUrl();
                    if (StringUtils.isNotBlank(url)) {
                        int height = resource.getDimensionPixelSize(R.dimen.compare_height);
                        int width = resource.getDimensionPixelSize(R.dimen.compare_width);
                        // The template URL is filled with the compare_width and compare_height
                        // pixel sizes before download.
                        final String uri = ImageUriFormatter.setWidthAndHeightOnImageUri(url, width, height);
                        ImageDownloadHelperKt.loadBitmap(image, new SavedVehicleImageModel(uri, advert.getId()));
                    } else {
                        ImageDownloadHelperKt.cancelTask(image);
                        image.setNoImage();
                    }
                }

                // The listener is attached on each bind, so a recycled cell opens the advert it
                // now shows.
                result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<EventKey, Object> eventParams = new HashMap<>();
                        eventParams.put(EventKey.ADVERT_ID, advert.getId());
                        eventParams.put(EventKey.LOCATION, searchCriteria.getLocation());
                        // FROM_COMPARE and the compare link-tracking data mark this launch as
                        // coming from the comparison.
                        eventParams.put(EventKey.FROM_COMPARE, true);
                        eventParams.put(EventKey.LINK_TRACK_DATA, LinkTracker.compareViewAd());

                        eventBus.activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, eventParams);
                    }
                });
            } else {
                // With no advert, the price field shows the "data unavailable" text.
                final TextView textView = result.findViewById(R.id.price);
                textView.setText(R.string.data_unavailable);
            }

            return result;
        }
    }
}
