/*
 * Shows one virtual-stock car advert and lets the user pick colours, extras and a dealer before
 * asking for a quote. onCreate reads the derivative id from the activity intent and restores any
 * saved advert and selections. onViewCreated then either fires REQUEST_VIRTUAL_STOCK_ADVERT and
 * waits for VIRTUAL_STOCK_RETRIEVED in onEvent, or fills the views straight away from the restored
 * advert. Every populate step reads the shared advert field, so none may run before it is set.
 * Colour ticks live in this fragment, while the extras and dealer choices live in their adapters;
 * all are saved on recreation and bundled into the quote fragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.domain.virtualstock.VirtualStockAdvert;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.TimedFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock.NextAndPreviousDelegate;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs.TechSpecSectionListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.search.AdvertDisplayType;
import uk.co.zalbezo.androidconsumersearch.ui.widget.SlidingListView;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment;

/**
 * As a TimedFragment, isReady, getPingRepeatSeconds and pagePing drive the page timer, which is
 * started in onAdvertRetrieved once an advert has arrived.
 */
public class VirtualStockFragment extends BaseFragment implements TimedFragment {

    /**
     * Names of the ticked colours, which can include "Other". ColourToggleListener adds and
     * removes names here, and each newly retrieved advert resets the list to empty.
     */
    private ArrayList<String> selectedColours = new ArrayList<>();
    /**
     * Only holds the selection restored from saved state, which populateExtras hands to the extras
     * adapter. The live selection is read back from that adapter when saving state or launching a
     * quote.
     */
    private ArrayList<String> selectedExtras = new ArrayList<>();
    /**
     * Null until it is restored from saved state or delivered by the retrieve event. Most methods
     * below dereference it without checking.
     */
    private VirtualStockAdvert advert;
    private VirtualStockExtrasListAdapter extrasAdapter;
    private VirtualStockDealerListAdapter dealerAdapter;
    private TechSpecSectionListAdapter techSpecAdapter;
    private String derivativeId;
    /**
     * Index of the tech spec section to open. It defaults to 0 and is pushed into the tech spec
     * adapter before the list is bound.
     */
    private int selectedTechSpecSection = 0;

