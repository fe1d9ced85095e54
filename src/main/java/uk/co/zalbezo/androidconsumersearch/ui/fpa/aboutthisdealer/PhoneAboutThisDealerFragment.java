/*
 * Lists the dealer's services on phones as one text block, each service on its own bulleted line
 * with a blank line between.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;

public class PhoneAboutThisDealerFragment extends AbstractAboutThisDealerFragment {

    @Override
    public void formatServices(List<String> services) {
        StringBuilder servicesString = new StringBuilder();
        for (String service : services) {
            servicesString.append("\u2022").append("\u00A0").append(service).append("\n\n");
        }
        // Trims the final two newlines; the base calls this only with a non-empty list, so they
        // are always present.
        servicesString.setLength(servicesString.length() - 2);
        setTextOnView(R.id.services_offered, servicesString.toString());
    }
}
