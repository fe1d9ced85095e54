/*
 * Shows a part-exchange comparison between an advertised vehicle and the user's own valued
 * vehicle, including the price difference and a dealer phone link. onCreate reads both vehicles
 * from the arguments and restores two flags. onCreateView inflates the layout and wires the help
 * links and the add-to-my-car button. onViewCreated picks the success or failure path based on
 * whether the valuation holds a part-ex value, sends a page track once, and binds both vehicles
 * and the dealer phone. The fields are shared by the binding methods and click listeners, and
 * onDestroy clears the two vehicles.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;

public class PartExValuationFragment extends BaseFragment {

    /**
     * The advert the user enquired about, read from the "keyFpa" argument and set to null in
     * onDestroy.
     */
    public FullPageAd fullPageAd;
    /**
     * The user's vehicle with its valuation, read from the "keyMyVehicle" argument and set to null
     * in onDestroy.
     */
    public DetailedVehicle detailedVehicle;

    /**
     * Either the success-layout or the failure-layout button, depending on whether the valuation
     * has a part-ex value.
     */
    public View addToMyCarView;

    /**
     * Set by bindDealerPhone and passed to link tracking by the phone and add-to-my-car click
     * handlers.
     */
    public boolean valuationFailed;
    /**
     * Starts true and is cleared after the first page track; it is saved in instance state so
     * recreating the fragment does not track the page again.
     */
    public boolean sendPageTrack = true;
    /**
     * Saved in instance state so the add-to-my-car button stays hidden after the fragment is
     * recreated.
     */
    public boolean addedToMyCar;
    /**
     * Looked up in onCreateView and looked up again in showValuationFailedLayout after views are
     * removed.
     */
    public TextView enquiredAboutText, yourVehicleText, unsuccessfulDescription;


    @Override
    @Nullable
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.part_ex_title));
    }

    /**
     * Builds the tracking payload used by the dealer phone click; the advert and dealer ids stay
     * null when there is no advert or the advert has no dealer.
     */
    public ODSTrackBuilder getODSTrackData(HandsetEvent event, ODSEventSubType type) {

        String advertId = null;
        String dealerId = null;

        if (fullPageAd != null) {
            advertId = fullPageAd.getAdvertId();
            dealerId = fullPageAd.getDealer() != null ? fullPageAd.getDealer().getId() : null;
        }

        return ODSTracking.createODSTrackBuilder(getApplication().getApplicationPreferences(),
                 getApplication().getSnowplowTracker().getSessionId(), event,
                type, ConsumerSearchApplication.getUserAgent(),
                getApplication().getVersion(), getSearchCriteriaFromSearchManager(), advertId, dealerId);
    }

    /**
     * For example, "FORD", "focus" and "1.6 zetec" give "Ford Focus\n1.6 Zetec", because
     * capitalizeFully lowercases each word and then capitalizes its first letter. A blank
     * derivative leaves only the trailing newline after the model.
     */
    public final String formatMakeModelDerivative(String make, String model, String derivative) {
        return WordUtils.capitalizeFully(make + " " + model + "\n" +
                (StringUtils.isBlank(derivative) ? "" : derivative));
    }

    /**
     * Parses the advert price as an integer and subtracts the good-condition part-ex value. For
     * example, 12000 - 8000 = 4000. A positive result means the user pays the difference and a
     * negative one means they receive it. A non-numeric price makes Integer.valueOf throw
     * NumberFormatException.
     */
    public final int calculatePartExDifference() {
        return Integer.valueOf(fullPageAd.getPrice()) - detailedVehicle.getValuation().getPartExValue().getGoodCondition();
    }

    public final void bindEnquiredVehicle() {

        TextView enquiredCarPrice = getTextView(R.id.enquired_car_price);
        // The price formatting uses the search manager's channel, not the advert's channel.
        enquiredCarPrice.setText(AdvertUtil.getFormattedPriceForPartEx(getSearchCriteriaFromSearchManager().getChannel(), fullPageAd));
        getTextView(R.id.enquired_car_make_model_derivative).setText( formatMakeModelDerivative(
            fullPageAd.getMake(), fullPageAd.getModel(), fullPageAd.getDerivative()));
        bindEnquiredVehicleImage();
    }

    /**
     * Appends the resource-defined width and height to the URI before loading, and shows the
     * no-image state when the URI is null.
     */
    public final void loadVehicleImage(String imageUri, ContainedImageView imageTo) {
        final Resources res = getResources();
        if (imageUri != null) {
            int width = (int) res.getDimension(R.dimen.part_ex_valuation_image_width);
            Integer height = (int) res.getDimension(R.dimen.part_ex_valuation_image_height);
            ImageDownloadHelperKt.loadBitmap(imageTo, ImageUriFormatter.setWidthAndHeightOnImageUri(imageUri, width, height));
        } else {
            imageTo.setNoImage();
        }
    }

    public final void bindYourVehicle(boolean valuation) {
        // With no valuation the price text is set to empty, so the part-ex value is never read.
        String yourCarPrice = valuation ? AdvertUtil.getFormattedPrice(String.valueOf(detailedVehicle.getValuation().getPartExValue().getGoodCondition())) : "";
        getTextView(R.id.your_car_price).setText(yourCarPrice);
        getTextView(R.id.your_vehicle_make_model_derivative).setText(formatMakeModelDerivative(detailedVehicle.getMake(), detailedVehicle.getModel(), detailedVehicle.getDerivative()));
        bindYourVehicleImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            fullPageAd = (FullPageAd) arguments.getSerializable("keyFpa");
            detailedVehicle = (DetailedVehicle) arguments.getSerializable("keyMyVehicle");
        }
        // The flags are restored only when the fragment is recreated; on first creation they keep
        // their defaults of true and false.
        if (savedInstanceState != null) {
            sendPageTrack = savedInstanceState.getBoolean("keySendPageTrack");
            addedToMyCar = savedInstanceState.getBoolean("keyAddedToMyCar");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The help listeners read fullPageAd only when clicked, so wiring them here needs no
        // advert yet.
        final View view = inflater.inflate(R.layout.fragment_part_ex_valuation, container, false);
        view.findViewById(R.id.what_determines_a_cars_condition).setOnClickListener(carConditionListener);
        view.findViewById(R.id.what_effects_a_cars_value).setOnClickListener(carsValueListener);
        view.findViewById(R.id.how_are_valuations_calculated).setOnClickListener(valuationsCalculatedListener);
        enquiredAboutText = (TextView) view.findViewById(R.id.vehicle_you_enquired_about);
        yourVehicleText = (TextView) view.findViewById(R.id.your_vehicle);
        unsuccessfulDescription = (TextView) view.findViewById(R.id.valuation_unsuccessful_description);
        // Reads detailedVehicle, so onCreate must already have loaded it from the arguments.
        setupAddToMyCarButton(view);
        return view;
    }

    @Override
    public void onDestroy() {

        // The vehicles are cleared, then REFRESH_PART_EX_MODULE is fired, but only when an event
        // bus is available.
        fullPageAd = null;
        detailedVehicle = null;
        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            eventBus.activateSystemEvent(SystemEvent.REFRESH_PART_EX_MODULE);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones that onCreate reads back.
        outState.putBoolean("keySendPageTrack", sendPageTrack);
        outState.putBoolean("keyAddedToMyCar", addedToMyCar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The success path binds the part-ex value and the saving text and uses the success phone
        // view. The failure path first removes the valuation views, then binds without a price and
        // uses the failure phone view.
        if (MyCarHelper.hasPartExValue(detailedVehicle.getValuation())) {
            if (sendPageTrack) {
                PageTracker.trackPartExValuation(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId(), detailedVehicle, String.valueOf(calculatePartExDifference()));
                // Clearing the flag, which is persisted across recreation, limits page tracking to
                // one send per fragment lifetime.
                sendPageTrack = false;
            }
            bindPartExValue();
            bindValuation(true);
            bindDealerPhone(false);
        } else {
            if (sendPageTrack) {
                PageTracker.trackPartExValuationFail(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
                sendPageTrack = false;
            }
            showValuationFailedLayout();
            bindValuation(false);
            bindDealerPhone(true);
        }
        // The unsuccessful-valuation description is hidden for every channel except CARS, on both
        // paths.
        if (detailedVehicle.getChannel() != Channel.CARS) {
            unsuccessfulDescription.setVisibility(View.GONE);
        }

        // The enquired heading uses the search manager's channel, while the own-vehicle heading
        // uses the vehicle's channel.
        enquiredAboutText.setText(getString(R.string.the_vehicle_you_enquired_about, getSearchCriteriaFromSearchManager().getChannel().getSingularName()));
        yourVehicleText.setText(getString(R.string.your_vehicle, detailedVehicle.getChannel().getSingularName()));

    }

    /**
     * The saving or gain text is bound only on success, since calculatePartExDifference needs the
     * part-ex value.
     */
    public final void bindValuation(boolean valuation) {
        bindEnquiredVehicle();
        bindYourVehicle(valuation);
        if (valuation) {
            bindSavingOrGainText();
        }
    }

    public final void bindPartExValue() {
        final TextView partExValueView = getTextView(R.id.part_ex_value);
        final TextView priceForTodayView = getTextView(R.id.price_for_today);
        String partExValue = String.valueOf(detailedVehicle.getValuation().getPartExValue().getGoodCondition());

        partExValueView.setText(AdvertUtil.getFormattedPrice(partExValue));
        // The price-for-today line carries the current date formatted by
        // convertDateToStandardFormat.
        priceForTodayView.setText(getResources().getString(R.string.price_for_today, ATDateUtilsKt.convertDateToStandardFormat(new Date())));
    }

    public final void bindEnquiredVehicleImage() {
        ContainedImageView imageView = (ContainedImageView) findViewById(R.id.enquired_vehicle_image);
        loadVehicleImage(fullPageAd.getImageUrl(), imageView);
    }

    public final void bindYourVehicleImage() {
        ContainedImageView imageView = (ContainedImageView) findViewById(R.id.your_vehicle_image);
        // A MyCar with a VMS URL loads that URL directly with no size parameters; every other case
        // falls back to the sized imageUri, or to the no-image state.
        if (detailedVehicle instanceof MyCar) {
            String carImageVmsUrl = ((MyCar) detailedVehicle).getVmsImageUrl();
            if (carImageVmsUrl != null) {
                ImageDownloadHelperKt.loadBitmap(imageView, new StandardImageModel(carImageVmsUrl));
            } else {
                loadVehicleImage(detailedVehicle.getImageUri(), imageView);
            }
        } else {
            loadVehicleImage(detailedVehicle.getImageUri(), imageView);
        }
    }

    /**
     * The parameter shadows the field and is copied into it for later tracking. A failed valuation
     * writes to a separate phone view in the failure layout. The number is shown, and the click
     * listener attached, only when the formatted phone is not blank; the listener also needs
     * getView() to be non-null.
     */
    public final void bindDealerPhone(boolean valuationFailed) {
        this.valuationFailed = valuationFailed;
        final int partExDealerDetails = valuationFailed ? R.id.part_ex_dealer_number_valuation_fail : R.id.part_ex_dealer_number;

        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(fullPageAd.getAdvertiserPhone());
        final String formattedPhone = phoneNumberFormatter.getFormattedPhoneNumber();
        if (StringUtils.isNotBlank(formattedPhone)) {
            getTextView(partExDealerDetails).setText(formattedPhone);
            View view = getView();
            if (view != null) {
                view.findViewById(partExDealerDetails).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fires LAUNCH_DIALER with the phone number and click-to-call tracking
                        // data, then records the call link using the valuationFailed value
                        // captured for this listener.
                        Map<EventKey, Object> eventMap = new HashMap<>();
                        eventMap.put(EventKey.PHONE_NUMBER, formattedPhone);
                        eventMap.put(EventKey.ODS_TRACK_DATA, getODSTrackData(HandsetEvent.CLICK_TO_CALL, ODSEventSubType.VEHICLE_ENQUIRY));
                        fireEvent(SystemEvent.LAUNCH_DIALER, eventMap);
                        LinkTracker.trackGuideCall(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId(), valuationFailed);
                    }
                });
            }
        }
    }

    /**
     * Removes the success-only valuation views; either the portrait or the landscape variant may
     * be absent, hence the null checks. It then shows the enquiry-not-sent layout. The text view
     * fields are looked up again so later binding in onViewCreated uses the views from the current
     * hierarchy. Nothing happens if getView() is null.
     */
    public final void showValuationFailedLayout() {

        final View view = getView();

        if (view != null) {
            final View valuationLayout = view.findViewById(R.id.part_ex_valuation_layout);
            final View valuationViewLand = view.findViewById(R.id.valuation_view_land);
            if (valuationLayout != null) {
                ((ViewGroup) valuationLayout.getParent()).removeView(valuationLayout);
            }
            if (valuationViewLand != null) {
                ((ViewGroup) valuationViewLand.getParent()).removeView(valuationViewLand);
            }
            enquiredAboutText = (TextView) view.findViewById(R.id.vehicle_you_enquired_about);
            yourVehicleText = (TextView) view.findViewById(R.id.your_vehicle);
            unsuccessfulDescription = (TextView) view.findViewById(R.id.valuation_unsuccessful_description);
            view.findViewById(R.id.enquiry_not_sent_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive difference shows "you could pay"; zero or negative shows "you could get" with the
     * absolute value. For example, price 10000 and value 12000 give -2000, shown as "you could
     * get" 2000.
     */
    public final void bindSavingOrGainText() {
        int saving = calculatePartExDifference();
        final String mathDiffText;
        if (saving > 0) {
            mathDiffText = String.valueOf(saving);
            getTextView(R.id.you_could_pay_text).setText(getString(R.string.you_could_pay));

        } else {
            mathDiffText = String.valueOf(Math.abs(saving));
            getTextView(R.id.you_could_pay_text).setText(this.getString(R.string.you_could_get));

        }
        final TextView howMuchCouldYou = getTextView(R.id.you_could_pay_price);
        howMuchCouldYou.setText(AdvertUtil.getFormattedPrice(mathDiffText));
    }

    /**
     * Each help listener sends a page track and a link track with the advert's channel, dealer and
     * advert ids, then opens its explanation fragment full screen.
     */
    public View.OnClickListener carConditionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageTracker.trackCarCondition(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            LinkTracker.trackCarCondition(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            CarsConditionFragment nextFragment = new CarsConditionFragment();
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), nextFragment, true);
        }
    };

    /**
     * Opens the what-affects-a-car's-value help screen after tracking the click.
     */
    public View.OnClickListener carsValueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageTracker.trackCarsValue(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            LinkTracker.trackCarsValue(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            WhatEffectsACarsValueFragment whatEffectsACarsValueFragment = new WhatEffectsACarsValueFragment();
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), whatEffectsACarsValueFragment, true);
        }
    };

    /**
     * Opens the valuations explanation screen after tracking the click.
     */
    public View.OnClickListener valuationsCalculatedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageTracker.trackZalbeZoValuations(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            LinkTracker.trackHowCalculated(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
            ZalbeZoValuationsFragment zalbeZoValuationsFragment = new ZalbeZoValuationsFragment();
            FragmentHelper.launchFragmentFullScreen(getFragmentManager(), zalbeZoValuationsFragment, true);
        }
    };

    /**
     * Picks the button from the layout matching the valuation outcome. The button is hidden when
     * the vehicle is already a MyCar record, when it was already added, or when its channel is not
     * CARS; otherwise it is shown with addToMyCarListener attached. Nothing happens for a null
     * view.
     */
    public final void setupAddToMyCarButton(View view) {
        if (view != null) {
            addToMyCarView = MyCarHelper.hasPartExValue(detailedVehicle.getValuation()) ?
                    view.findViewById(R.id.add_valuation_to_my_car) :
                    view.findViewById(R.id.add_valuation_to_my_car_valuation_fail);

            if (detailedVehicle.isMyCarRecord() || addedToMyCar || detailedVehicle.getChannel() != Channel.CARS) {
                addToMyCarView.setVisibility(View.GONE);
            } else {
                addToMyCarView.setVisibility(View.VISIBLE);
                addToMyCarView.setOnClickListener(addToMyCarListener);
            }
        }
    }

    /**
     * Launches the My Car profile flow with the vehicle converted to a MyCar, asks for it to be
     * saved, and sets the registration context to MY_CAR.
     */
    public View.OnClickListener addToMyCarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<EventKey, Object> eventMap = new HashMap<>();
            eventMap.put(EventKey.MY_CAR, MyCarHelper.convertPartExVehicleToMyCar(detailedVehicle));
            eventMap.put(EventKey.SAVE_CAR, true);
            eventMap.put(EventKey.REGISTRATION_CONTEXT, RegistrationJourney.MY_CAR);
            fireEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY_FROM_PART_EX, eventMap);

            // The button is hidden and the persisted flag is set, so the button stays hidden after
            // recreation and cannot be used twice.
            addToMyCarView.setVisibility(View.GONE);
            addedToMyCar = true;

            LinkTracker.trackPartExAddToMyCar(getEventBus(), fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId(), valuationFailed);
        }
    };
}
