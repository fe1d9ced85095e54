/*
 * Phone variant of the dealer map: it builds its map delegate with true and, once the view exists,
 * connects the CTA panel to the event bus, view origin, journey context, data provider, advert
 * context and activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.view.View;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil;

public class PhoneDealerMapFragment extends AbstractDealerMapFragment {

    @Override
    public MapDelegate getMapDelegate() {
        return new DealerMapHelper.DealerMapDelegate(true);
    }

    @Override
    public void postCreateView(View rootView) {
        // Does nothing if either the root view or the CTA panel is absent.
        if (rootView != null) {
            CTAPanelView ctaPanelView = (CTAPanelView) rootView.findViewById(R.id.ctaPanel);
            if (ctaPanelView != null) {
                ctaPanelView.setEventBus(getEventBus(), this.viewOrigin, TrackingUtil.getCurrentJourneyContext());
                ctaPanelView.updatePanelData(this.dataProvider, this.advertContext);
                ctaPanelView.setActivity(getActivity());
            }
        }
    }
}
