/*
 * Supplies the fragment_what_effects_a_cars_value layout to its CarValueFragment base through
 * getLayoutId.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import uk.co.zalbezo.androidconsumersearch.R;

public class WhatEffectsACarsValueFragment extends CarValueFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_what_effects_a_cars_value;
    }
}
