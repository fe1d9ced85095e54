/*
 * Shows the outcome of a dealer finance enquiry as either a success panel or an error panel within
 * one layout, switching between them by visibility. The advert and email request arrive as
 * serialized arguments. errorState comes from the arguments on first creation and from saved state
 * after recreation, and it drives both the panel shown in onViewCreated and the navigation title.
 * From the error panel, a retry re-sends the stored request over the event bus. The
 * FINANCE_ENQUIRY_SENT result then either switches to the success panel or re-enables retry and
 * pops up the network error.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class FinanceEnquiryResponseFragment extends BaseFragment {

    // Keys for the fragment arguments and the saved instance state.
    private static final String KEY_EMAIL_REQUEST = "keyEmailRequest";
    private static final String KEY_ABRIDGED_FPA = "keyAbridgedFpa";
    private static final String KEY_IS_ERROR = "keyIsError";

    /**
     * Read from the arguments in onCreate on every creation; only errorState goes into saved
     * state, since the arguments bundle already carries these two across recreation.
     */
    public EmailRequest emailRequest;
    public AbridgedFullPageAd advert;
    /**
     * True while the error panel is shown; showErrorScreen sets it, showSuccessScreen clears it,
     * and getNavigationConfiguration reads it to pick the title.
     */
    public boolean errorState;

    /**
     * After the back stack is cleared, the advert fragment is looked up by its class-name tag, so
     * it is only found if it was added with that tag, and then it is asked to refresh its
     * navigation bar.
     */
    public View.OnClickListener backToAdvertListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentHelper.removeAllFragmentsFromTheBackStack(fragmentManager);
            BaseFragment fullPageAdvertFragment = (BaseFragment) fragmentManager
                    .findFragmentByTag(FullPageAdvertFragment.class.getName());
            if (fullPageAdvertFragment != null) {
                fullPageAdvertFragment.updateNavConfig();
            }
        }
    };

    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Re-sends the same email request kept from the arguments, under the
            // FINANCE_ENQUIRY_DATA key.
            Map<EventKey, Object> eventParams = EventBus.createEventParam(EventKey.FINANCE_ENQUIRY_DATA, emailRequest);
            fireEvent(SystemEvent.REQUEST_FINANCE_ENQUIRY, eventParams);
            // Disabled straight after sending so the request is not fired again while one is
            // pending; handleEnquiryResult enables it again only when the result carries a network
            // error.
            setRetryButtonEnabled(false);
            LinkTracker.trackDealerFinanceRetryButton(getEventBus(), advert.getChannel());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finance_response, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel is picked from errorState as already set in onCreate, so a recreated fragment
        // reopens on the panel it last recorded.
        if (errorState) {
            showErrorScreen();
        } else {
            showSuccessScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the flag is saved; without it, a fragment that switched panels after creation would
        // restore the panel given in its arguments.
        savedInstanceState.putBoolean(KEY_IS_ERROR, errorState);
    }

    public static FinanceEnquiryResponseFragment newInstance(AbridgedFullPageAd advert, EmailRequest emailRequest,
                                                             Boolean hasError) {
        FinanceEnquiryResponseFragment fragment = new FinanceEnquiryResponseFragment();
        Bundle arguments = createArguments(advert, emailRequest, hasError);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * When hasError is null the key is left out and onCreate's getBoolean falls back to false, so
     * newInstance(ad, req, null) shows the success panel just as passing false would.
     */
    public static Bundle createArguments(AbridgedFullPageAd advert, EmailRequest emailRequest, Boolean hasError) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_ABRIDGED_FPA, advert);
        arguments.putSerializable(KEY_EMAIL_REQUEST, emailRequest);
        if (hasError != null) {
            arguments.putBoolean(KEY_IS_ERROR, hasError);
        }
        return arguments;
    }

    public void showErrorScreen() {
        View view = getView();
        // Without a view, as before onCreateView or after the view is destroyed, nothing changes,
        // errorState included.
        if (view == null) {
            return;
        }
        View errorScreenLayout = view.findViewById(R.id.fragment_finance_enquiry_error_screen);
        errorScreenLayout.setVisibility(View.VISIBLE);

        Button enquiryRetryButton = errorScreenLayout.findViewById(R.id.finance_calculator_error_screen_retry_button);
        enquiryRetryButton.setOnClickListener(retryListener);

        ATTextView backToAdvert = errorScreenLayout.findViewById(R.id.finance_calculator_error_screen_back_text);
        backToAdvert.setOnClickListener(backToAdvertListener);

        configurePhoneDealerText(errorScreenLayout);

        View enquirySuccessView = view.findViewById(R.id.finance_enquiry_success);
        enquirySuccessView.setVisibility(View.GONE);
        // Set last, so the flag only records an error panel that was actually shown.
        errorState = true;
    }

    public void configurePhoneDealerText(View errorScreenLayout) {
        ATTextView errorMessage = (ATTextView) errorScreenLayout
                .findViewById(R.id.finance_calculator_error_screen_message);
        // Without an advert there is no phone number, so the message text from the layout is left
        // as it is.
        if (advert != null) {
            String phoneTextToDisplay = advert.getAdvertiserPhone();
            String dealerStaticMessage = getString(R.string.finance_error_message, phoneTextToDisplay);

            // Tablets get the message as plain text; other devices get the number as a tappable
            // span that launches the dialer.
            if (isTablet()) {
                if (errorMessage != null) {
                    errorMessage.setText(dealerStaticMessage);
                }
            } else {
                // Position of the phone number within the formatted message
                int eventParamStartIndex = 65;
                // The span covers exactly the number's characters from the fixed start, so an
                // 11-character number gives the range 65 to 76; the formatted string must place
                // the number at that offset for the span to cover it.
                int eventParamEndIndex = eventParamStartIndex + phoneTextToDisplay.length();
                SpannableString dealerTextAsSpannable = new SpannableString(dealerStaticMessage);

                dealerTextAsSpannable.setSpan(createPhoneSpan(phoneTextToDisplay), eventParamStartIndex,
                        eventParamEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (errorMessage != null) {
                    errorMessage.setText(dealerTextAsSpannable);
                    // LinkMovementMethod is what routes taps to the ClickableSpan, without it the
                    // span is drawn but does nothing; the transparent highlight stops a coloured
                    // box showing behind the number on tap.
                    errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    errorMessage.setHighlightColor(Color.TRANSPARENT);
                }
            }
        }
    }

    public ClickableSpan createPhoneSpan(final String phoneNumber) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<EventKey, Object> eventParams = new HashMap<>();
                eventParams.put(EventKey.PHONE_NUMBER, phoneNumber);
                // Dialling is left to whatever handles LAUNCH_DIALER on the event bus, with the
                // number under the PHONE_NUMBER key.
                fireEvent(SystemEvent.LAUNCH_DIALER, eventParams);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling such as the underline, and only the colour
                // is then replaced with the ui_action colour.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.ui_action));
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null){
            emailRequest = (EmailRequest) fragmentArgs.getSerializable(KEY_EMAIL_REQUEST);
            advert = (AbridgedFullPageAd) fragmentArgs.getSerializable(KEY_ABRIDGED_FPA);
        }
        // Page tracking runs only on first creation, so a recreation such as a rotation does not
        // count the page twice; with no arguments errorState stays false and the sent page is
        // tracked.
        if (savedInstanceState == null) {
            if (fragmentArgs != null){
                errorState = fragmentArgs.getBoolean(KEY_IS_ERROR);
            }
            if (errorState){
                PageTracker.trackFinanceEnquiryErrorPage(getEventBus(), advert.getChannel());
            } else {
                PageTracker.trackFinanceEnquirySentPage(getEventBus(), advert.getChannel());
            }
        } else {
            // After recreation the saved flag wins over the arguments, which still hold the value
            // given at creation.
            errorState = savedInstanceState.getBoolean(KEY_IS_ERROR);
        }
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // showSuccessScreen calls updateNavConfig after clearing errorState, so this title
        // switches to the sent text.
        String title = errorState ? "There's a problem" : "Enquiry sent";
        return NavigationConfigurationKt.withOnlyTitle(title);
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Only the enquiry result is subscribed to, which is the single event onEvent acts on.
        return Collections.singletonList(SystemEvent.FINANCE_ENQUIRY_SENT);
    }

    @Override
    public void onEvent(@NonNull SystemEvent event, Map<EventKey, Object> eventParams) {
        if (event == SystemEvent.FINANCE_ENQUIRY_SENT) {
            handleEnquiryResult(eventParams);
        }
    }

    public final void handleEnquiryResult(Map<EventKey, Object> eventParams) {
        String networkErrorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);
        // A null, empty or whitespace-only NETWORK_ERROR value counts as success, so "  " shows
        // the success panel, while any visible text re-enables retry and is shown in a pop-up.
        if (StringUtils.isBlank(networkErrorMessage)) {
            showSuccessScreen();
        } else {
            setRetryButtonEnabled(true);
            AndroidUtils.displayPopUpMessage(getActivity(),
                    networkErrorMessage, true);
        }
    }

    public final void showSuccessScreen() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.finance_enquiry_success).setVisibility(View.VISIBLE);
        view.findViewById(R.id.fragment_finance_enquiry_error_screen).setVisibility(View.GONE);
        TextView successTextView = getTextView(R.id.finance_enquiry_success_text, view);
        // Without an advert the success text view keeps the text it already had.
        if (advert != null) {
            Resources resources = getResources();
            successTextView.setText(resources.getString(R.string.finance_enquiry_success_text, advert.getDealer()
                    .getName()));
        }

        View returnToAdvertButton = view.findViewById(R.id.finance_enquiry_success_back_to_advert);
        returnToAdvertButton.setOnClickListener(backToAdvertListener);

        // Clearing the flag before updateNavConfig is what makes the refreshed title read as sent.
        errorState = false;
        updateNavConfig();
    }

    public final void setRetryButtonEnabled(boolean enabled) {
        View view = getView();
        // Calls made when no view exists, such as a result arriving after the view is gone, are
        // ignored.
        if (view == null) {
            return;
        }
        Button retryButton = view.findViewById(R.id.finance_calculator_error_screen_retry_button);
        if (enabled) {
            retryButton.setEnabled(true);
        } else {
            retryButton.setEnabled(false);
        }
    }
}
