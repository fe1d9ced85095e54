/*
 * Shows safety tips for either buyers or sellers: a tip video in a web view, tip text, two toggle
 * buttons, and call, email and insurance links. tipsForSellers holds the selected tab. showTips
 * records and applies it, onSaveInstanceState and onActivityCreated carry it across recreation,
 * and doResume configures the web view and reapplies it. doPause loads an empty URL into the web
 * view. Clicks go through small static helpers that call instance methods or fire events on the
 * fragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.webview.ATWebChromeClient;
import uk.co.zalbezo.androidconsumersearch.ui.webview.AbstractATWebViewFragmentKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;

public class SafetyAndSecurityFragment extends BaseFragment {
    /**
     * True means the sellers tab is selected and false the buyers tab, which is the default; it is
     * written by showTips and by state restore and read on resume.
     */
    public boolean tipsForSellers;

    /**
     * Fires LAUNCH_DIALER with the same number literal that onCreateView formats for display, so
     * the two literals must be kept equal.
     */
    public View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fireEventOn(SafetyAndSecurityFragment.this, SystemEvent.LAUNCH_DIALER,
                    EventBus.createEventParam(EventKey.PHONE_NUMBER, "01632960000"));
        }
    };
    public View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onEmailClicked(SafetyAndSecurityFragment.this);
        }

    };
    public View.OnClickListener insuranceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onInsuranceClicked(SafetyAndSecurityFragment.this);
        }
    };


    public static void onEmailClicked(SafetyAndSecurityFragment fragment) {
        fragment.sendEmail();
    }

    public static void onInsuranceClicked(SafetyAndSecurityFragment fragment) {
        fragment.openInsurancePage();
    }

    public static void onTipsToggled(SafetyAndSecurityFragment fragment, boolean sellers) {
        fragment.showTips(sellers);
    }

    /**
     * Lets the anonymous listeners reach the fragment's fireEvent through the given instance.
     */
    public static void fireEventOn(SafetyAndSecurityFragment fragment, SystemEvent event, Map map) {
        fragment.fireEvent(event, map);
    }

    public final void sendEmail() {
        // A send intent with a fixed recipient, wrapped in a chooser so the user picks which app
        // sends it.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"security@carsite.example"});
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     * If the view and web view both exist, loads an empty URL to replace the current page while
     * paused; doResume reloads the video through showTips.
     */
    @Override
    public void doPause() {
        final View view = getView();
        if (view != null) {
            final WebView videoView = (WebView) view.findViewById(R.id.safetyVideo);
            if (videoView != null) {
                videoView.loadUrl("");
            }
        }
    }

    @Override
    public void doResume() {
        final View view = getView();
        if (view != null) {
            // Unlike doPause, there is no null check here, so the layout must contain safetyVideo
            // whenever a view exists.
            final WebView videoView = (WebView) view.findViewById(R.id.safetyVideo);
            videoView.setWebChromeClient(new ATWebChromeClient());
            videoView.setWebViewClient(new WebViewClient());

            final WebSettings settings = videoView.getSettings();
            // The embedded video page gets JavaScript, plugins and file access.
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowFileAccess(true);
        }

        // The height is fixed before showTips loads the video for the stored tab.
        adjustVideoHeight();
        showTips(tipsForSellers);
    }

    /**
     * Only in landscape, sets the video height to the display height minus 90 dp; for example, if
     * 90 dp converts to 270 px, a 1080 px tall display gives 810 px, while in portrait the layout
     * height is left unchanged.
     */
    public final void adjustVideoHeight() {
        final Resources resources = getResources();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            final View videoView = this.findViewById(R.id.safetyVideo);
            if (videoView != null) {
                videoView.getLayoutParams().height = metrics.heightPixels - AndroidUtils.convertDpToPixels(resources, 90);
            }
        }
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // The navigation bar shows only the screen title.
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.safety_and_security_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        final View view = inflator.inflate(R.layout.fragment_safety_and_security, container, false);

        final TextView phoneNumberTextView = (TextView) view.findViewById(R.id.customer_security_number);
        // Shows a formatted copy of the same number the call listener dials.
        final PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter("01632960000");
        phoneNumberTextView.setText(phoneNumberFormatter.getFormattedPhoneNumber());

        phoneNumberTextView.setOnClickListener(callListener);

        // Buyers passes false and sellers passes true, the same value showTips stores in
        // tipsForSellers.
        view.findViewById(R.id.tipsForBuyersToggle).setOnClickListener(createTipsToggleListener(false));
        view.findViewById(R.id.tipsForSellersToggle).setOnClickListener(createTipsToggleListener(true));
        view.findViewById(R.id.security_email).setOnClickListener(emailListener);
        view.findViewById(R.id.insurance_categories_button).setOnClickListener(insuranceListener);


        return view;
    }

    /**
     * Each listener logs the tab tap through LinkTracker and then switches the tips, with the
     * captured flag choosing both.
     */
    public final View.OnClickListener createTipsToggleListener(final boolean sellers) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellers) {
                    LinkTracker.trackTipsForSellersTab(getEventBus());
                } else {
                    LinkTracker.trackTipsForBuyersTab(getEventBus());
                }
                onTipsToggled(SafetyAndSecurityFragment.this, sellers);
            }
        };
    }

    public final void openInsurancePage() {
        final Map<EventKey, Object> params = new HashMap<EventKey, Object>();
        final String params_noTracking = "";
        // The %s is filled with an empty string, so the URL ends in a trailing '&' and carries no
        // extra parameters.
        final String url = String.format("http://www.carsite.example/mobile/insurancecategories.html?origin=android&%s", params_noTracking);
        params.put(EventKey.URL, url);
        params.put(EventKey.LINK_TRACK_DATA, LinkTracker.safetyAndSecurityInsuranceCategories());
        // The URL and its tracking data go out together on the event bus as an OPEN_WEB_PAGE
        // event.
        getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params);
    }

    public final void showTips(boolean sellers) {
        final View view = getView();
        // Recorded before the view check, so a call made while there is no view still keeps the
        // choice for the next doResume.
        tipsForSellers = sellers;
        if (view != null) {
            WebView video = (WebView) getView().findViewById(R.id.safetyVideo);
            // Clears the old page before the newly chosen video loads.
            video.clearView();

            String video_url_buyers = "http://www.youtube.com/embed/X91ALk2uKgY?fs=0&controls=0&showinfo=0";
            String video_url_sellers = "http://www.youtube.com/embed/FSPVm_xsa0Q?fs=0&controls=0&showinfo=0";

            // Picks the seller or buyer video and sends the shared extra HTTP headers with the
            // request.
            video.loadUrl(sellers ? video_url_sellers : video_url_buyers, AbstractATWebViewFragmentKt.getAdditionalHttpHeaders());

            final View forSellerToggle = view.findViewById(R.id.tipsForSellersToggle);
            final View forBuyerToggle = view.findViewById(R.id.tipsForBuyersToggle);

            TextView forSellerToggleText = (TextView) view.findViewById(R.id.tipsForSellersToggleText);
            TextView forBuyerToggleText = (TextView) view.findViewById(R.id.tipsForBuyersToggleText);

            // The selected tab gets the filled background and white text, and the other gets a
            // white fill with action-coloured text; the left-curved shape is sellers and the
            // right-curved shape is buyers.
            forSellerToggle.setBackgroundResource(sellers ? R.drawable.box_left_curved_border_and_fill_action_active : R.drawable.box_left_curved_action_active_border_fill_white);
            forSellerToggleText.setTextColor(getResources().getColor((sellers ? R.color.ui_white : R.color.ui_action_active), null));

            forBuyerToggle.setBackgroundResource(sellers ? R.drawable.box_right_curved_action_active_border_fill_white : R.drawable.box_right_curved_border_and_fill_action_active);
            forBuyerToggleText.setTextColor(getResources().getColor((sellers ? R.color.ui_action_active : R.color.ui_white), null));

            TextView safetyTextView = this.getTextView(R.id.safetyTipsText);
            // The tip text follows the same choice as the video and toggles.
            safetyTextView.setText(sellers ? R.string.safety_tips_for_sellers_text : R.string.safety_tips_for_buyers_text);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the selection, defaulting to buyers when the key is absent; doResume later
            // applies it to the view.
            tipsForSellers = savedInstanceState.getBoolean("keyTipsForSellers", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onActivityCreated reads, so the two must stay in step.
        outState.putBoolean("keyTipsForSellers", tipsForSellers);
    }
}
