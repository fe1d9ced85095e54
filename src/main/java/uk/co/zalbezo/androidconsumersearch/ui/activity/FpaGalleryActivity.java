/*
 * Shows an advert's media in a full screen pager. doCreate reads everything from intent extras:
 * the media list, starting index, video and spin data, tracking builder and title texts. The
 * adapter turns each entry into a zoomable page, and a page change listener keeps the position
 * label in step. The current page is saved on rotation and replaces the opening index when the
 * activity is recreated. Tapping a video or spin page passes the matching VideoData to openMedia,
 * which asks the event bus to open its address outside the app.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.databinding.ActivityScreenSlideBinding;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMediaType;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.AdvertGalleryPageAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.GalleryPageChangedListener;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedTouchImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

/**
 * Full screen gallery of an advert's media, opened from the advert's inline gallery at the image
 * tapped. Images can be zoomed; a video or 360 spin page opens its player externally.
 */
public class FpaGalleryActivity extends BaseEventActivity {

    private ActivityScreenSlideBinding binding;
    /**
     * Starts empty rather than null, so the adapter and the page count see zero pages when the
     * intent carries no media.
     */
    private List<AdvertMedia> mediaList = new ArrayList<>();
    /**
     * Every VIDEO page opens this one object whichever entry it shows; spinData is used the same
     * way by every SPIN360 page.
     */
    private VideoData videoData;
    private VideoData spinData;
    private ODSTrackBuilder odsTrackBuilder;

    @Override
    @SuppressWarnings("unchecked")
    public void doCreate(Bundle savedInstanceState) {
        binding = ActivityScreenSlideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureActionBar();

        Bundle extras = getIntent().getExtras();
        // Stays 0 when the intent has no extras at all.
        int selectedIndex = 0;
        if (extras != null) {
            selectedIndex = extras.getInt("SelectedImageIndex", 0);
            // Checked first so an absent list keeps the empty default instead of becoming null.
            if (extras.getSerializable("AllMedia") != null) {
                mediaList = (List<AdvertMedia>) extras.getSerializable("AllMedia");
            }
            videoData = (VideoData) extras.getSerializable("keyVehicleVideoData");
            spinData = (VideoData) extras.getSerializable("keyVehicleSpinData");
            odsTrackBuilder = (ODSTrackBuilder) extras.getSerializable("keyOdsTrackBuilder");
            binding.fpaTitle.setText(extras.getString(StorageKey.ADVERT_TITLE.name()));
            binding.fpaPrice.setText(extras.getString(StorageKey.ADVERT_PRICE.name()));
        }
        // A restored position wins over the one the gallery was opened at.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("SelectedImageIndex", selectedIndex);
        }

        GalleryAdapter adapter = new GalleryAdapter();
        binding.pager.setAdapter(adapter);
        // The listener gets the list size once; mediaList is not replaced after this point, so
        // that count stays in step with the adapter.
        binding.pager.addOnPageChangeListener(new GalleryPageChangedListener(adapter, binding.pagerPosition, mediaList.size()));
        // Labels the opening page directly rather than waiting for a page change callback. With 5
        // entries and a saved index of 3, the label is set for index 3 and the pager then opens
        // there.
        GalleryPageChangedListener.setImageCount(binding.pagerPosition, selectedIndex, mediaList.size());
        binding.pager.setCurrentItem(selectedIndex);
    }

    @Override
    public void doSaveInstanceState(Bundle outState) {
        // Guarded because the binding is only assigned in doCreate. The key is the same one
        // doCreate reads back from savedInstanceState.
        if (outState != null && binding != null) {
            outState.putInt("SelectedImageIndex", binding.pager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the video or spin of a media page outside the app, with the video click tracking.
     */
    private void openMedia(VideoData data) {
        // Does nothing when the data or its address is absent, so such a page stays a plain image
        // even though it shows a button.
        if (data != null && data.getVideoUrl() != null) {
            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.URL, data.getVideoUrl());
            // The tracking builder is null when the intent did not carry one, and it is passed on
            // as is.
            params.put(EventKey.ODS_TRACK_DATA, odsTrackBuilder);
            getEventBus().activateSystemEvent(SystemEvent.OPEN_URI_EXTERNAL, params);
        }
    }

    /**
     * One zoomable page per media entry.
     */
    private class GalleryAdapter extends PagerDialogAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each position; the pager hands it back to destroyItem when
            // the page leaves its kept range.
            ContainedTouchImageView page = new ContainedTouchImageView(FpaGalleryActivity.this);
            AdvertMedia media = mediaList.get(position);
            // Only an IMAGE entry carrying the NO_IMAGES marker shows the placeholder. VIDEO and
            // SPIN360 entries always load their asset as a still and also get a play or spin
            // button.
            if (media.getType() == AdvertMediaType.IMAGE && AdvertGalleryPageAdapter.NO_IMAGES.equals(media.getAssetUrl())) {
                page.setNoImageAvailable();
            } else {
                if (media.getType() == AdvertMediaType.VIDEO) {
                    page.showPlayButton();
                    page.setOnClickListener(view -> openMedia(videoData));
                } else if (media.getType() == AdvertMediaType.SPIN360) {
                    page.show360SpinButton();
                    page.setOnClickListener(view -> openMedia(spinData));
                }
                // Entries of any other type load the full size image but get no click listener.
                ImageDownloadHelperKt.loadBitmap(page, ImageUriFormatter.getFullSizeImageUri(media.getAssetUrl()));
            }
            // The same view is returned as the page object, and destroyItem later receives it and
            // casts it back.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops any image load still running for this page before the view leaves the
            // container.
            ImageDownloadHelperKt.cancelTask((ContainedTouchImageView) object);
            container.removeView((View) object);
        }
    }
}
