/*
 * Fills a recycled search-result row with one advert's data and wires its click actions. `inflate`
 * builds the row once and caches its child views in a `SearchResultViewHolder` tag. `bind` is then
 * called for each result. It redraws the heavy parts (labels, prices, distance, images, media
 * info) only when the holder's advert id changes, but refreshes admin fees and the save button on
 * every call. Image width and height are static, so all rows share them. They come either from a
 * dimension resource on phones or from the first laid-out image view's width, with height always
 * three quarters of width. Clicks reach the rest of the app as system events, fired through the
 * view helper or the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOriginKt;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;
import uk.co.zalbezo.design.PriceIndicatorType;
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView;

/**
 * Binds `SearchResult` values into `SearchResultViewHolder` views for the results list and is
 * stateless apart from the two static image dimensions.
 */
public class SearchResultsRowBinder implements SearchResultBinder<SearchResultViewHolder, SearchResult> {
    /**
     * Shared by every row and every binder instance; zero in either means the size is not known
     * yet, which makes `hasImageSize` false and sends image loading through a post-layout
     * measurement.
     */
    public static int imageHeight;
    public static int imageWidth;

    @Override
    public Class<SearchResultViewHolder> getHolderType() {
        return SearchResultViewHolder.class;
    }

    /**
     * Returns true only when the holder was refilled for a different advert, so callers can tell a
     * full rebind from a refresh of the same row.
     */
    @Override
    public boolean bind(final ConsumerSearchApplication application, final SearchResultViewHolder holder,
                        final SearchResult searchResult, final SearchResultsViewHelper searchResultsViewHelper,
                        final SearchCriteria searchCriteria, final SearchResultsPageAdapter searchResultsPageAdapter,
                        SearchResultsPageManager searchResultsPageManager, EventBus eventBus, Channel channel) {
        // A null result leaves a placeholder row: content, save button and distance keep their
        // space (INVISIBLE), while the additional-listing label collapses (GONE).
        if (searchResult == null) {
            holder.getCellContent().setVisibility(View.INVISIBLE);
            holder.getSaveButton().setVisibility(View.INVISIBLE);
            holder.getAdvertDistance().setVisibility(View.INVISIBLE);
            holder.getAdditionalListing().setVisibility(View.GONE);
            return false;
        }
        holder.getCellContent().setVisibility(View.VISIBLE);
        // StringUtils.equals is null-safe, so two null ids count as equal; for example a holder
        // last showing advert "A" and a result "B" gives true and a full rebind, while "A" again
        // gives false and skips straight to admin fees and the save button.
        boolean rebindItem = !StringUtils.equals(searchResult.getAdvertId(), holder.getAdvertId());
        boolean isTablet = application.isTablet();
        if (rebindItem) {
            // The previous picture is cleared before the new id is stored, so a recycled row never
            // shows the old advert's image under the new title.
            holder.getAdvertImage().reset();
            holder.setAdvertId(searchResult.getAdvertId());
            bindCarType(holder, searchResult, application.getResources());
            bindWriteOffCategory(holder, searchResult);
            bindPrices(searchResult, holder, eventBus, searchCriteria, isTablet);
            // Distance is hidden for searches whose origin maps to DEEP_LINK; a null criteria
            // counts as not a deep link.
            boolean isDeepLink = searchCriteria != null && SearchOriginKt.from(searchCriteria.getSearchOrigin()) == SearchOrigin.DEEP_LINK;
            bindDistance(holder.getAdvertDistance(), searchResult, isDeepLink, isTablet);
            bindImages(searchResult, holder, application, isTablet);
            bindMediaInfo(holder, searchResult, isTablet);

            // The indicator view is null-checked because the layout lookup may find nothing; the
            // result's indicator enum name is mapped to the design library type through
            // `fromNativeString`.
            if (holder.getPriceIndicator() != null) {
                if (searchResult.getPriceIndicator() != null) {
                    PriceIndicatorType indicatorType = PriceIndicatorType.Companion.fromNativeString(searchResult.getPriceIndicator().name());
                    holder.getPriceIndicator().setPriceIndicatorType(indicatorType);
                } else {
                    holder.getPriceIndicator().setVisibility(View.GONE);
                }
            }
        }
        // These run on every bind, even for the same advert, so the admin-fees click uses the
        // current activity and the save button's checked state tracks the latest saved list.
        bindAdminFees(searchResult, holder, searchResultsViewHelper, application.getCurrentActivity());
        // Passing `rebindItem` means the click listener is replaced only when the advert changes,
        // while the checked state is refreshed each time.
        bindSaveButton(holder.getSaveButton(), searchResult, searchResultsViewHelper, searchCriteria, rebindItem);
        return rebindItem;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root layout attributes are not applied here;
        // the adapter attaches the view later.
        View convertView = inflater.inflate(R.layout.search_result_cell, null);

        // Create a holder for the view
        SearchResultViewHolder holder = new SearchResultViewHolder();
        // Each child view is looked up once here so `bind` never searches the tree; binders
        // null-check the optional ones (bullet points, attention grabber, price indicator, image
        // count, additional listing), so a lookup that finds nothing just leaves that part
        // unbound.
        holder.setCellContent(convertView.findViewById(R.id.cell_content));
        holder.setPricesContainer((ViewGroup) convertView.findViewById(R.id.search_result_prices_container));

        holder.setAdvertMonthlyPriceContainer(convertView.findViewById(R.id.advert_monthly_price_container));
        holder.setAdvertTotalPrice((TextView) convertView.findViewById(R.id.advert_total_price));

        holder.setAdvertMonthlyPrice((TextView) convertView.findViewById(R.id.advert_monthly_price));
        holder.setFinanceExample((TextView) convertView.findViewById(R.id.search_result_finance_example_link));

        holder.setAdvertTitle((TextView) convertView.findViewById(R.id.advert_title));
        holder.setAttentionGrabber((TextView) convertView.findViewById(R.id.advert_attention_grabber));
        holder.setAdvertCarType((TextView) convertView.findViewById(R.id.advert_car_type));

        holder.setAdvertImage((ContainedImageView) convertView.findViewById(R.id.advert_image));

        holder.setAdditionalListing((TextView) convertView.findViewById(R.id.additional_listing));
        holder.setAdvertDistance((TextView) convertView.findViewById(R.id.distance));

        holder.setSaveButton((CheckBox) convertView.findViewById(R.id.save_button));
        holder.setWriteOffCategory((LinearLayout) convertView.findViewById(R.id.write_off_icon));
        holder.setWriteOffText((TextView) convertView.findViewById(R.id.write_off_category));
        holder.setCategoryText((TextView) convertView.findViewById(R.id.cat_text));
        holder.setImageCount((TextView) convertView.findViewById(R.id.image_count));
        holder.setPriceIndicator((PriceIndicatorTextView) convertView.findViewById(R.id.price_indicator));
        holder.setVideoIconImageView(convertView.findViewById(R.id.video_icon));

        holder.setMediaOverlayLayout(convertView.findViewById(R.id.media_overlay_layout));
        holder.setLeftThumbnailImage((ContainedImageView) convertView.findViewById(R.id.advert_left_thumbnail_image));
        holder.setRightThumbnailImage((ContainedImageView) convertView.findViewById(R.id.advert_right_thumbnail_image));
        holder.setBulletPoints((TextView) convertView.findViewById(R.id.bullet_points));
        holder.setAdminFees((TextView) convertView.findViewById(R.id.admin_fees));
        holder.setRRPSaving((TextView) convertView.findViewById(R.id.saving));
        holder.setRRPValue((TextView) convertView.findViewById(R.id.rrp_value));
        holder.setRRPView(convertView.findViewById(R.id.rrp_view));

        // Link ViewHolder to the convertView, so it can be retrieved later
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * A null, empty or whitespace-only label hides the view with GONE and sets no listener, so a
     * stale listener from an earlier advert remains but cannot be reached while hidden.
     */
    public final void bindAdminFees(SearchResult searchResult, SearchResultViewHolder holder, SearchResultsViewHelper searchResultsViewHelper, AppCompatActivity currentActivity) {
        String adminFees = searchResult.getAdminFeesLabel();
        TextView adminFeesTextView = holder.getAdminFees();
        boolean shouldDisplayAdminFees = StringUtils.isNotBlank(adminFees);
        adminFeesTextView.setVisibility(shouldDisplayAdminFees ? View.VISIBLE : View.GONE);
        if (shouldDisplayAdminFees) {
            adminFeesTextView.setText(adminFees);
            // The lambda captures this call's activity and view helper, which is why admin fees
            // are rebound on every call rather than only on advert change.
            adminFeesTextView.setOnClickListener(view -> onAdminFeesClick(searchResult, searchResultsViewHelper, currentActivity, view));
        }
    }

    public final void onAdminFeesClick(SearchResult searchResult, SearchResultsViewHelper searchResultsViewHelper, AppCompatActivity currentActivity, View view) {
        showAdminFees(searchResult, searchResultsViewHelper, currentActivity);
    }

    /**
     * The tracking event is fired before the dialog opens; the dialog loads the result's
     * admin-fees URL using the activity's support fragment manager.
     */
    public final void showAdminFees(SearchResult searchResult, SearchResultsViewHelper searchResultsViewHelper, AppCompatActivity currentActivity) {
        searchResultsViewHelper.fireEvent(SystemEvent.TRACK_LINK,
                EventBus.createEventParam(EventKey.LINK_TRACK_DATA,
                        LinkTrackerKt.trackAdminFeesSearchResultsClick(searchResult.getChannel())));
        ATDialogFactory.showWebViewDialog(searchResult.getAdminFeesUrl(), currentActivity.getSupportFragmentManager());
    }

    /**
     * Only sets the text, which may be null; `bindPrices` decides the view's visibility right
     * after calling this.
     */
    public final void bindBulletPoints(SearchResult searchResult, SearchResultViewHolder holder) {
        String bulletPoints = searchResult.getBulletPoints();
        TextView bulletPointsTextView = holder.getBulletPoints();
        if (bulletPointsTextView != null) {
            bulletPointsTextView.setText(bulletPoints);
        }
    }

    /**
     * Fills title, attention grabber, total price, optional monthly finance price, bullet points
     * and the RRP and saving labels; every visibility and colour is set on both branches because
     * the holder may carry state from a different advert.
     */
    public final void bindPrices(SearchResult searchResult,
                   SearchResultViewHolder holder, EventBus eventBus,
                   SearchCriteria searchCriteria,
                   boolean newTablet) {
        // Backend strings go through `setHtmlText` so entities are unescaped before display.
        setHtmlText(holder.getAdvertTitle(), searchResult.getVehicleTitle());
        setHtmlText(holder.getAttentionGrabber(), searchResult.getAttentionGrabber());
        setHtmlText(holder.getAdvertTotalPrice(), searchResult.getFormattedPrice());
        Context context = holder.getCellContent().getContext();
        // The price colour is reset first because the RRP branch below may have turned it to the
        // error colour for a previous advert in this holder.
        holder.getAdvertTotalPrice().setTextColor(ContextCompat.getColor(context, R.color.ui_title));

        // The container is removed before being re-added at index 0 because a view with a parent
        // cannot be added again; repeated binds therefore keep it first rather than duplicating
        // it.
        if (searchCriteria != null && searchCriteria.isFinanceSearch()) {
            // For finance searches the monthly price container is moved to the top of the prices container
            holder.getPricesContainer().removeView(holder.getAdvertMonthlyPriceContainer());
            holder.getPricesContainer().addView(holder.getAdvertMonthlyPriceContainer(), 0);
        }

        // Without finance on the result, tablets use INVISIBLE so the empty slot keeps row columns
        // aligned, while phones use GONE to collapse it.
        if (searchResult.shouldDisplayFinanceOnResult()) {
            holder.getAdvertMonthlyPriceContainer().setVisibility(View.VISIBLE);
            holder.getAdvertMonthlyPrice().setText(searchResult.getQuoteToDisplay());
            // A new listener per rebind captures this result, criteria and bus, so the
            // finance-example link always opens the example for the advert now shown.
            holder.getFinanceExample().setOnClickListener(new RepresentativeExampleClickListener(searchResult, searchCriteria, eventBus));
        } else {
            holder.getAdvertMonthlyPriceContainer().setVisibility(newTablet ? View.INVISIBLE : View.GONE);
        }

        bindBulletPoints(searchResult, holder);

        if (holder.getBulletPoints() != null) {
            if (StringUtils.isBlank(searchResult.getBulletPoints())) {
                holder.getBulletPoints().setVisibility(View.GONE);
            } else {
                holder.getBulletPoints().setVisibility(View.VISIBLE);
            }
        }

        if (holder.getAttentionGrabber() != null) {
            if (StringUtils.isBlank(searchResult.getAttentionGrabber())) {
                holder.getAttentionGrabber().setVisibility(View.GONE);
            } else {
                holder.getAttentionGrabber().setVisibility(View.VISIBLE);
            }
        }

        String manufacturerRRP = searchResult.getFormattedManufacturerRRP();
        // A saving counts only when present and above zero, so a null or 0 saving hides both the
        // RRP and the saving labels.
        boolean hasManufacturerRRPSaving = searchResult.getManufacturerRRPSaving() != null && searchResult.getManufacturerRRPSaving() > 0;

        // For example, an RRP string with a saving of 500 and no finance on the result shows the
        // struck-through RRP and turns the total price to the error colour; any finance display
        // suppresses the RRP view.
        if (manufacturerRRP != null && hasManufacturerRRPSaving && !searchResult.shouldDisplayFinanceOnResult()) {
            holder.getRRPView().setVisibility(View.VISIBLE);
            holder.getRRPValue().setText(manufacturerRRP);
            // The strike-through bit is OR-ed into the existing paint flags so other text flags
            // are kept.
            holder.getRRPValue().setPaintFlags(holder.getRRPValue().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.getAdvertTotalPrice().setTextColor(ContextCompat.getColor(context, R.color.ui_error));
        } else {
            holder.getRRPView().setVisibility(View.GONE);
        }

        String manufacturerRRPSaving = searchResult.getFormattedManufacturerRRPSaving();
        // Unlike the RRP view, the saving label does not depend on finance display, only on a
        // positive saving and a formatted value.
        if (manufacturerRRPSaving != null && hasManufacturerRRPSaving) {
            holder.getRRPSaving().setVisibility(View.VISIBLE);
            // The formatted saving is inserted into a string resource, so the wording and
            // placement come from resources.
            String savingsString = context.getResources().getString(R.string.dealer_contribution_save_value_results, manufacturerRRPSaving);
            holder.getRRPSaving().setText(savingsString);
        } else {
            holder.getRRPSaving().setVisibility(View.GONE);
        }
    }

    /**
     * On phones the shared image size is set from a fixed dimension resource on every call; on
     * tablets it is left to post-layout measurement of the image view.
     */
    public final void bindImages(SearchResult searchResult,
                   SearchResultViewHolder holder,
                   Context context,
                   boolean newTablet) {
        if (!newTablet) {
            updateImageSize(context.getResources().getDimensionPixelSize(R.dimen.search_result_image_width));
        }

        List<String> thumbnailImageUrls = searchResult.getThumbnailImageUrls();

        int whiteRgb = ContextCompat.getColor(context, R.color.ui_white);
        int greyRgb = ContextCompat.getColor(context, R.color.ui_grey);

        String masterBigImage = searchResult.getMasterBigImage();
        // A blank master URL shows the placeholder instead of starting a download.
        if (StringUtils.isNotBlank(masterBigImage)) {
            loadMasterImage(holder, masterBigImage);
        } else {
            showNoImage(holder.getAdvertImage());
        }

        if (!newTablet) {
            // Thumbnails use list indexes 1 and 2; for example a list of size 2 gives a left URL
            // and a null right one, so the right slot gets a grey background and no image.
            if (thumbnailImageUrls != null && !thumbnailImageUrls.isEmpty()) {
                String thumbnailUrlLeft = thumbnailImageUrls.size() >= 2 && thumbnailImageUrls.get(1) != null ? thumbnailImageUrls.get(1) : null;
                String thumbnailUrlRight = thumbnailImageUrls.size() >= 3 && thumbnailImageUrls.get(2) != null ? thumbnailImageUrls.get(2) : null;

                if (searchResult.getMasterBigImage().isEmpty()) {
                    showNoImage(holder.getAdvertImage());
                }

                boolean hasThumbnailImageLeftBackground = StringUtils.isNotBlank(thumbnailUrlLeft);
                boolean hasThumbnailImageRightBackground = StringUtils.isNotBlank(thumbnailUrlRight);

                // White sits behind a slot that has a URL and grey behind an empty one; both
                // expressions give the same mapping.
                holder.getLeftThumbnailImage().setBackgroundColor(hasThumbnailImageLeftBackground ? whiteRgb : greyRgb);
                holder.getRightThumbnailImage().setBackgroundColor(!hasThumbnailImageRightBackground ? greyRgb : whiteRgb);
                // Drawables are cleared before loading so a recycled row does not show the
                // previous advert's thumbnails while new ones download.
                holder.getLeftThumbnailImage().setImageDrawable(null);
                holder.getRightThumbnailImage().setImageDrawable(null);
                holder.getLeftThumbnailImage().setVisibility(View.VISIBLE);
                holder.getRightThumbnailImage().setVisibility(View.VISIBLE);
                loadThumbnailImages(holder, thumbnailImageUrls);
            } else {
                // With no thumbnail list at all, both slots stay visible as grey blanks.
                showNoImage(holder.getAdvertImage());

                holder.getLeftThumbnailImage().setImageDrawable(null);
                holder.getRightThumbnailImage().setImageDrawable(null);

                holder.getLeftThumbnailImage().setBackgroundColor(greyRgb);
                holder.getRightThumbnailImage().setBackgroundColor(greyRgb);

                holder.getLeftThumbnailImage().setVisibility(View.VISIBLE);
                holder.getRightThumbnailImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same index rule as `bindImages`; a null URL makes `loadImage` hide that thumbnail,
     * and thumbnails are requested at the fixed thumbnail dimensions rather than the shared master
     * size.
     */
    public final void loadThumbnailImages(SearchResultViewHolder holder, List<String> thumbnailUrls) {
        ContainedImageView leftThumbnailImage = holder.getLeftThumbnailImage();
        ContainedImageView rightThumbnailImage = holder.getRightThumbnailImage();
        String imageUriLeft = thumbnailUrls.size() >= 2 && thumbnailUrls.get(1) != null ? thumbnailUrls.get(1) : null;
        String imageUriRight = thumbnailUrls.size() >= 3 && thumbnailUrls.get(2) != null ? thumbnailUrls.get(2) : null;
        loadImage(imageUriLeft, leftThumbnailImage, true);
        loadImage(imageUriRight, rightThumbnailImage, true);
    }

    /**
     * The additional-listing text is set only when a listing type exists; otherwise the view is
     * collapsed. The video icon follows `getHasVideo` and the image count is shown as plain text.
     */
    public final void bindMediaInfo(SearchResultViewHolder holder, SearchResult searchResult, boolean tablet) {
        boolean hasAdditionalListing = searchResult.getAdditionalListingType() != null;
        TextView additionalListing = holder.getAdditionalListing();
        if (additionalListing != null) {
            if (hasAdditionalListing) {
                additionalListing.setText(searchResult.getAdditionalListingLabel());
            }
            setVisible(additionalListing, hasAdditionalListing);
        }

        setVisible(holder.getVideoIconImageView(), searchResult.getHasVideo());

        if (holder.getImageCount() != null) {
            holder.getImageCount().setText(String.valueOf(searchResult.getImageCount()));
        }

        // On tablets the media overlay is made visible.
        if (tablet) {
            setVisible(holder.getMediaOverlayLayout(), true);
        }
    }

    /**
     * The checked state comes from the helper's record of saved adverts, not from the checkbox's
     * own toggle, so it reflects the saved list.
     */
    public final void updateSaveButtonState(final SearchResult searchResult, final SearchResultsViewHelper searchResultsViewHelper,
                   final CheckBox saveButton) {
        saveButton.setChecked(searchResultsViewHelper.isAdvertSaved(searchResult.getAdvertId()));
    }

    /**
     * A null checkbox is skipped. The listener is replaced only when the advert changed, since an
     * unchanged holder already holds a listener bound to this same advert.
     */
    public final void bindSaveButton(final CheckBox saveButton, final SearchResult searchResult,
                   final SearchResultsViewHelper searchResultsViewHelper,
                   final SearchCriteria searchCriteria,
                   final boolean hasAdvertChanged) {
        if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);

            if (hasAdvertChanged) {
                saveButton.setOnClickListener(view -> onSaveButtonClick(saveButton, searchResultsViewHelper, searchResult, searchCriteria, view));
            }

            updateSaveButtonState(searchResult, searchResultsViewHelper, saveButton);
        }
    }

    public final void onSaveButtonClick(CheckBox saveButton,
                   SearchResultsViewHelper searchResultsViewHelper,
                   SearchResult searchResult,
                   SearchCriteria searchCriteria,
                   View view) {
        toggleSavedAdvert(saveButton, searchResultsViewHelper, searchResult, searchCriteria);
    }

    /**
     * HTML entities in backend text are unescaped before display, so for example "&amp;" shows as
     * "&".
     */
    public final void setHtmlText(TextView textView, String value) {
        if (textView != null) {
            textView.setText(StringEscapeUtils.unescapeHtml4(value));
        }
    }

    /**
     * Null-safe and uses GONE for hidden, so hidden views take no space.
     */
    public final void setVisible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * At most one label is chosen, in priority order: the backend availability label, then
     * manufacturer approval (CARS channel only), then franchise approval.
     */
    public final void bindCarType(SearchResultViewHolder holder, SearchResult searchResult, Resources resources) {
        boolean isManufacturerApproved = searchResult.getManufacturerApproved() && Channel.CARS == searchResult.getChannel();

        TextView advertCarType = holder.getAdvertCarType();

        List<String> carTypes = new ArrayList<>();

        String labelFromBackend = searchResult.getBrandNewAvailabilityLabel();
        if (labelFromBackend != null && !labelFromBackend.isEmpty()) {
            // Upper-cased with the UK locale so the result does not depend on the device language;
            // for example "brand new" becomes "BRAND NEW".
            carTypes.add(labelFromBackend.toUpperCase(Locale.UK));
        } else if (isManufacturerApproved) {
            carTypes.add("MANUFACTURER APPROVED");
        } else if (searchResult.getFranchiseApproved()) {
            carTypes.add("FRANCHISE APPROVED");
        }

        if (!carTypes.isEmpty()) {
            // With a single entry the join returns it unchanged, so no separator appears.
            String carTypesString = StringUtils.join(carTypes, " | ");
            advertCarType.setVisibility(View.VISIBLE);
            advertCarType.setText(carTypesString);
        } else {
            advertCarType.setVisibility(View.GONE);
        }
    }

    /**
     * The write-off badge is always collapsed when finance is shown on the result; otherwise it
     * appears only for a non-blank category.
     */
    public final void bindWriteOffCategory(SearchResultViewHolder holder, SearchResult searchResult) {
        if (!searchResult.shouldDisplayFinanceOnResult()) {
            String writeOffCategory = searchResult.getWriteOffCategory();

            boolean hasWriteOffCategory = StringUtils.isNotBlank(writeOffCategory);
            if (hasWriteOffCategory) {
                // Text is written only when a category exists; the visibility call below covers
                // the blank case.
                holder.getWriteOffText().setText(writeOffCategory);
                holder.getCategoryText().setText(R.string.cat);
            }
            setVisible(holder.getWriteOffCategory(), hasWriteOffCategory);
        } else {
            setVisible(holder.getWriteOffCategory(), false);
        }
    }

    /**
     * Posted with a delay to turn the save checkbox back on after `toggleSavedAdvert` disables it.
     */
    public static class CheckBoxEnablerRunnable implements Runnable {

        public CheckBox checkBox;

        public CheckBoxEnablerRunnable(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void run() {
            checkBox.setEnabled(true);
        }
    }

    /**
     * The action is chosen from the helper's saved state at click time. A saved advert fires a
     * removal with a one-element id list; an unsaved one fires a save carrying id, channel and the
     * SAVE_ADVERT registration journey.
     */
    public final void toggleSavedAdvert(final CheckBox saveButton, final SearchResultsViewHelper searchResultsViewHelper, final SearchResult searchResult, SearchCriteria searchCriteria) {
        if (saveButton != null) {
            boolean isAdvertSaved = searchResultsViewHelper.isAdvertSaved(searchResult.getAdvertId());
            if (isAdvertSaved) {
                searchResultsViewHelper.fireEvent(SystemEvent.REQUEST_REMOVE_ADVERTS,
                        EventBus.createEventParam(EventKey.ADVERT_ID, Collections.singletonList(searchResult.getAdvertId())));
            } else {
                Map<EventKey, Object> eventParam = new HashMap<>();
                eventParam.put(EventKey.ADVERT_ID, searchResult.getAdvertId());
                eventParam.put(EventKey.CHANNEL, searchResult.getChannel());
                eventParam.put(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.SAVE_ADVERT);

                // With no criteria the tracking route falls back to SEARCH_CARS.
                NavigationRoute activityType = searchCriteria != null ? searchCriteria.getNavigationRoute() : NavigationRoute.SEARCH_CARS;
                PrestigeAdvertContext prestigeAdvertContext
                        = new PrestigeAdvertContext(searchResult.getAdvertId(),
                        searchResult.getChannel(),
                        searchResult.getRetailerId());
                // The tracker is fetched from Koin on each save click; save tracking happens
                // before the save event is fired, and only saves are tracked this way.
                PrestigeLinkTracker prestigeLinkTracker = (PrestigeLinkTracker) KoinJavaComponent.get(PrestigeLinkTracker.class);
                prestigeLinkTracker.trackPrestigeSaveAdvertFromSearchResults(activityType,
                        prestigeAdvertContext);

                searchResultsViewHelper.fireEvent(SystemEvent.REQUEST_SAVE_ADVERT, eventParam);
            }
            // Re-enable the button once the save animation has finished
            saveButton.setEnabled(false);
            saveButton.postDelayed(new CheckBoxEnablerRunnable(saveButton), searchResultsViewHelper.getInteger(R.integer.save_advert_animation_duration));
        }
    }

    /**
     * Builds "town (distance)" when a distance exists, otherwise just the town; for example
     * "Leeds" and "12 miles" give "Leeds (12 miles)", and a blank distance gives "Leeds".
     */
    public final void bindDistance(TextView distanceTextView, SearchResult searchResult, boolean isDeepLinkSearch, boolean newTablet) {
        if (distanceTextView != null) {
            String distance = searchResult.getDistanceFromPostcode();
            String town = searchResult.getTown();
            // When the row is hidden the text is left untouched, so it may still hold an earlier
            // advert's text while invisible.
            boolean shouldDisplay = updateDistanceVisibility(distanceTextView, isDeepLinkSearch, town);

            if (shouldDisplay) {
                String finalTownDistanceText = StringUtils.isNotBlank(distance) ? (town + " (" + "%s)") : town;
                String finalTownDistance = StringUtils.isNotBlank(distance) ? String.format(finalTownDistanceText, distance) : town;

                distanceTextView.setText(finalTownDistance);
            }
        }
    }

    /**
     * Shown only for a non-blank town outside deep-link searches. Hidden uses INVISIBLE, keeping
     * the row height stable, and the returned flag tells the caller whether to write text.
     */
    public final boolean updateDistanceVisibility(TextView distanceTextView, boolean isDeepLinkSearch, String town) {
        boolean shouldDisplay = StringUtils.isNotBlank(town) && !isDeepLinkSearch;
        distanceTextView.setVisibility(shouldDisplay ? View.VISIBLE : View.INVISIBLE);
        return shouldDisplay;
    }

    /**
     * With a known shared size the image loads at once; otherwise loading is posted to the view's
     * queue so it runs after layout, when a width can be read.
     */
    public final void loadMasterImage(SearchResultViewHolder holder, String masterImage) {
        ContainedImageView advertImage = holder.getAdvertImage();
        if (hasImageSize()) {
            loadImage(masterImage, advertImage, false);
        } else {
            // Wait for the view to be laid out so its width can be measured
            advertImage.post(new Runnable() {
                @Override
                public void run() {
                    loadImageWhenMeasured(masterImage, advertImage);
                }
            });
        }
    }

    /**
     * A width of 0 means the view is still unmeasured, and nothing is loaded in this pass. A
     * measured width becomes the shared size for all rows before loading, and a null URL hides the
     * image view.
     */
    public final void loadImageWhenMeasured(String masterImage, ContainedImageView advertImage) {
        if (masterImage != null) {
            int measuredWidth = advertImage.getWidth();
            if (measuredWidth != 0) {
                updateImageSize(measuredWidth);
                loadImage(masterImage, advertImage, false);
            }
        } else {
            advertImage.hideImageView();
        }
    }

    /**
     * The master image's layout height is set to the shared height, and the URI is rewritten with
     * the target size. For thumbnails (`renderForKeyline`) the target size comes from dimension
     * resources instead, and a null URI hides the view.
     */
    public final void loadImage(String uri, ContainedImageView imageView, boolean renderForKeyline) {
        if (!renderForKeyline) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = imageHeight;
        }

        Resources resources = imageView.getContext().getResources();
        int targetWidth;
        int targetHeight;
        if (renderForKeyline) {
            targetWidth = resources.getDimensionPixelSize(R.dimen.search_result_thumbnail_image_width);
            targetHeight = resources.getDimensionPixelSize(R.dimen.search_result_thumbnail_image_height);
        } else {
            targetWidth = imageWidth;
            targetHeight = imageHeight;
        }

        if (uri != null) {
            uri = ImageUriFormatter.setWidthAndHeightOnImageUri(uri, targetWidth, targetHeight);
            ImageDownloadHelperKt.loadBitmap(imageView, uri);
        } else {
            imageView.hideImageView();
        }
    }

    // Image height is three quarters of the measured width
    public static void updateImageSize(int measuredWidth) {
        imageWidth = measuredWidth;
        // The cast truncates, so a width of 400 gives 300 and a width of 401 gives 300 as well
        // (300.75 dropped).
        imageHeight = (int) (measuredWidth * 0.75);
    }

    /**
     * Clearing both values makes `hasImageSize` false, so the next image binding measures its view
     * again.
     */
    public static void resetImageSize() {
        imageWidth = 0;
        imageHeight = 0;
    }

    /**
     * Both values must be positive, because a zero height would collapse the image and a zero
     * width would request a zero-sized image.
     */
    public final boolean hasImageSize() {
        return imageHeight > 0 && imageWidth > 0;
    }

    /**
     * Shows the placeholder and cancels any download still running for this view, so a late bitmap
     * from a recycled advert cannot replace it. The view's height is then set from the shared
     * size, or measured after layout when no size is known yet.
     */
    public final void showNoImage(ContainedImageView imageView) {
        imageView.setNoImage();
        ImageDownloadHelperKt.cancelTask(imageView);

        if (!hasImageSize()) {
            imageView.post(new PostImageRenderRunnable(imageView));
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = imageHeight;
            imageView.requestLayout();
        }
    }

    /**
     * Measures the view after layout, stores the width as the shared size and sizes the
     * placeholder to the derived height; a width of 0 leaves everything unchanged.
     */
    public static class PostImageRenderRunnable implements Runnable {
        public final ContainedImageView imageView;

        public PostImageRenderRunnable(ContainedImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void run() {
            int measuredWidth = imageView.getWidth();
            if (measuredWidth != 0) {
                updateImageSize(measuredWidth);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = getImageHeight();
                imageView.requestLayout();
            }
        }
    }

    public static int getImageHeight() {
        return imageHeight;
    }

    /**
     * Opens the representative finance example for one advert; its fields are set once in the
     * constructor by `bindPrices` for the advert bound at that time.
     */
    public static class RepresentativeExampleClickListener implements View.OnClickListener {
        public SearchResult result;
        public SearchCriteria criteria;
        public EventBus bus;

        public RepresentativeExampleClickListener(SearchResult result, SearchCriteria criteria, EventBus bus) {
            this.result = result;
            this.criteria = criteria;
            this.bus = bus;
        }

        @Override
        public void onClick(View v) {
            // The request carries the advert id and the result of `SearchCriteriaUtil.copy` on the
            // criteria.
            RepresentativeExampleRequestData data = new RepresentativeExampleRequestData(
                    result.getAdvertId(),
                    SearchCriteriaUtil.copy(criteria)
            );
            Map<EventKey, Object> eventParam = EventBus.createEventParam(EventKey.REPRESENTATIVE_REQUEST_DATA, data);
            // Link-tracking data is added to the same map so the launch event and its tracking
            // travel together.
            eventParam.put(EventKey.LINK_TRACK_DATA, LinkTracker.representativeExample(result.getChannel()));
            bus.activateSystemEvent(SystemEvent.LAUNCH_REPRESENTATIVE_EXAMPLE_ACTIVITY, eventParam);
        }
    }
}
