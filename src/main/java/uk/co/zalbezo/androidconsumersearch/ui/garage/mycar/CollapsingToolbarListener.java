/*
 * Maps the app bar's scroll offset to an expanded or collapsed state, using 60% of the scroll
 * range as the cut-off. Subclasses get onStateChanged only when that state differs from the one
 * last stored.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CollapsingToolbarListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so the first offset reported always differs from it and always fires a
     * callback.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 200 the cut-off is 120: an offset of -100 counts as
        // expanded, -150 as collapsed, and exactly -120 as expanded because this branch is tested
        // first.
        if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange() * 0.6) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() * 0.6) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
