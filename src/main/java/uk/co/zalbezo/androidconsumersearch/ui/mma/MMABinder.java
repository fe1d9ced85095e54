/*
 * Binds the rows of the manage-my-ad list. bind picks the row kind from the holder's view type.
 * Advert rows get a status badge, a registration and derivative title, a formatted price, an
 * expiry reminder when published, a thumbnail and the shared click listener. The other row is an
 * action cell whose copy and click target depend on how many adverts there are. The nested
 * listeners turn clicks into system events on the EventBus plus page or link tracking, and delete
 * goes through a dialog keyed by the advert id.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountActionCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountContentCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.MMARecyclerViewClickListener;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

public class MMABinder {

    /**
     * Chooses which delete dialog to show from whether the advert is live, as given at
     * construction.
     */
    public static class DeleteAdListener implements View.OnClickListener {
        public final boolean live;
        public final ManageMyAdAdvert advert;
        public final EventBus eventBus;
        public final FragmentManager fragmentManager;

        public DeleteAdListener(EventBus eventBus, FragmentManager fm, ManageMyAdAdvert ad, boolean isLive) {
            this.eventBus = eventBus;
            this.fragmentManager = fm;
            this.advert = ad;
            this.live = isLive;
        }

        @Override
        public void onClick(View view) {
            // Handle advert delete
            if (!live) {
                // An incomplete advert gets a plain yes/no prompt, while a live one gets a
                // multi-choice dialog of delete reasons. Both report a confirm through
                // POSITIVE_MMA_DELETE_PROMPT_CLICKED with the advert id, and only the live dialog
                // also names an event for its negative button.
                LinkTrackerKt.trackDeleteIncompleteAd(eventBus);
                ATDialogFactory.showPromptDialogForMMADelete(R.string.delete_ad,
                        "Are you sure you wish to delete?", "Delete", "Cancel",
                        SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED,
                        fragmentManager, advert.getId());
            } else {
                LinkTracker.trackDeleteLiveAd(eventBus);
                ATDialogFactory.showMMAMultiChoiceDialog(R.string.mma_delete_dialog_title,
                                R.array.delete_ad_reasons,
                                SystemEvent.POSITIVE_MMA_DELETE_PROMPT_CLICKED,
                                fragmentManager,
                                true,
                                "Confirm",
                                "Cancel",
                                SystemEvent.LIVE_DELETE_PROMPT_NEGATIVE_CLICK,
                                advert.getId()
                );
            }
        }
    }

    public static class SeeAllListener implements View.OnClickListener {
        public final EventBus eventBus;

        public SeeAllListener(EventBus eventBus) {
            this.eventBus = eventBus;
        }

        @Override
        public void onClick(View view) {
            // Posts the see-all event first, then records the list page view and the see-all link
            // click.
            eventBus.activateSystemEvent(SystemEvent.MMA_SEE_ALL_FROM_LIST);
            PageTracker.trackManageMyAdListPage(eventBus);
            LinkTracker.trackMMASeeAll(eventBus);
        }
    }

    public static class SellAnotherListener implements View.OnClickListener {
        public final NavigationRoute route;
        public final EventBus eventBus;

        public SellAnotherListener(EventBus eventBus, NavigationRoute route) {
            this.eventBus = eventBus;
            this.route = route;
        }

        @Override
        public void onClick(View view) {
            // Passes the route's channel as the CHANNEL parameter of the open-sell event, then
            // tracks the new-advert link.
            eventBus.activateSystemEvent(SystemEvent.OPEN_SELL_PAGE, EventBus.createEventParam(EventKey.CHANNEL, route.getChannel()));
            LinkTracker.trackStartANewAdvert(eventBus, true);
        }
    }

    /**
     * Builds the title as "registration | derivative", dropping the registration and separator
     * when it is null, empty or whitespace. For "AB12 CDE" and "1.6 Sport" the title is "AB12 CDE
     * | 1.6 Sport", while a blank registration gives just "1.6 Sport".
     */
    public final void bindContentCell(AccountContentCellViewHolder holder, ManageMyAdAdvert advert) {
        String contentLine = "";

        final String registration = advert.getRegistration();
        if (StringUtils.isNotBlank(registration)) {
            contentLine += registration + " | ";
        }

        contentLine += advert.getFullDerivative();

        holder.getContentTitle().setText(contentLine);
        holder.getContentDescription().setText(AdvertUtil.getFormattedPrice(advert.getPriceInAdvert()));
    }

    public final void bindExpiryReminder(AccountContentCellViewHolder holder, ManageMyAdAdvert advert) {
        // The reminder uses the error colour when rebooking is allowed and the title colour
        // otherwise.
        int expireColor = advert.isRebookAllowed() ? R.color.ui_error : R.color.ui_title;
        int expireTime = advert.getNumberOfDaysToExpiry();

        ATTextView expiryText = holder.getContentReminder();
        Context context = expiryText.getContext();
        expiryText.setTextColor(ContextCompat.getColor(context, expireColor));

        Resources res = context.getResources();
        // The day count both chooses the plural form and fills the format argument, so 1 day and 5
        // days can use different wording.
        expiryText.setText(res.getQuantityString(R.plurals.mma_advert_expiry_text, expireTime, expireTime));
    }

    /**
     * The status text is always made visible. The expiry reminder is bound only for published
     * adverts; for other statuses any earlier reminder text is cleared.
     */
    public final void bindStatus(AccountContentCellViewHolder holder, MMAListItem item) {
        ATTextView statusText = holder.getStatusText();
        Context context = statusText.getContext();
        statusText.setVisibility(View.VISIBLE);
        // The RecyclerView reuses holders, so the reminder is cleared here and set again only for
        // PUBLISHED. This stops an old expiry text from showing under another status.
        holder.getContentReminder().setText("");

        // IN_PROGRESS and PUBLISHED share a white-on-title badge, PUBLISHING inverts it, and
        // EXPIRED uses white on the error colour.
        switch (item.getStatus()) {
            case IN_PROGRESS:
                statusText.setText(R.string.mma_incomplete);
                statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_title));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.ui_white));
                break;
            case PUBLISHING:
                statusText.setText(R.string.mma_processing);
                statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_white));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.ui_title));
                break;
            case PUBLISHED:
                statusText.setText(R.string.mma_published);
                statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_title));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.ui_white));
                bindExpiryReminder(holder, item.getAdvert());
                break;
            case EXPIRED:
                statusText.setText(R.string.mma_expired);
                statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_error));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.ui_white));
                break;
        }
    }

    public final void loadAdvertImage(ContainedImageView advertImage, ManageMyAdAdvert advert) {
        final String imageUrl = advert.getMainImageUrl();
        // A blank main image URL switches the cell to the grey no-image state instead of
        // downloading anything.
        if (StringUtils.isNotBlank(imageUrl)) {
            Resources res = advertImage.getContext().getResources();
            // Cell height and width come from dimension resources and go through
            // convertDpToPixels. They are then written into the image URL, so the request asks for
            // an image sized to the cell.
            final int overlayHeight = AndroidUtils.convertDpToPixels(res, (int) res.getDimension(R.dimen.account_item_cell_height));
            final int overlayWidth = AndroidUtils.convertDpToPixels(res, (int) res.getDimension(R.dimen.account_item_cell_width));
            final String resizedImageUrl = ImageUriFormatter.setWidthAndHeightOnImageUri(imageUrl, overlayWidth, overlayHeight);
            ImageDownloadHelperKt.loadBitmap(advertImage, resizedImageUrl);
            // FIT_CENTER scales the whole image into the cell without cropping.
            advertImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            advertImage.setNoImage();
        }
    }

    public void bind(RecyclerView.ViewHolder holder, MMAListItem item, List<MMAListItem> adverts, EventBus eventBus, NavigationRoute route, MMARecyclerViewClickListener clickListener) {
        // View type MULTIPLE_ITEM_CELL is the advert content cell, anything else is the action cell
        if (holder.getItemViewType() == ManageMyAdRecyclerViewAdapter.MULTIPLE_ITEM_CELL) {

            // A null item leaves the content cell as it was last bound.
            if (item != null) {
                AccountContentCellViewHolder contentHolder = (AccountContentCellViewHolder) holder;
                bindStatus(contentHolder, item);
                bindContentCell(contentHolder, item.getAdvert());
                loadAdvertImage(contentHolder.getContentImage(), item.getAdvert());

                // All content cells share the single click listener passed in, which is set again
                // on each bind.
                contentHolder.getAccountCell().setOnClickListener(clickListener);
            }

        } else {

            AccountActionCellViewHolder actionHolder = (AccountActionCellViewHolder) holder;
            String title;
            String copy;
            String button;

            // More than five adverts switch the action cell to see-all: with 6 adverts it reads
            // "See all", and with 5 or fewer it offers to sell another vehicle.
            if (adverts.size() > 5) {
                title = "You have more adverts";
                copy = "Sell another, edit or complete your adverts from here";
                button = "See all";

                // A new listener is set on every bind, so a recycled action cell does not keep the
                // other branch's click handler.
                actionHolder.getActionCell().setOnClickListener(new SeeAllListener(eventBus));
            } else {
                title = "Sell another vehicle?";
                copy = "Easily sell any vehicle you have saved with Auto Trader or sell any other vehicle.";
                button = "Sell another";

                actionHolder.getActionCell().setOnClickListener(new SellAnotherListener(eventBus, route));
            }

            actionHolder.getActionTitle().setText(title);
            actionHolder.getActionCopy().setText(copy);
            actionHolder.getActionButton().setText(button);

        }
    }
}
