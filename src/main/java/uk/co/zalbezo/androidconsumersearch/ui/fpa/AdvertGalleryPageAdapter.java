/*
 * Supplies the pages of a swipeable advert media gallery, one page per media list entry, each a
 * container layout holding a ContainedImageView. Setters fill in the media list and advert
 * details. instantiateItem then reads the entry for its position and does one of three things:
 * shows a placeholder state, shows the preloaded first bitmap, or starts an asynchronous download.
 * For pages with media it also wires a click that posts LAUNCH_FULL_PAGE_GALLERY with those
 * details on the application's event bus. Downloads are kept as weak references so cancelAllTasks
 * can stop them, and destroyItem cancels and resets a page's own download when it leaves.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager;
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMediaType;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VideoData;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.BitmapWorkerTask;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

public class AdvertGalleryPageAdapter extends PagerDialogAdapter {

    /**
     * Sentinel asset URL: an IMAGE entry whose URL equals this shows the no-image state and gets
     * no click listener.
     */
    public static final String NO_IMAGES = "NO_IMAGES";

    /**
     * Raw list of AdvertMedia, one per page; null entries show the no-longer-available state when
     * expired is set and stay blank otherwise.
     */
    private List mediaList;
    private boolean expired;
    /**
     * System display width in pixels, read once in init and used to size image requests when the
     * IMAGE_WIDTH test is on.
     */
    private int screenWidth;
    /**
     * Optional preloaded bitmap shown on page zero instead of downloading that page's image.
     */
    private Bitmap firstImage;
    /**
     * Holds WeakReference<BitmapWorkerTask> entries, so the adapter does not keep finished tasks
     * alive.
     */
    private List imageTasks;
    private Channel channel;
    private String advertId;
    private String advertTitle;
    private String advertPrice;
    private String advertAttributes;
    private VideoData vehicleVideoData;
    private VideoData vehicleSpinData;
    private ODSTrackBuilder videoODSData;
    private LinkTrackData linkTrackData;
    private Context context;

    private LayoutInflater inflater;

    /**
     * Creates a pager adapter that will either load the provided image or make network calls for all images.
     * Image specified will occur in position zero of the page loads
     *
     * @param context the context
     * @param firstImage the first image to be displayed to the user
     */
    public AdvertGalleryPageAdapter(Context context, Bitmap firstImage) {
        init(context);
        this.firstImage = firstImage;
    }

    /**
     * constructor that will make network calls
     *
     * @param context the context
     */
    public AdvertGalleryPageAdapter(Context context) {
        init(context);
    }

    /**
     * Method that cancels all background tasks from screen images
     */
    public void cancelAllTasks() {
        // Entries whose task has already been collected return null and are skipped.
        for (Object thisTask : imageTasks) {
            WeakReference<BitmapWorkerTask> getTask = (WeakReference<BitmapWorkerTask>) thisTask;
            BitmapWorkerTask task = getTask.get();
            if (task != null) {
                task.cancel(true);
            }
        }

        // Clearing drops the references, so only tasks started after this call are tracked.
        imageTasks.clear();
    }

    @Override
    public boolean isViewFromObject(View view,  Object object) {       return view == object;    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the layout added in instantiateItem, so it is recycled and removed directly.
        View view = (View) object;
        recycleView(view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Not attached here because the layout is added to the container just below and also
        // returned as the page key.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pager_image_container, container, false);
        final ContainedImageView pagerImageView = new ContainedImageView(context);
        pagerImageView.setLoadingStyle(0);

        if(pagerImageView.getParent() == null){
            layout.addView(pagerImageView);
        }

        container.addView(layout);

        // A null entry skips all image handling; it shows the no-longer-available state only when
        // setExpired was called, and gets no listener.
        final AdvertMedia currentImage = (AdvertMedia) mediaList.get(position);
        if(currentImage != null) {
            if(currentImage.getType() == AdvertMediaType.IMAGE && currentImage.getAssetUrl().equals(NO_IMAGES)) {
                pagerImageView.setNoImageAvailable();
            } else{
                if (currentImage.getType() == AdvertMediaType.VIDEO) {
                    pagerImageView.showPlayButton();
                } else if (currentImage.getType() == AdvertMediaType.SPIN360) {
                    pagerImageView.show360SpinButton();
                }
                // Page zero reuses the bitmap passed to the constructor, avoiding a second
                // download; every other page downloads its asset.
                if (position == 0 && firstImage != null) {
                    pagerImageView.setImageBitmap(firstImage);
                } else {
                    loadImage(currentImage.getAssetUrl(), pagerImageView);
                }

                pagerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops pending page downloads before the full-page gallery opens.
                        cancelAllTasks();
                        // Fields are read at click time, so setter calls made after the page was
                        // created are still sent.
                        Map<EventKey,Object> data = new HashMap<>();
                        data.put(EventKey.MEDIA_LIST, mediaList);
                        data.put(EventKey.IMAGE_INDEX, position);
                        data.put(EventKey.CHANNEL, channel);
                        data.put(EventKey.VEHICLE_VIDEO_DATA, vehicleVideoData);
                        data.put(EventKey.VEHICLE_SPIN_DATA, vehicleSpinData);
                        data.put(EventKey.ODS_TRACK_DATA, videoODSData);
                        data.put(EventKey.ADVERT_ID, advertId);
                        data.put(EventKey.FPA_TITLE, advertTitle);
                        data.put(EventKey.FPA_PRICE, advertPrice);
                        data.put(EventKey.ADVERT_ATTRIBUTES, advertAttributes);
                        data.put(EventKey.LINK_TRACK_DATA, linkTrackData);

                        getEventBus().activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_GALLERY, data);
                    }
                });
            }
        } else if(expired){
            pagerImageView.setNoLongerAvailable();
        }

        return layout;
    }

    /**
     * Helper method that cancels the pending image download of the page and resets its image view
     *
     * @param view the view to recycle
     */
    private void recycleView(View view) {
        // Only layouts built by instantiateItem are handled; the first child is taken as the
        // page's image view.
        if (view instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) view;
            if(layout.getChildCount() > 0) {
                ContainedImageView imageView = (ContainedImageView) layout.getChildAt(0);
                if (imageView != null) {
                    // Cancels the download bound to this view so a late result is not drawn into a
                    // leaving page, then resets the view.
                    ImageDownloadHelperKt.cancelTask(imageView);
                    imageView.reset();
                }
            }
        }

    }

    /**
     * Helper method that asynchronously downloads the specified image
     *
     * @param uri the url to grab the image from
     * @param gatewayImageView the view to bind to
     */
    private void loadImage(String uri, ContainedImageView gatewayImageView) {
        BitmapWorkerTask task;
        // The A/B test chooses between a URL sized to the screen width and the full-size image
        // URL.
        if (KoinJavaComponent.<ABTestManager>get(ABTestManager.class).isTestEnabled(ActiveABTest.IMAGE_WIDTH)) {
            task = ImageDownloadHelperKt.loadBitmap(gatewayImageView, ImageUriFormatter.setWidthAndHeightOnImageUri(uri, screenWidth));
        } else {
            task = ImageDownloadHelperKt.loadBitmap(gatewayImageView, ImageUriFormatter.getFullSizeImageUri(uri));
        }
        // The weak reference lets cancelAllTasks reach the task without holding it after it
        // completes.
        imageTasks.add(new WeakReference<>(task));
    }

    /**
     * Helper method to retrieve the event bus
     *
     * @return instance of the event bus
     */
    private EventBus getEventBus() {
        // Expects the application context to be a ConsumerSearchApplication.
        ConsumerSearchApplication application = (ConsumerSearchApplication) context.getApplicationContext();
        return application.getEventBus();
    }

    /**
     * Helper method that initialises all our variables for the gallery
     *  @param context the context
     */
    private void init(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Empty until setMediaList, so getCount is zero by default.
        mediaList = new ArrayList();
        imageTasks = new ArrayList();
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public void setMediaList(List<AdvertMedia> mediaList) {
        // Stores the caller's list without copying; later changes by the caller show through
        // getCount and instantiateItem.
        this.mediaList = mediaList;
    }

    public void setExpired(){
        // One-way flag; nothing here resets it.
        expired = true;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setVehicleVideoData(VideoData vehicleVideoData) {
        this.vehicleVideoData = vehicleVideoData;
    }

    public void setVehicleSpinData(VideoData vehicleSpinData) {
        this.vehicleSpinData = vehicleSpinData;
    }

    public void setVideoODSData(ODSTrackBuilder videoODSData) {
        this.videoODSData = videoODSData;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public void setAdvertPrice(String advertPrice) {
        this.advertPrice = advertPrice;
    }

    public void setAdvertAttributes(String advertAttributes) {
        this.advertAttributes = advertAttributes;
    }

    public void setLinkTrackData(LinkTrackData linkTrackData) {
        this.linkTrackData = linkTrackData;
    }
}
