/*
 * Condition step of the valuation screens, inflating fragment_cars_condition through
 * CarValueFragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import uk.co.zalbezo.androidconsumersearch.R;

public class CarsConditionFragment extends CarValueFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars_condition;
    }

}