    /**
     * Dealer restored from saved state and applied to the dealer adapter. The current choice is
     * always read from the adapter, not from this field.
     */
    private DealerContactDetails selectedDealer;
    /**
     * Whether the extras drop-down is expanded. The toggle listener flips it, and populateExtras
     * uses it to reopen the list after recreation.
     */
    private boolean extrasListOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The derivative id is sent in the advert request and later forwarded to the quote
        // fragment.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            derivativeId = intent.getStringExtra("keyDerivativeId");
        }

        // These keys match the ones written in onSaveInstanceState. The casts are unchecked
        // because Bundle returns plain Serializable values.
        if (savedInstanceState != null) {
            selectedColours = (ArrayList<String>) savedInstanceState.getSerializable("keySelectedColours");
            selectedExtras = (ArrayList<String>) savedInstanceState.getSerializable("keySelectedExtras");
            advert = (VirtualStockAdvert) savedInstanceState.getSerializable("keyVirtualStockAdvert");
            selectedDealer = (DealerContactDetails) savedInstanceState.getSerializable("keySelectedDealer");
            extrasListOpen = savedInstanceState.getBoolean("keyExtrasListOpen");
            // Bundle.getInt gives 0 when the key was never written, which matches the field's
            // default section.
            selectedTechSpecSection = savedInstanceState.getInt("keySelectedTechSpecSection");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_virtual_stock, container, false);
    }

    @Override
    public boolean isReady() {
        // The page timer only counts as ready once an advert is loaded, because pagePing reports
        // that advert.
        return advert != null;
    }

    @Override
    public int getPingRepeatSeconds() {
        // Before an advert exists, pings fall back to a 10 second interval; after that the advert
        // sets the interval.
        return advert != null ? advert.getPagePingRepeatSeconds() : 10;
    }

    @Override
    public void pagePing() {
        LinkTracker.trackVirtualStockPing(getEventBus(), advert);
    }

    /**
     * Shows the hero image cropped to fill its frame, or the view's no-image state when the advert
     * has no image URL.
     */
    private void loadHeroImage(){
        String heroImageUrl = advert.getImageUrl();
        ContainedImageView heroImageView = (ContainedImageView) findViewById(R.id.virtual_stock_image);
        ImageView containedImage = (ImageView) heroImageView.findViewById(R.id.contained_image);
        containedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (heroImageUrl != null) {
            ImageDownloadHelperKt.loadBitmap(heroImageView, heroImageUrl);
        } else {
            heroImageView.setNoImage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This listener is wired before any advert is loaded. The button only becomes visible in
        // populateDealers when there are retailers, and that is also when dealerAdapter is
        // created.
        view.findViewById(R.id.get_a_quote).setOnClickListener(getAQuoteClickListener);
        Intent intent = getActivity().getIntent();

        // The next/previous delegate needs the list index, which may be absent because it is read
        // as a nullable Integer, and whether the user came from saved adverts.
        if (intent != null) {
            boolean fromSavedAdverts = intent.getBooleanExtra(StorageKey.FROM_SAVED_ADVERTS.name(), false);
            Integer index = (Integer) intent.getSerializableExtra(StorageKey.NEXT_AND_PREVIOUS_INDEX.name());
            NextAndPreviousDelegate delegate = new NextAndPreviousDelegate(getApplication(), getSearchCriteriaFromSearchManager(), AdvertDisplayType.VIRTUAL_STOCK, index, true, fromSavedAdverts, false);
            registerFragmentDelegate(delegate, view, savedInstanceState);
        }

        // On a fresh start, show the spinner and request the advert; the reply arrives through
        // onEvent. After a restore, the saved advert is shown at once with no new request.
        if (advert == null) {
            showLoading(true);
            Map<EventKey, Object> eventParams = new HashMap<>();
            eventParams.put(EventKey.DERIVATIVE_ID, derivativeId);
            eventParams.put(EventKey.SEARCH_CRITERIA, getSearchCriteriaFromSearchManager());
            fireEvent(SystemEvent.REQUEST_VIRTUAL_STOCK_ADVERT, eventParams);
        } else {
            populateViews();
            updateActionBarConfig();
            showLoading(false);
        }
    }

    /**
     * Swaps the content and the spinner. It does nothing once the view is gone, since the retrieve
     * event can arrive after the view has been torn down.
     */
    private void showLoading(boolean show) {
        View root = getView();
        if (root != null) {
            root.findViewById(R.id.virtual_stock_view).setVisibility(show ? View.GONE : View.VISIBLE);
            root.findViewById(R.id.virtual_stock_loading).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        List<SystemEvent> eventsList = new ArrayList<>();
        eventsList.add(SystemEvent.VIRTUAL_STOCK_RETRIEVED);
        eventsList.add(SystemEvent.DEALER_CHOICE_CHANGED);
        return eventsList;
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
        switch (event) {
            case VIRTUAL_STOCK_RETRIEVED:
                onAdvertRetrieved(eventParams);
                break;
            default:
                break;
        }
    }

    /**
     * A network error shows a pop-up and finishes the whole activity. If there is no error but the
     * advert is null, nothing changes and the spinner stays visible.
     */
    private void onAdvertRetrieved(Map<EventKey, Object> eventParams) {
        String networkError = (String) eventParams.get(EventKey.NETWORK_ERROR);

        if (networkError != null) {
            AndroidUtils.displayPopUpMessage(getActivity(), networkError, false);
            getActivity().finish();
        } else {
            advert = (VirtualStockAdvert) EventBus.getParameter(EventKey.VIRTUAL_STOCK_ADVERT, eventParams);

            if (advert != null) {
                // Colour ticks are cleared so names chosen for an earlier advert do not show as
                // ticked on this one.
                selectedColours = new ArrayList<>();
                NestedScrollView view = (NestedScrollView) findViewById(R.id.virtualStockScrollView);
                // The outer scroll position, the app bar and the inner selections scroll view are
                // reset together so a newly loaded advert opens at the top. The app bar is
                // expanded without animation. All of this only happens when the outer scroll view
                // exists in the current layout.
                if (view != null) {
                    view.scrollTo(0, 0);
                    AppBarLayout layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
                    if (layout != null) {
                        layout.setExpanded(true, false);
                    }
                    ScrollView innerSv = (ScrollView) findViewById(R.id.virtual_stock_selections_scroll_view);
                    if (innerSv != null) {
                        innerSv.scrollTo(0, 0);
                    }
                }
                populateViews();
                // The page timer starts only here, on a real retrieval, and not when a restored
                // advert is shown in onViewCreated.
                startPageTimer();
                updateActionBarConfig();
                showLoading(false);
                PageTracker.trackVirtualStockAdvert(getEventBus(), advert);
            }
        }
    }

    /**
     * Each populate step reads advert, so callers must have set it. The steps are independent of
     * one another apart from sharing that field and the root view.
     */
    private void populateViews() {
        loadHeroImage();
        setToolbarTitle();
        populateSummary();
        populateColours();
        populateExtras();
        populateDealers();
        populateReviews();
        populateSpecs();
        populateTechSpecs();
        populateManufacturer();
        updateActionBarConfig();
    }

    /**
     * The adapter is created even when the list view is missing, so onSaveInstanceState can still
     * read the selected section from it. The restored section is applied before the adapter is
     * bound.
     */
    private void populateTechSpecs() {
        ArrayList<TechSpecSection> specs = advert.getTechSpecs();
        techSpecAdapter = new TechSpecSectionListAdapter(getActivity(), R.layout.list_item_tech_spec_section, specs);
        SlidingListView list = (SlidingListView) findViewById(R.id.virtual_stock_tech_specs);

        techSpecAdapter.setCurrentSelected(selectedTechSpecSection);
        if (list != null) {
            techSpecAdapter.resetViews(list);
            list.setAdapter(techSpecAdapter);
        }
    }

    /**
     * The badge is only loaded when the advert has a logo URL; otherwise the view is left as it
     * is.
     */
    private void populateManufacturer() {
        getTextView(R.id.virtual_stock_manufacturer_name).setText(advert.getMake());
        getTextView(R.id.virtual_stock_manufacturer_description).setText(advert.getManufacturerDescription());
        ContainedImageView image = (ContainedImageView) findViewById(R.id.virtual_stock_manufacturer_badge);
        String oemImageUrl = advert.getOemLogoUrl();
        if (oemImageUrl != null) {
            ImageDownloadHelperKt.loadBitmap(image, oemImageUrl);
        }
    }

    /**
     * Units are added only to non-null values, and null becomes "" so setSpecValue shows "-". For
     * example, litres "1.6" shows "1.6 litre", while null shows "-". The tax line always gets "
     * first year" after the formatted price.
     */
    private void populateSpecs() {
        String litres = advert.getSizeLitres();
        setSpecValue(R.id.virtual_stock_engine_size_value, litres != null ? litres + " litre" : "");
        setSpecValue(R.id.virtual_stock_boot_size_value, advert.getBootSize());
        setSpecValue(R.id.virtual_stock_insurance_value, advert.getInsuranceGroup());
        setSpecValue(R.id.virtual_stock_tax_value, AdvertUtil.getFormattedPrice(advert.getAnnualTaxRate()) + " first year");
        setSpecValue(R.id.virtual_stock_gearbox_value, advert.getTransmission());
        setSpecValue(R.id.virtual_stock_zero_to_sixty_value, advert.getZeroToSixty());
        setSpecValue(R.id.virtual_stock_seats_value, advert.getSeats());
        setSpecValue(R.id.virtual_stock_doors_value, advert.getDoors());
        String mpg = advert.getCombinedFuelConsumption();
        setSpecValue(R.id.virtual_stock_fuel_type_value, mpg != null ? mpg + " mpg" : "");
    }

    /**
     * StringUtils.isNotEmpty is false for both null and "", so either one is shown as "-".
     */
    private void setSpecValue(int viewId, String value) {
        if (!StringUtils.isNotEmpty(value)) {
            value = "-";
        }
        getTextView(viewId).setText(value);
    }

    /**
     * Each review block, expert and owner, is hidden completely when its rating is null. Otherwise
     * it shows the stars, the numeric rating and a tracked link.
     */
    private void populateReviews() {
        View root = getView();

        if (root != null) {
            String aboutText = getResources().getString(R.string.about_the_make_model, advert.getMake(), advert.getModel());
            TextView aboutTextView = getTextView(R.id.about_the_make_model, root);

            if (aboutTextView != null){
                aboutTextView.setText(aboutText);
            }

            RatingBar expertRating = (RatingBar) root.findViewById(R.id.virtual_stock_expert_review_stars);
            Double advertExpertReviewRating = advert.getExpertReviewRating();
            if (advertExpertReviewRating != null) {
                expertRating.setRating(advertExpertReviewRating.floatValue());
                getTextView(R.id.virtual_stock_expert_review_rating).setText(String.valueOf(advert.getExpertReviewRating()));
                // The review URL is read from the advert when the link is clicked, so it reflects
                // whichever advert is loaded at that moment.
                getTextView(R.id.virtual_stock_expert_review_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkTrackData trackData = LinkTracker.virtualStockExpertReviewLinkTrack();
                        // The link tracking data travels with the URL in the same event, so
                        // opening the page and tracking it are handled together by the
                        // OPEN_WEB_PAGE listener.
                        Map<EventKey, Object> params = EventBus.createEventParam(EventKey.URL, advert.getExpertReviewUrl());
                        params.put(EventKey.LINK_TRACK_DATA, trackData);
                        fireEvent(SystemEvent.OPEN_WEB_PAGE, params);
                    }
                });
            } else {
                root.findViewById(R.id.virtual_stock_expert_reviews).setVisibility(View.GONE);
            }

            RatingBar ownerRating = (RatingBar) root.findViewById(R.id.virtual_stock_owner_reviews_stars);
            Double advertOwnerReviewsRating = advert.getOwnerReviewsRating();
            if (advertOwnerReviewsRating != null) {
                ownerRating.setRating(advertOwnerReviewsRating.floatValue());
                getTextView(R.id.virtual_stock_owner_reviews_rating).setText(String.valueOf(advertOwnerReviewsRating));
                // The owner review count is formatted into a string resource.
                String reviewCountText = root.getContext().getString(R.string.virtual_stock_reviews_number, advert.getOwnerReviewCount());
                getTextView(R.id.virtual_stock_owner_reviews_count).setText(reviewCountText);
                // The owner reviews screen is launched through the event bus, with the whole
                // advert as its parameter.
                root.findViewById(R.id.virtual_stock_owner_reviews_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkTracker.trackVirtualStockOwnerReviews(getEventBus());
                        Map<EventKey, Object> event = EventBus.createEventParam(EventKey.VIRTUAL_STOCK_ADVERT, advert);
                        fireEvent(SystemEvent.LAUNCH_OWNER_REVIEWS_ACTIVITY, event);
                    }
                });
            } else {
                root.findViewById(R.id.virtual_stock_owner_reviews).setVisibility(View.GONE);
            }

        }
    }

    /**
     * With no retailers, the quote button, dealer picker, colour disclaimer and selection options
     * are all hidden. Otherwise they are shown, and a fresh dealer adapter is bound with the
     * restored dealer applied. getRetailers must not return null.
     */
    private void populateDealers() {
        View root = getView();
        if (root != null) {
            List<DealerContactDetails> dealers = advert.getRetailers();
            if (dealers.isEmpty()) {
                // hide dealer and GAQ view.
                root.findViewById(R.id.get_a_quote).setVisibility(View.GONE);
                root.findViewById(R.id.select_dealer_view).setVisibility(View.GONE);
                hideSelectionOptions(root);

            } else {
                root.findViewById(R.id.get_a_quote).setVisibility(View.VISIBLE);
                root.findViewById(R.id.select_dealer_view).setVisibility(View.VISIBLE);
                root.findViewById(R.id.colours_disclaimer_text).setVisibility(View.VISIBLE);
                root.findViewById(R.id.virtual_stock_selection_options).setVisibility(View.VISIBLE);
                GridView dealerList = (GridView) root.findViewById(R.id.dealers_list);
                // The adapter serves as both the grid's data source and its click handler, so a
                // tap on a dealer updates the selection the quote button reads.
                dealerAdapter = new VirtualStockDealerListAdapter(getActivity(), dealerList, dealers, getResources().getBoolean(R.bool.isTabletSevenInchPortrait));
                dealerList.setAdapter(dealerAdapter);
                dealerList.setOnItemClickListener(dealerAdapter);
                dealerAdapter.setSelectedDealer(selectedDealer);
                // Measuring happens after the adapter is bound and the selection applied, so it
                // works on the final item set.
                dealerAdapter.measureListView();
            }
        }
    }

    /**
     * Colour and extras choices are pointless without a dealer to quote, so they are hidden along
     * with the dealer views.
     */
    private void hideSelectionOptions(View root) {
        root.findViewById(R.id.colours_disclaimer_text).setVisibility(View.GONE);
        root.findViewById(R.id.virtual_stock_selection_options).setVisibility(View.GONE);
    }

    /**
     * A new adapter is built on every populate. If the list was open before recreation, the
     * expanded state and minus icon are restored and the height is fixed. fixListHeight works
     * through the adapter directly, so it does not need the list to be bound first.
     */
    private void populateExtras() {
        View root = getView();

        if (root != null) {
            ListView listView = (ListView) root.findViewById(R.id.extras_list);
            TextView addExtras = (TextView) root.findViewById(R.id.add_extras_drop_down);
            addExtras.setOnClickListener(extrasDropDownClickListener);
            extrasAdapter = new VirtualStockExtrasListAdapter(getActivity(), advert.getAdditionalExtras());
            if (extrasListOpen) {
                listView.setVisibility(View.VISIBLE);
                root.findViewById(R.id.select_extras_text).setVisibility(View.VISIBLE);
                addExtras.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);
                fixListHeight(listView, extrasAdapter);
            }
            listView.setAdapter(extrasAdapter);
            listView.setOnItemClickListener(extrasAdapter);
            // The restored extras are applied after the adapter is bound. From then on the adapter
            // holds the live selection.
            extrasAdapter.setSelectedExtras(selectedExtras);
        }
    }

    /**
     * Gives the list an explicit height equal to all rows plus the dividers between them, so it
     * lays out at full length instead of scrolling on its own. Each row is measured with
     * unspecified specs. For example, 3 rows of 48px with a 2px divider give 144 + 2 × 2 = 148px.
     */
    private void fixListHeight(ListView listView, BaseAdapter listAdapter) {
        int totalHeight = 0;
        int itemCount = listAdapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * The list's current visibility is taken as the truth and flipped. Opening is tracked and
     * closing is not. The height is recomputed either way, and extrasListOpen is updated to match
     * so the state survives recreation.
     */
    private View.OnClickListener extrasDropDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View root = getView();
            if (root != null) {
                ListView listView = (ListView) root.findViewById(R.id.extras_list);
                boolean isOpen = listView.getVisibility() == View.VISIBLE;
                // The clicked view is the drop-down itself, and findViewById returns the view
                // itself when its id matches, so this gets the same TextView.
                TextView addExtras = (TextView) view.findViewById(R.id.add_extras_drop_down);
                if (isOpen) {
                    listView.setVisibility(View.GONE);
                    root.findViewById(R.id.select_extras_text).setVisibility(View.GONE);
                    addExtras.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_blue, 0, 0, 0);
                } else {
                    LinkTracker.trackVirtualStockAddExtras(getEventBus());
                    listView.setVisibility(View.VISIBLE);
                    root.findViewById(R.id.select_extras_text).setVisibility(View.VISIBLE);
                    addExtras.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);
                }
                fixListHeight(listView, extrasAdapter);
                extrasListOpen = !isOpen;
            }
        }
    };


    /**
     * Lays the colours out in a grid of 4 columns, or 8 on seven-inch portrait tablets, with rows
     * = ceil(count / cols). Every cell of the last row is filled, and cells past the real colours
     * go to the "Other" option. For example, 7 colours in 4 columns give 2 rows and 8 cells: cells
     * 0–6 are real colours and cell 7 is a padding cell. 8 colours give 2 rows with no padding
     * cell.
     */
    private void populateColours() {
        TableLayout colourTable = (TableLayout) findViewById(R.id.car_colour_table);
        List<VirtualStockAdvert.Colour> colours = advert.getColours();

        if (colourTable != null && colours != null) {
            // Clearing the table first stops a second populate, such as after a new advert
            // arrives, from adding a duplicate set of rows.
            colourTable.removeAllViews();

            int colourCount = colours.size();
            int cols = 4;
            TableRow tableRow = null;

            if (getResources().getBoolean(R.bool.isTabletSevenInchPortrait)) {
                cols = 8;
            }

            int rows = colourCount / cols + (colourCount % cols == 0 ? 0 : 1);
            int rowsRemaining = rows;
            TableRow.LayoutParams params = null;

            for (int i = 0; i < rows * cols; i++) {
                // A new row starts at every multiple of cols, and rowsRemaining stops any extra
                // row being created beyond the computed count.
                if (rowsRemaining > 0 && (i % cols) == 0) {
                    tableRow = new TableRow(getActivity());
                    params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(params);
                    colourTable.addView(tableRow);
                    rowsRemaining--;
                }
                if (i < colourCount) {
                    addColourView(colours.get(i), tableRow, i, params, true);
                } else {
                    addColourView(colours.get(i - 1), tableRow, i, params, false);
                }
            }
        }
    }

    /**
     * Builds one colour cell. A listed colour gets its circle and tick tinted from the colour's
     * RGB values, its name as the label, and a border when the name is "White". A padding cell
     * becomes the "Other" option only when the advert allows it. In either case the tick starts
     * visible if the colour's name is already selected.
     */
    private void addColourView(VirtualStockAdvert.Colour colour, TableRow tableRow, int position, TableRow.LayoutParams params, boolean listedOption) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.stock_colour_layout, null);
        ImageView colourImage = (ImageView) view.findViewById(R.id.virtual_stock_colour_circle);
        ImageView tickImage = (ImageView) view.findViewById(R.id.colour_tick);

        if (listedOption) {
            // From position 5 onward, the current row's shared layout params get a 40 top margin
            // and are re-applied to the row.
            if (position > 4) {
                params.setMargins(0, 40, 0, 0);
                tableRow.setLayoutParams(params);
            }
            colourImage.setColorFilter(Color.rgb(colour.getCircleRed(), colour.getCircleGreen(), colour.getCircleBlue()));
            tickImage.setColorFilter(Color.rgb(colour.getTickRed(), colour.getTickGreen(), colour.getTickBlue()));
            ((TextView) view.findViewById(R.id.virtual_stock_colour)).setText(colour.getColourName());

            if (colour.getColourName().equalsIgnoreCase("White")) {
                view.findViewById(R.id.circle_border).setVisibility(View.VISIBLE);
            }
        } else {
            if (advert.isShowOtherColour()) {
                colourImage.setImageResource(R.drawable.other_colour_circle);
                ((TextView) view.findViewById(R.id.virtual_stock_colour)).setText(R.string.other);
                tickImage.setColorFilter(Color.BLACK);
                // The padding cell gets a new colour named "Other", so both its selection check
                // and its click listener use that name instead of the neighbouring real colour's
                // name.
                colour = new VirtualStockAdvert.Colour();
                colour.setColourName("Other");
            }
        }

        for (String selectedColour : selectedColours) {
            if (selectedColour.equals(colour.getColourName())) {
                tickImage.setVisibility(View.VISIBLE);
            }
        }

        // The listener is keyed only by the colour name, so two cells with the same name would
        // share one selection.
        view.setOnClickListener(new ColourToggleListener(colour.getColourName()));
        tableRow.addView(view);
    }

    /**
     * Fills the make, the model/derivative line and the formatted price. The price info view, when
     * present, opens a dialog with the advert's price tooltip inside a child fragment container.
     */
    private void populateSummary() {
        getTextView(R.id.stock_make).setText(advert.getMake());
        String derivativeSummary = getString(R.string.virtual_stock_model_derivative, advert.getModel(), advert.getDerivative());
        getTextView(R.id.stock_model_derivative).setText(derivativeSummary);
        getTextView(R.id.price).setText(AdvertUtil.getFormattedPrice(advert.getPrice()));
        View priceInfo = findViewById(R.id.price_info);

        if (priceInfo != null) {
            priceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoDialogFragment dialogFragment = new InfoDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("keyDialogMessage", advert.getPriceTooltipText());
                    args.putInt("keyDialogTitle", R.string.pricing);
                    dialogFragment.setArguments(args);
                    FragmentHelper.launchFragmentInContainer(getChildFragmentManager(), dialogFragment, R.id.virtual_stock_price_info_container, true, true);
                }
            });
        }
    }


    private void setToolbarTitle() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(buildTitle());
        }
    }

    /**
     * Joins make, model and name with spaces. A null part shows up as the text "null", because
     * that is how Java string concatenation works.
     */
    private String buildTitle() {
        return advert.getMake() + " " + advert.getModel() + " " + advert.getName();
    }

    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        ActionBarConfiguration config = new ActionBarConfiguration();
        if (advert != null) {
            config.setTitle(buildTitle());
        }
        return config;
    }

    /**
     * Membership of the name in selectedColours is the only toggle state. Selecting shows the tick
     * and pops it from 1.3 back to 1.0. Deselecting pops it to 1.3 and then shrinks it to 0, so it
     * stays VISIBLE but at zero scale.
     */
    class ColourToggleListener implements View.OnClickListener {

        private String colourName;

        ColourToggleListener(String colourName) {
            this.colourName = colourName;
        }

        @Override
        public void onClick(View v) {
            View tick = v.findViewById(R.id.colour_tick);
            if (!selectedColours.contains(colourName)) {
                tick.setVisibility(View.VISIBLE);
                selectedColours.add(colourName);
                animateScale(tick, 1.3f, 1.0f);
            } else {
                selectedColours.remove(colourName);
                animateScale(tick, 1.3f, 0.0f);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("keyVirtualStockAdvert", advert);
            outState.putSerializable("keySelectedColours", selectedColours);
            if (extrasAdapter != null) {
                outState.putSerializable("keySelectedExtras", extrasAdapter.getSelectedExtras());
            }
            if (dealerAdapter != null) {
                outState.putSerializable("keySelectedDealer", dealerAdapter.getSelectedDealer());
            }
            outState.putBoolean("keyExtrasListOpen", extrasListOpen);

            if (techSpecAdapter != null) {
                outState.putInt("keySelectedTechSpecSection", techSpecAdapter.getSelectedSection());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        advert = null;
        selectedColours = null;
        derivativeId = null;
        extrasAdapter = null;
        dealerAdapter = null;
        selectedDealer = null;
        selectedExtras = null;
        getAQuoteClickListener = null;
        extrasDropDownClickListener = null;
    }

    /**
     * A dealer must be selected before a quote can start; otherwise a pop-up asks for one. The
     * quote fragment gets the advert, the dealer, the colour names, the extras from the adapter
     * and the derivative id, and both the page view and the link are tracked before it opens full
     * screen.
     */
    private View.OnClickListener getAQuoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (dealerAdapter.getSelectedDealer() != null) {

                VirtualStockGetAQuoteFragment getAQuoteFragment = new VirtualStockGetAQuoteFragment();

                Bundle extras = new Bundle();
                extras.putSerializable("keyVirtualStockAdvert", advert);
                extras.putSerializable("keyVirtualStockDealer", dealerAdapter.getSelectedDealer());
                extras.putSerializable("keyVirtualStockSelectedColours", selectedColours);
                extras.putSerializable("keyVirtualStockSelectedExtras", extrasAdapter.getSelectedExtras());

                extras.putString("keyVirtualStockDerivativeId", derivativeId);

                getAQuoteFragment.setArguments(extras);

                PageTracker.trackVirtualStockGetAQuote(getEventBus(), advert);
                LinkTracker.trackVirtualStockGetAQuote(getEventBus());

                FragmentHelper.launchFragmentFullScreen(getFragmentManager(), getAQuoteFragment, true);
            } else {
                AndroidUtils.displayPopUpMessage(getActivity(), "Please select a dealer to continue", true);
            }
        }
    };

    /**
     * Two-phase scale: first a 200 ms move to fromValue, then ScaleRestoreListener runs a 150 ms
     * move to toValue. An ObjectAnimator given a single value animates from the property's current
     * value. The listener is added while the set is still running, so it still receives the end
     * callback.
     */
    private void animateScale(View target, float fromValue, float toValue) {
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(target, "scaleX", fromValue);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(target, "scaleY", fromValue);

        AnimatorSet transitions = new AnimatorSet();

        transitions.playTogether(xAnim, yAnim);
        transitions.setDuration(200);
        transitions.start();
        transitions.addListener(new ScaleRestoreListener(target, toValue));
    }

    /**
     * Static nested class, so it keeps only the target view and its final scale, with no reference
     * back to the fragment.
     */
    static class ScaleRestoreListener implements Animator.AnimatorListener {

        private final View view;
        private final float targetScale;

        ScaleRestoreListener(View view, float targetScale) {
            this.view = view;
            this.targetScale = targetScale;
        }

        @Override
        public void onAnimationStart(Animator i) {
            // ignore
        }

        @Override
        public void onAnimationEnd(Animator i) {
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "scaleX", targetScale);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "scaleY", targetScale);

            AnimatorSet transitions = new AnimatorSet();

            transitions.setDuration(150);
            transitions.playTogether(xAnim, yAnim);
            transitions.start();
        }

        @Override
        public void onAnimationCancel(Animator i) {
            // ignore
        }

        @Override
        public void onAnimationRepeat(Animator i) {
            // ignore
        }
    }
}
