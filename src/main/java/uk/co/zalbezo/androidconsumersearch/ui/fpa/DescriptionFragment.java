/*
 * Builds the advert description screen. It inflates the layout, reads the advert text, the advert
 * features and a Channel from the fragment arguments, and passes them to setupDescription.
 * setupDescription fills and shows the text views for each part only when that part has content.
 * Because setupDescription is public and static, it can also fill any other view that holds the
 * same view ids.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;

public class DescriptionFragment extends BaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_fpa_description, container, false);

        final Bundle arguments = getArguments();

        // With no arguments, the layout is returned exactly as inflated and nothing is filled in.
        if (arguments != null) {
            setupDescription(view, arguments.getString("keyAdvertText"),
                             arguments.getString("keyAdvertFeatures"),
                             (Channel) arguments.getSerializable("Channel"),
                             getResources());
        }

        return view;
    }

    /**
     * Handles two independent blocks, each for a pair of views. A pair is filled only when its
     * text is non-blank and both of its views exist in the given view, so a layout lacking some of
     * these ids is still accepted. The features block also needs the channel and the resources,
     * because its heading is built from them.
     */
    public static void setupDescription(final View view, final String advertText, final String advertFeatures,
                                        final Channel channel, final Resources resources) {
        if (StringUtils.isNotBlank(advertText)) {
            final TextView advertTextTextView = (TextView) view.findViewById(R.id.advertText);
            final TextView keyFactsTextView = (TextView) view.findViewById(R.id.keyFacts);

            // Only shows the key facts heading when there is advert text to go under it.
            if (advertTextTextView != null && keyFactsTextView != null) {
                // The advert text arrives HTML-escaped, so entities such as "&amp;" are turned
                // back into characters before display.
                advertTextTextView.setText(StringEscapeUtils.unescapeHtml4(advertText));
                advertTextTextView.setVisibility(View.VISIBLE);
                keyFactsTextView.setVisibility(View.VISIBLE);
            }
        }

        if (StringUtils.isNotBlank(advertFeatures) && channel != null && resources != null) {
            final TextView advertFeaturesTextView = (TextView) view.findViewById(R.id.advertFeatures);
            final TextView thisComesWithTextView = (TextView) view.findViewById(R.id.thisComesWith);

            if (advertFeaturesTextView != null && thisComesWithTextView != null) {
                // The heading string resource is formatted with the channel's singular name as its
                // argument.
                thisComesWithTextView.setText(resources.getString(R.string.this_comes_with, channel.getSingularName()));
                thisComesWithTextView.setVisibility(View.VISIBLE);
                // Features are unescaped the same way as the advert text.
                advertFeaturesTextView.setText(StringEscapeUtils.unescapeHtml4(advertFeatures));
                advertFeaturesTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        return ActionBarConfiguration.withOnlyTitle(getString(R.string.description));
    }
}
