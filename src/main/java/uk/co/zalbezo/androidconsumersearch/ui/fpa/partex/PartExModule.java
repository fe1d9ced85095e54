/*
 * Drives the part-exchange section of a full-page advert screen: it decides whether the section
 * appears, which of its sub-views are visible and what prices they show. initialise checks that
 * the advert's dealer supports part-exchange, caches label views and the saved vehicle from
 * preferences, hides every sub-view, then reveals exactly one state: the get-started intro, or the
 * vehicle's prices and notices plus a send-to-dealer or update-mileage action. Click listeners
 * open full-screen fragments through the fragment manager and report each action through the event
 * bus trackers. The cached labels stay null until initialise runs, and label updates quietly skip
 * them until then.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.BasicVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuationValue;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.garage.mycar.MyCarHelper;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class PartExModule {
    /**
     * Pound sign followed by four dashes joined with non-breaking spaces so the text cannot wrap;
     * shown wherever a price is missing, not positive or based on a stale valuation.
     */
    public static final String PRICE_PLACEHOLDER = "\u00a3 -\u00a0-\u00a0-\u00a0-";

    public final FullPageAd fullPageAd;
    public final AppPreferences appPreferences;
    public final View rootView;
    public final FragmentManager fragmentManager;
    public EventBus eventBus;
    public Resources resources;

    public Channel channel;

    /**
     * Set only by initialise when the dealer offers part-exchange; otherwise they remain null.
     */
    public TextView talkToDealerText;
    public TextView sendToDealerInfoText;
    public TextView yourVehicleText;
    /**
     * Loaded from preferences in initialise; null means no vehicle has been saved, which selects
     * the get-started state.
     */
    public DetailedVehicle myVehicle;

    public PartExModule(FullPageAd fullPageAd,
                        AppPreferences appPreferences,
                        View rootView,
                        FragmentManager fragmentManager,
                        EventBus eventBus,
                        Resources resources,
                        Channel channel) {
        this.fullPageAd = fullPageAd;
        this.appPreferences = appPreferences;
        this.rootView = rootView;
        this.fragmentManager = fragmentManager;
        this.eventBus = eventBus;
        this.resources = resources;
        this.channel = channel;
    }

    /**
     * Fills the three cached labels with the channel's singular name, or "vehicle" when the
     * channel is null, and skips any label that initialise has not yet looked up.
     */
    public void configurePartExPricingText(Channel vehicleChannel) {
        String partExVehicleType = getChannelName(vehicleChannel);
        if (talkToDealerText != null) {
            talkToDealerText.setText(resources.getString(R.string.talk_to_dealer_about_this_vehicle, partExVehicleType));
        }
        if (sendToDealerInfoText != null) {
            sendToDealerInfoText.setText(resources.getString(R.string.send_to_dealer_info_text, partExVehicleType, partExVehicleType));
        }
        if (yourVehicleText != null) {
            yourVehicleText.setText(rootView.getResources().getString(R.string.your_vehicle, partExVehicleType));
        }
    }

    /**
     * Subtracts the part-ex value from the advert's VAT-inclusive price and also retitles the
     * could-pay label as a side effect. For example, price 10000 and part-ex 12000 give -2000, so
     * the title becomes "you could get" and 2000 is formatted. Price 15000 and part-ex 12000 give
     * "you could pay" 3000. A null or non-positive part-ex value, or a null advert price, returns
     * the placeholder and leaves the title untouched.
     */
    public final String formatCouldPayPrice(Integer vehiclePartExPrice) {
        if (vehiclePartExPrice != null && vehiclePartExPrice > 0) {
            Integer fpaPriceIncludingVAT = fullPageAd.getPriceIncludingVAT();
            if (fpaPriceIncludingVAT != null) {
                int couldPaySubtraction = fpaPriceIncludingVAT - vehiclePartExPrice;
                TextView youCouldPayTextView = (TextView) rootView.findViewById(R.id.you_could_pay_title);
                if (couldPaySubtraction < 0) {
                    youCouldPayTextView.setText(R.string.you_could_get);
                } else {
                    youCouldPayTextView.setText(R.string.you_could_pay);
                }
                couldPaySubtraction = Math.abs(couldPaySubtraction);
                return AdvertUtil.getFormattedPrice(String.valueOf(couldPaySubtraction));
            }
        }
        return PRICE_PLACEHOLDER;
    }

    public final void updatePricingTextForVehicle() {
        if (myVehicle != null) {
            // A saved vehicle with no channel is labelled as a car.
            Channel myVehicleChannel = myVehicle.getChannel() != null ? myVehicle.getChannel() : Channel.CARS;
            configurePartExPricingText(myVehicleChannel);
        }
    }

    /**
     * A null advert or dealer counts as no part-exchange, and initialise then hides the whole
     * module.
     */
    public final boolean dealerHasPartEx() {
        boolean hasPartEx = false;
        if (fullPageAd != null) {
            Dealer dealer = fullPageAd.getDealer();
            if (dealer != null) {
                hasPartEx = dealer.hasPartEx();
            }
        }
        return hasPartEx;
    }

    public final String getChannelName(Channel vehicleChannel) {
        return vehicleChannel != null ? vehicleChannel.getSingularName() : "vehicle";
    }

    /**
     * Call once the root view is inflated. Every branch starts from hideAllPartExViews, so the
     * branches below only need to switch views on.
     */
    public void initialise() {
        boolean dealerHasPartEx = dealerHasPartEx();

        if (rootView != null) {

            if (dealerHasPartEx) {
                TextView partExModuleTitle = (TextView) rootView.findViewById(R.id.part_exchange_module_title);
                TextView partExThisVehicleText = (TextView) rootView.findViewById(R.id.part_ex_this_vehicle_text);
                talkToDealerText = (TextView) rootView.findViewById(R.id.talk_to_this_dealer);
                sendToDealerInfoText = (TextView) rootView.findViewById(R.id.send_to_dealer_info);
                yourVehicleText = (TextView) rootView.findViewById(R.id.part_ex_module_your_vehicle);
                myVehicle = appPreferences.getMyVehicle();

                View partExModule = rootView.findViewById(R.id.part_ex_module);

                // Labels are first filled generically as "vehicle" and then overwritten with the
                // saved vehicle's channel further down when a vehicle exists.
                configurePartExPricingText(null);
                partExModuleTitle.setText(resources.getString(R.string.part_exchange_module_title, getChannelName(null)));

                if (partExModule != null) {
                    // Resets every sub-view to gone. Through setSendToDealerVisible(false) it also
                    // blanks both price labels, so showPartExPrices must come after this call or
                    // its prices would be overwritten.
                    hideAllPartExViews();
                    rootView.findViewById(R.id.part_ex_another_car).setOnClickListener(anotherCarClickListener);
                    // Uses the advert's own channel, not the saved vehicle's channel.
                    partExThisVehicleText.setText(rootView.getResources().getString(R.string.this_vehicle, channel.getSingularName()));

                    if (myVehicle != null) {
                        updatePricingTextForVehicle();
                        partExModuleTitle.setText(resources.getString(R.string.part_exchange_module_title, getChannelName(myVehicle.getChannel())));

                        setViewVisible(R.id.part_ex_another_car, true);
                        boolean hasPartExValue = MyCarHelper.hasPartExValue(myVehicle.getValuation());
                        String myVehicleReg = myVehicle.getVrm();
                        if (StringUtils.isNotBlank(myVehicleReg)) {
                            TextView vehicleRegText = (TextView) rootView.findViewById(R.id.fpa_part_ex_vehicle_reg);
                            // Upper-cases with a fixed UK locale so the registration does not
                            // change with the device's locale rules.
                            vehicleRegText.setText(myVehicleReg.toUpperCase(Locale.UK));
                            setViewVisible(R.id.fpa_part_ex_vehicle_reg, true);
                        }

                        // Details already sent for this advert: no action button is offered. A
                        // valued vehicle shows prices plus the sent notice, an unvalued van shows
                        // only the sent notice, and any other unvalued vehicle shows the
                        // unable-to-value notice only when it is a car.
                        if (myVehicle.hasBeenSubmitted(fullPageAd.getAdvertId())) {
                            if (hasPartExValue) {
                                showPartExPrices(myVehicle);
                                setViewVisible(R.id.details_sent_to_dealer, true);
                            } else if (myVehicle.getChannel() == Channel.VANS) {
                                setViewVisible(R.id.details_sent_to_dealer, true);
                            } else {
                                setViewVisible(R.id.details_sent_we_were_unable_to_value, myVehicle.getChannel() == Channel.CARS);
                            }

                        } else {
                            // Not yet sent: show prices or, for cars only, the unable-to-value
                            // notice, then offer either the update-mileage or the send-to-dealer
                            // action.
                            if (hasPartExValue) {
                                showPartExPrices(myVehicle);
                            } else {
                                setViewVisible(R.id.we_were_unable_to_value, myVehicle.getChannel() == Channel.CARS);
                            }
                            showMileageOrSendActions(myVehicle, hasPartExValue);
                        }

                    } else {
                        showGetStartedState();
                    }
                    // The container becomes visible only after its sub-views are configured. If
                    // the container view is missing, the whole configuration above is skipped.
                    partExModule.setVisibility(View.VISIBLE);
                }
            } else {
                View partExModule = rootView.findViewById(R.id.part_ex_module);
                if (partExModule != null) {
                    partExModule.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Defaults to 0 when there is no valuation or no part-ex value; the formatters treat 0 as no
     * price. The parameter shadows the field of the same name.
     */
    public final Integer getPartExGoodConditionValue(BasicVehicle myVehicle) {
        Integer partExPrice = 0;
        MyCarValuation valuation = myVehicle.getValuation();
        if (valuation != null) {
            MyCarValuationValue partExValue = valuation.getPartExValue();
            if (partExValue != null) {
                partExPrice = partExValue.getGoodCondition();
            }
        }
        return partExPrice;
    }

    /**
     * Null, zero or negative values become the placeholder rather than a formatted price.
     */
    public final String formatPartExValue(Integer partExPrice) {
        if (partExPrice != null && partExPrice > 0) {
            return AdvertUtil.getFormattedPrice(partExPrice.toString());
        }
        return PRICE_PLACEHOLDER;
    }

    public View.OnClickListener getStartedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openAboutYourVehicleFragment();
        }
    };

    /**
     * Re-reads the vehicle from preferences at click time instead of using the cached field, and
     * does nothing at all when preferences are null.
     */
    public View.OnClickListener sendToDealerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (appPreferences != null) {
                LinkTracker.trackPartExSendToDealerFpa(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
                PartExHelper.launchPartExPersonalDetailsFragment(eventBus, fragmentManager, fullPageAd, appPreferences.getMyVehicle(), true);
            }
        }
    };

    /**
     * Clears the stored part-ex vehicle before opening the about-your-vehicle form. Because
     * openAboutYourVehicleFragment also logs get-started, this click records both links.
     */
    public View.OnClickListener anotherCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            appPreferences.clearPartExVehicle();
            openAboutYourVehicleFragment();
            LinkTracker.trackPartExAnotherCar(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
        }
    };

    /**
     * Passes the advert under the "keyFpa" key, adds the fragment to the back stack as full
     * screen, then logs the page view and the get-started link.
     */
    public final void openAboutYourVehicleFragment() {
        Fragment aboutYourVehicleFragment = new AboutYourVehiclePartExchangeFragment();
        Bundle args = new Bundle();
        args.putSerializable("keyFpa", fullPageAd);
        aboutYourVehicleFragment.setArguments(args);

        FragmentHelper.launchFragmentFullScreen(fragmentManager, aboutYourVehicleFragment, true);
        PageTracker.trackPartExAboutYourVehicle(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
        LinkTracker.trackGetStarted(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
    }


    /**
     * Covers every state-specific view, so each state shown afterwards starts from an empty
     * section.
     */
    public final void hideAllPartExViews() {
        setSendToDealerVisible(false);
        setUpdateMileageVisible(false);
        setIntroVisible(false);
        setViewVisible(R.id.part_ex_another_car, false);
        setViewVisible(R.id.fpa_part_ex_prices, false);
        setViewVisible(R.id.details_sent_to_dealer, false);
        setViewVisible(R.id.details_sent_we_were_unable_to_value, false);
        setViewVisible(R.id.we_were_unable_to_value, false);
        setViewVisible(R.id.fpa_part_ex_vehicle_reg, false);
    }

    /**
     * Silently ignores a null root or a missing view. Hidden views use GONE, so they take no
     * layout space.
     */
    public final void setViewVisible(int resourceId, boolean visible) {
        if (rootView != null) {
            View view = rootView.findViewById(resourceId);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Wires the get-started button and shows it together with the intro text.
     */
    public final void showGetStartedState() {
        rootView.findViewById(R.id.fpa_part_ex_get_started_button).setOnClickListener(getStartedClickListener);
        setIntroVisible(true);
    }

    /**
     * The advert's price is always shown. When the valuation is no longer valid, both the vehicle
     * and could-pay prices show the placeholder and no valuation-shown event is tracked. For a
     * valid valuation, formatCouldPayPrice also sets the could-pay title.
     */
    public final void showPartExPrices(DetailedVehicle myVehicle) {
        boolean valuationStillValid = myVehicle.isValuationStillValid();
        TextView yourVehiclePrice = (TextView) rootView.findViewById(R.id.part_ex_this_car_price);
        TextView ourBestPartExPrice = (TextView) rootView.findViewById(R.id.part_ex_your_car_price);
        TextView youCouldPayPrice = (TextView) rootView.findViewById(R.id.part_ex_you_could_pay_price);

        Integer partExPriceForGoodCondition = getPartExGoodConditionValue(myVehicle);

        yourVehiclePrice.setText(AdvertUtil.getFormattedPriceForPartEx(channel, fullPageAd));
        ourBestPartExPrice.setText(valuationStillValid ? formatPartExValue(partExPriceForGoodCondition) : PRICE_PLACEHOLDER);
        youCouldPayPrice.setText(valuationStillValid ? formatCouldPayPrice(partExPriceForGoodCondition) : PRICE_PLACEHOLDER);
        
        if (valuationStillValid) {
            PageTracker.trackValuationShownFpa(eventBus, fullPageAd);
        }
        
        setViewVisible(R.id.fpa_part_ex_prices, true);
    }

    /**
     * Only a vehicle that was valued but whose valuation has lapsed gets the update-mileage
     * action. Unvalued vehicles and vehicles with a valid valuation both get send-to-dealer.
     */
    public final void showMileageOrSendActions(final DetailedVehicle myVehicle, boolean isValued) {
        if (isValued && !myVehicle.isValuationStillValid()) {
            Button updateMileageButton = (Button) rootView.findViewById(R.id.fpa_part_ex_update_mileage_button);
            // The listener captures this vehicle instance, so a later click passes the vehicle as
            // it was when initialise ran.
            updateMileageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment updateMileageFragment = new PartExUpdateMileageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("keyFpa", fullPageAd);
                    // Marks the mileage screen as opened from the advert rather than from inside
                    // the part-exchange flow.
                    args.putBoolean("keyInPartEx", false);
                    args.putSerializable("keyMyVehicle", myVehicle);
                    updateMileageFragment.setArguments(args);

                    FragmentHelper.launchFragmentFullScreen(fragmentManager, updateMileageFragment, true);
                    LinkTracker.trackUpdateMileageFpa(eventBus, fullPageAd.getChannel(), fullPageAd.getDealer().getId(), fullPageAd.getAdvertId());
                }
            });
            setUpdateMileageVisible(true);
        } else {
            Button sendToDealerButton = (Button) rootView.findViewById(R.id.fpa_part_ex_send_to_this_dealer_button);
            sendToDealerButton.setOnClickListener(sendToDealerClickListener);
            setSendToDealerVisible(true);
        }
    }

    /**
     * For vans the intro wording is replaced even when hiding, and other channels keep the
     * layout's text. The button and text are then toggled together.
     */
    public final void setIntroVisible(boolean visible) {
        TextView introText = (TextView) rootView.findViewById(R.id.fpa_part_ex_intro_text);
        if (introText != null && channel == Channel.VANS) {
            introText.setText(R.string.fpa_part_ex_text_vans);
        }
        setViewVisible(R.id.fpa_part_ex_get_started_button, visible);
        setViewVisible(R.id.fpa_part_ex_intro_text, visible);
    }

    public final void setSendToDealerVisible(boolean visible) {
        setViewVisible(R.id.talk_to_this_dealer, visible);
        setViewVisible(R.id.fpa_part_ex_send_to_this_dealer_button, visible);
        setViewVisible(R.id.send_to_dealer_info, visible);

        // Hiding this action also blanks the vehicle and could-pay price labels back to the
        // placeholder.
        if (!visible) {
            TextView yourVehiclePrice = (TextView) rootView.findViewById(R.id.part_ex_your_car_price);
            TextView youCouldPayPrice = (TextView) rootView.findViewById(R.id.part_ex_you_could_pay_price);
            yourVehiclePrice.setText(PRICE_PLACEHOLDER);
            youCouldPayPrice.setText(PRICE_PLACEHOLDER);
        }
    }

    /**
     * The explanatory text and its button are always shown or hidden together.
     */
    public final void setUpdateMileageVisible(boolean visible) {
        setViewVisible(R.id.update_mileage_text, visible);
        setViewVisible(R.id.fpa_part_ex_update_mileage_button, visible);
    }
}
