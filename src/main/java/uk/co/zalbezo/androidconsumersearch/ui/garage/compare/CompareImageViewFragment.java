/*
 * Shows each compared advert's images in its own swipeable gallery, filling up to four fixed
 * screen slots in advert order. onCreate reads the ComparePage from the arguments. onViewCreated
 * pairs advert i with slot i of the shared static slot table and binds a pager for it at a
 * starting page. onSaveInstanceState stores each pager adapter's selected page under
 * "keySelectedIndexes". onViewCreated reads that list back, so each gallery reopens on the image
 * it was showing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMediaType;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.domain.search.AdvertCategory;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.AdvertGalleryPageAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.GalleryPageChangedListener;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.PagerContainer;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.pager.GalleryItem;
import uk.co.zalbezo.androidconsumersearch.util.MemoryHelper;

/**
 * Fragment that displays the images of each advert in a {@link ComparePage} in its own gallery pager
 */
public class CompareImageViewFragment extends BaseFragment
{
    /**
     * Slot table shared by all instances, where entry i holds the container, title, image count
     * and pager view ids for the i-th advert. Both onViewCreated and onSaveInstanceState index it
     * by advert position, so the number of adverts must not exceed its four entries.
     */
    public static final List<GalleryItem> galleryItems = new ArrayList<>();

    static
    {
        galleryItems.add(new GalleryItem(R.id.vehicle_one, R.id.vehicle_one_title, R.id.compare_vehicle_one_image_count, R.id.compare_vehicle_one_pager));
        galleryItems.add(new GalleryItem(R.id.vehicle_two, R.id.vehicle_two_title, R.id.compare_vehicle_two_image_count, R.id.compare_vehicle_two_pager));
        galleryItems.add(new GalleryItem(R.id.vehicle_three, R.id.vehicle_three_title, R.id.compare_vehicle_three_image_count, R.id.compare_vehicle_three_pager));
        galleryItems.add(new GalleryItem(R.id.vehicle_four, R.id.vehicle_four_title, R.id.compare_vehicle_four_image_count, R.id.compare_vehicle_four_pager));
    }

    /**
     * Set from the "comparePageKey" argument in onCreate. onViewCreated dereferences it, so it
     * must be present before the view is built.
     */
    public ComparePage comparePage;

    /**
     * Extracts the image URLs from a {@link ComparePage.CompareAdvert} and loads them into the
     * gallery pager of the given container
     *
     * @param advert the {@link ComparePage.CompareAdvert} that has the images
     * @param selectedIndex the index of the current selected image
     */
    public final void bindAdvertGallery(
        ComparePage.CompareAdvert advert, int vehicleContainer, int imageCountId, int pagerId, int titleId, int selectedIndex)
    {
        final View v = getView();
        // With no view yet, nothing is bound and the call has no effect.
        if (v != null)
        {
            TextView imageCount = v.findViewById(imageCountId);
            PagerContainer pagerContainer = v.findViewById(pagerId);
            View vehicleView = findViewById(vehicleContainer);

            // The title is written before the check below, so it is set even when the container,
            // count or pager view is missing.
            TextView vehicleTitle = v.findViewById(titleId);
            vehicleTitle.setText(advert.getVehicleTitle());

            if (vehicleView != null && imageCount != null && pagerContainer != null)
            {
                AdvertGalleryPageAdapter pagerAdapter = new AdvertGalleryPageAdapter(getActivity());

                List<AdvertMedia> advertMedia = new ArrayList<>();
                int imageCountInt = 0;
                String[] templateImageUrls = advert.getTemplateImageUrls();
                // The slot is made visible only when all three views exist.
                vehicleView.setVisibility(View.VISIBLE);
                // With images, each URL becomes one page and the count equals the URL count, so
                // three URLs give three pages and a count of 3. With a null or empty array, one
                // "NO_IMAGES" page is added so the pager still has a page, while the count stays
                // 0.
                if (templateImageUrls != null && templateImageUrls.length != 0)
                {
                    for (String imageUrl : templateImageUrls)
                    {
                        advertMedia.add(new AdvertMedia(imageUrl, AdvertMediaType.IMAGE));
                    }
                    imageCountInt = templateImageUrls.length;
                }
                else
                {
                    advertMedia.add(new AdvertMedia("NO_IMAGES", AdvertMediaType.IMAGE));
                }

                pagerAdapter.setMediaList(advertMedia);
                pagerAdapter.setChannel(AdvertCategory.translateToChannel(advert.getAdvertCategory()));
                pagerAdapter.setAdvertId(advert.getId());
                pagerAdapter.setAdvertTitle(advert.getVehicleTitle());
                pagerAdapter.setAdvertPrice(advert.getFormattedPrice());
                pagerAdapter.notifyDataSetChanged();

                ViewPager pager = pagerContainer.getViewPager();
                pager.setAdapter(pagerAdapter);
                // The listener keeps the count text in step as the user swipes. The next call
                // writes the text for the starting page directly.
                pager.addOnPageChangeListener(new GalleryPageChangedListener(pagerAdapter, imageCount, imageCountInt));
                GalleryPageChangedListener.setImageCount(imageCount, selectedIndex, imageCountInt);
                pager.setOffscreenPageLimit(MemoryHelper.MEMORY_STRATEGY.getPagerOffPageLimit());
                pager.setClipChildren(false);
                // This runs after the adapter is attached, so a restored selectedIndex applies to
                // the populated pager.
                pager.setCurrentItem(selectedIndex);
            }
        }
    }

    @Override
    public NavigationConfiguration getNavigationConfiguration()
    {
        return CompareFragment.buildNavigationConfiguration(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            this.comparePage = (ComparePage) arguments.get("comparePageKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_compare_image_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Indexes are saved only when there is a page and a view. If either is missing, no list is
        // stored and the next onViewCreated starts every gallery at page 0.
        if (outState != null && this.comparePage != null && getView() != null)
        {
            ArrayList<Integer> selectedIndexes = new ArrayList<>();
            // The list is built in advert order, so its position i matches advert i when it is
            // read back in onViewCreated.
            for (int i = 0; i < this.comparePage.getAdverts().size(); i++)
            {
                GalleryItem item = galleryItems.get(i);
                int pagerContainerId = item.getPagerContainerId();
                View v = getView();
                if (v != null)
                {
                    PagerContainer pagerContainer = v.findViewById(pagerContainerId);
                    // Each adapter tracks its own selected page, and that value is what gets
                    // restored.
                    AdvertGalleryPageAdapter adapter = (AdvertGalleryPageAdapter) pagerContainer.getViewPager().getAdapter();
                    selectedIndexes.add(adapter.getSelected());
                }
            }
            outState.putIntegerArrayList("keySelectedIndexes", selectedIndexes);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        List<Integer> selectedIndexes = null;
        if (savedInstanceState != null)
        {
            selectedIndexes = savedInstanceState.getIntegerArrayList("keySelectedIndexes");
        }

        List<ComparePage.CompareAdvert> adverts = comparePage.getAdverts();
        for (int i = 0; i < adverts.size(); i++)
        {
            ComparePage.CompareAdvert advert = adverts.get(i);
            // With no saved list, every pager starts at 0. A saved list is read by advert
            // position, so it must have an entry for each advert.
            int selectedIndex = selectedIndexes != null ? selectedIndexes.get(i) : 0;
            GalleryItem item = galleryItems.get(i);
            bindAdvertGallery(advert, item.getVehicleContainer(), item.getIndicatorContainerId(), item.getPagerContainerId(), item.getTitleId(), selectedIndex);
        }
    }
}
