/*
 * Decides which touch gestures reach DrawerLayout's own interception for a drawer on the END edge.
 * ACTION_DOWN resets the running totals and records the start point. Each ACTION_MOVE adds the
 * absolute x and y travel and updates the last point. Events stay with the children while the
 * drawer is only peeking, once vertical travel leads, or while it is open and the finger is left
 * of its down point. All other events go to the base class, with some of its exceptions caught.
 */
package uk.co.zalbezo.androidconsumersearch.ui.drawers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ATDrawerLayout extends DrawerLayout {
    /**
     * Gesture state that persists between the events of one gesture and is reset on each
     * ACTION_DOWN.
     */
    public float downX, lastY, lastX, totalDeltaX, totalDeltaY;

    public ATDrawerLayout(final Context context) {
        super(context);
    }

    public ATDrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ATDrawerLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public final boolean isSwipingToClose() {
        // This compares against the down point, not the previous move: with a down at 300 and
        // moves to 320 and then 290, the result is true at 290.
        return this.isDrawerOpen(GravityCompat.END) && (this.downX > this.lastX);
    }

    public final boolean isDrawerPeeking() {
        // Visible but not open means the drawer is partly shown.
        return this.isDrawerVisible(GravityCompat.END) && !this.isDrawerOpen(GravityCompat.END);
    }

    public final boolean isVerticalScroll() {
        // Strictly greater, so a tie counts as horizontal: 10 px down and 10 px across is not
        // vertical.
        return this.totalDeltaY > this.totalDeltaX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDrawerPeeking()) {
            // This is checked before any bookkeeping, so events during peeking update none of the
            // fields.
            return false;
        }

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.totalDeltaY = 0;
                this.totalDeltaX = 0;

                this.lastX = ev.getX();
                this.lastY = ev.getY();
                this.downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();

                // Work out whether scrolling vertically or horizontally
                final float dX = x - this.lastX;
                // Absolute values make back-and-forth motion add up: +5 then -5 across adds 10,
                // not 0.
                this.totalDeltaX += Math.abs(dX);

                final float dY = y - this.lastY;
                this.totalDeltaY += Math.abs(dY);

                this.lastX = x;
                this.lastY = y;

                // Vertical scrolls and leftward drags on the open drawer are not intercepted
                if (this.isVerticalScroll() || this.isSwipingToClose()) {
                    // Once vertical travel leads, later moves in the same gesture also return here
                    // unless horizontal travel catches up.
                    return false;
                }

                break;
        }

        boolean isDrawerEvent = false;

        // The base implementation may throw NullPointerException or ArrayIndexOutOfBoundsException
        try {
            // Other actions, such as ACTION_UP, also reach the base class here.
            isDrawerEvent = super.onInterceptTouchEvent(ev);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException exception) {
        }

        // A caught exception leaves this false, so the event stays with the children.
        return isDrawerEvent;
    }
}
