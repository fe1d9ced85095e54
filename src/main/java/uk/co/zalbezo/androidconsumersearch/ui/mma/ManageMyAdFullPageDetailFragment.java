/*
 * Shows one managed advert in detail and offers renew, edit or complete, view, delete and
 * start-new actions, chosen by the advert's status. The item comes in through the fragment
 * arguments in onCreate, which must run before onCreateView builds the progress bar from it and
 * before onViewCreated binds the texts, image, view count and buttons. Deletion runs as a chain of
 * events: POSITIVE_MMA_DELETE_PROMPT_CLICKED is forwarded as REQUEST_DELETE_MANAGE_MY_AD, then
 * DELETE_MANAGE_MY_AD_COMPLETE marks the item deleted and closes the screen. onDestroy then fires
 * MANAGE_MY_AD_DETAIL_DELETED, which the list screen answers by requesting its list again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

/**
 * Shows more information about a particular ad.
 */
public class ManageMyAdFullPageDetailFragment extends BaseFragment {

    /**
     * The advert and its display status, read from the arguments; every bind method and listener
     * dereferences it, so the fragment needs the "mmaFullPageDetailItemKey" argument.
     */
    public MMAListItem item;
    /**
     * Channel of the stored navigation route, left null when no route is stored.
     */
    public Channel channel;
    public final View.OnClickListener secondaryClickListener;
    /**
     * Set only when the delete completes, and read in onDestroy to tell the list screen.
     */
    public boolean isDeleted;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        return Arrays.asList(
                SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED,
                SystemEvent.DELETE_MANAGE_MY_AD_COMPLETE,
                SystemEvent.START_POLA_ADVERT
        );
    }

    public ManageMyAdFullPageDetailFragment() {
        // The secondary button and the START_POLA_ADVERT event both start a new advert the same
        // way, through ManageMyAdHelper.
        secondaryClickListener = view -> startAdvertFromView(view);
    }

    /**
     * Opens the advert's rebook URL outside the app; a blank URL makes the click do nothing.
     * bindButtons enables this button only for expired adverts.
     */
    public final View.OnClickListener renewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ManageMyAdAdvert advert = item.getAdvert();
            if (StringUtils.isNotBlank(advert.getRebookURL())) {
                Map<EventKey, Object> params = EventBus.createEventParam(EventKey.URL, advert.getRebookURL());
                fireEvent(SystemEvent.OPEN_URI_EXTERNAL, params);
            }
        }
    };

    /**
     * Works like the renew action but with the edit URL; the primary button uses it both to edit
     * live adverts and to complete incomplete ones.
     */
    public final View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ManageMyAdAdvert advert = item.getAdvert();
            if (StringUtils.isNotBlank(advert.getEditURL())) {
                Map<EventKey, Object> params = EventBus.createEventParam(EventKey.URL, advert.getEditURL());
                fireEvent(SystemEvent.OPEN_URI_EXTERNAL, params);
            }
        }
    };

    /**
     * Opens the advert's full page, identified by its public reference.
     */
    public final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<EventKey, Object> params = new HashMap<>();
            params.put(EventKey.ADVERT_ID, item.getAdvert().getPublicReference());
            getEventBus().activateSystemEvent(SystemEvent.LAUNCH_FULL_PAGE_AD, params);
        }
    };

    private void startAdvertFromView(View view) {
        ManageMyAdHelper.startAdvert(getFragmentManager(), true);
    }

    /**
     * When this detail is the only back stack entry, the whole activity is finished; otherwise
     * only this fragment is removed and the stack popped.
     */
    public final void closeDetail() {
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            getActivity().finish();
        } else {
            FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), this.getClass());
        }
    }

    /**
     * The dated branch fills the posted date, days left and expiry text. The status switch after
     * it overrides those texts for publishing and expired adverts, so it must stay after that
     * branch.
     */
    public final void bindDetails(View view) {
        ATTextView statusText = view.findViewById(
                R.id.fragment_manage_my_ad_full_page_detail_expiry);
        ATTextView daysLeftText = view.findViewById(
                R.id.fragment_manage_my_ad_full_page_detail_expiry_days_left);
        ATTextView postedDateText = view.findViewById(R.id.fragment_manage_my_ad_full_page_detail_posted_date);
        ((ATTextView) view.findViewById(R.id.fragment_manage_my_ad_full_page_title))
                .setText(item.getAdvert().getRegistration());

        ((ATTextView) view.findViewById(R.id.fragment_manage_my_ad_full_page_derivative_text))
                .setText(item.getAdvert().getFullDerivative());

        if (item.getAdvert().getStartDate() != null) {
            postedDateText.setText(String.format(getResources().getString(R.string.mma_full_page_posted_date),
                    ATDateUtilsKt.convertDateToLongMonth(item.getAdvert().getStartDate())));

            int daysToExpiry = item.getAdvert().getNumberOfDaysToExpiry();
            // getQuantityString chooses the plural form from daysToExpiry and formats with the end
            // date, then the count; 1 day left picks the singular form, 3 the plural.
            daysLeftText.setText(
                    getResources()
                            .getQuantityString(R.plurals.mma_full_page_expiry_days_left, daysToExpiry,
                                    ATDateUtilsKt.convertDateToShortMonth(item.getAdvert().getEndDate()),
                                    daysToExpiry));
            statusText.setText(
                    getResources()
                            .getQuantityString(
                                    R.plurals.mma_full_page_advert_expires_in_days, daysToExpiry, daysToExpiry
                            )
            );
        } else {
            // An advert with no start date has not been posted, so it shows the incomplete text
            // and hides the expiry status.
            postedDateText.setText(R.string.mma_incomplete);
            statusText.setVisibility(View.GONE);
        }

        ((ATTextView) view.findViewById(R.id.fragment_manage_my_ad_full_page_price))
                .setText(AdvertUtil.getFormattedPrice(item.getAdvert().getPriceInAdvert()));

        bindViewCount(item.getAdvert());

        switch (item.getStatus()) {
            case PUBLISHING:
                statusText.setText(getString(R.string.mma_full_page_ad_processing));
                statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.cyan_dark));
                // A publishing advert shows when it was created instead of a posted date, and its
                // days-left line is hidden.
                postedDateText.setText(getString(R.string.mma_full_page_ad_created_on,
                        ATDateUtilsKt.convertDateToShortMonth(item.getAdvert().getCreatedDate())));
                daysLeftText.setVisibility(View.GONE);
                break;
            case EXPIRED:
                // An expired advert shows its status in the error colour with an alert icon, and
                // the days-left line becomes the expiry date.
                statusText.setText(R.string.mma_full_page_ad_expired);
                statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_error));
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_red, 0, 0, 0);
                daysLeftText.setText(getString(R.string.mma_full_page_expired_on,
                        ATDateUtilsKt.convertDateToShortMonth(item.getAdvert().getEndDate())));
                daysLeftText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_error));
                break;
            default:
        }

        ContainedImageView image = view.findViewById(
                R.id.fragment_manage_my_ad_full_page_detail_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadMainImage(image, item);
    }

    /**
     * Listeners go on whichever buttons the layout has; then the enabled states and labels follow
     * the status.
     */
    public final void bindButtons() {
        Button renew = (Button) findViewById(R.id.fragment_manage_my_ad_full_page_detail_renew_button);
        if (renew != null) {
            renew.setOnClickListener(renewClickListener);
        }

        Button primary = (Button) findViewById(R.id.fragment_manage_my_ad_full_page_detail_primary_button);
        if (primary != null) {
            primary.setOnClickListener(editClickListener);
        }

        Button delete = (Button) findViewById(R.id.fragment_manage_my_ad_full_page_detail_delete_button);
        if (delete != null) {
            // The listener is told whether the advert is live, meaning its status is PUBLISHED.
            delete.setOnClickListener(
                    new MMABinder.DeleteAdListener(
                            getEventBus(), getFragmentManager(), item.getAdvert(),
                            item.getStatus() == Status.PUBLISHED
                    )
            );
        }

        Button secondary = (Button) findViewById(R.id.fragment_manage_my_ad_full_page_detail_secondary_button);
        if (secondary != null) {
            secondary.setOnClickListener(secondaryClickListener);
        }

        Button view = (Button) findViewById(R.id.fragment_manage_my_ad_full_page_detail_view_button);
        view.setOnClickListener(viewClickListener);

        // Renew starts enabled only for expired adverts. Then the switch sets each status:
        // publishing disables all four buttons; expired leaves only renew; in progress turns off
        // renew and view and relabels primary; published turns off renew and relabels primary for
        // editing.
        renew.setEnabled(item.getStatus() == Status.EXPIRED);
        switch (item.getStatus()) {
            case PUBLISHING:
                renew.setEnabled(false);
                primary.setEnabled(false);
                delete.setEnabled(false);
                view.setEnabled(false);
                break;
            case EXPIRED:
                renew.setEnabled(true);
                primary.setEnabled(false);
                view.setEnabled(false);
                delete.setEnabled(false);
                break;
            case IN_PROGRESS:
                renew.setEnabled(false);
                view.setEnabled(false);
                primary.setText(R.string.complete_advert);
                break;
            case PUBLISHED:
                renew.setEnabled(false);
                primary.setText(getResources().getString(R.string.mma_full_page_edit_advert));
                break;
            default:
        }
    }

    /**
     * Shows "-" in place of a count; the toast appears only for live adverts, where a count is
     * expected.
     */
    public final void showViewsUnavailable(TextView views) {
        views.setText("-");
        if (item.getStatus() == Status.PUBLISHED) {
            Toast.makeText(getActivity(), R.string.problem_retrieving_view_count, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a SUCCESS status shows the count; missing stats, a missing status or any other status
     * all show the unavailable dash. Example: stats with SUCCESS and count 42 show "42".
     */
    public final void bindViewCount(ManageMyAdAdvert advert) {
        TextView views = (TextView) findViewById(R.id.fragment_manage_my_ad_full_page_ad_views);

        ManageMyAdAdvert.AdvertStats advertStats = advert.getAdvertStats();
        if (advertStats != null) {
            ManageMyAdAdvert.AdvertStats.AdvertStat viewStats = advertStats.getViews();
            ManageMyAdAdvert.AdvertStats.Status status = viewStats.getStatus();
            if (status != null) {
                switch (status) {
                    case SUCCESS:
                        views.setText(String.valueOf(viewStats.getCount()));
                        break;
                    default:
                        showViewsUnavailable(views);
                }
            } else {
                showViewsUnavailable(views);
            }
        } else {
            showViewsUnavailable(views);
        }

    }

    /**
     * A blank or null URL falls back to the no-image state instead of a download; otherwise the
     * full-size URI from ImageUriFormatter is loaded.
     */
    public final void loadMainImage(ContainedImageView image, MMAListItem item) {
        String imageUrl = item.getAdvert().getMainImageUrl();
        if (StringUtils.isNotBlank(imageUrl)) {
            ImageDownloadHelperKt.loadBitmap(image, ImageUriFormatter.getFullSizeImageUri(imageUrl));
        } else {
            image.setNoImage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            // Without arguments, item stays null.
            this.item = (MMAListItem) args.getSerializable("mmaFullPageDetailItemKey");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_my_ad_full_page_detail, container, false);

        NavigationRoute route = getApplication().getApplicationPreferences().getNavigationRoute();
        if (route != null) {
            channel = route.getChannel();
        }

        ATProgressBar progressBar = view.findViewById(R.id.fragment_manage_my_ad_full_page_detail_progress_bar);
        // The progress bar is built from item, so item must already be set by onCreate.
        progressBar.setProgressBar(new ManageMyAdReminderStatus(item));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Firing from onDestroy, after closeDetail, lets the list screen refresh once this detail
        // is gone; the event carries the deleted item.
        if (isDeleted) {
            fireEvent(SystemEvent.MANAGE_MY_AD_DETAIL_DELETED,
                    EventBus.createEventParam(EventKey.MMA_LIST_ITEM, item));
        }
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> parameters) {
        switch (systemEvent) {
            case POSITIVE_MMA_DELETE_PROMPT_CLICKED:
                // Passes the prompt's parameters on unchanged as the delete request.
                fireEvent(SystemEvent.REQUEST_DELETE_MANAGE_MY_AD, parameters);
                break;
            case DELETE_MANAGE_MY_AD_COMPLETE:
                // Set before closing, so that onDestroy can report the deletion.
                isDeleted = true;
                closeDetail();
                break;
            case START_POLA_ADVERT:
                ManageMyAdHelper.startAdvert(getFragmentManager(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Details are bound before buttons; both need the inflated view and item.
        bindDetails(view);
        bindButtons();
    }

}
