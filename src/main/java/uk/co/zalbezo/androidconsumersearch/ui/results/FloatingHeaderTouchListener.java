/*
 * Hides a header with a slide-up animation when the finger drags the list upward, and shows it
 * again with a slide-down when it drags downward. Either change happens only after the drag in one
 * direction exceeds topPadding. onTouch feeds every event to handleTouchEvent, which tracks the
 * anchor Y, the distance moved in the current direction and that direction across events. The
 * hidden flag records what was last animated, and reset puts it back to shown.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import uk.co.zalbezo.androidconsumersearch.R;

public class FloatingHeaderTouchListener implements View.OnTouchListener {

    public final View header;
    public final AbsListView listView;
    public final Animation slideUpAnimation;
    public final Animation slideDownAnimation;
    /**
     * Threshold in pixels that a one-direction drag must exceed before the header reacts.
     */
    public final int topPadding;

    /**
     * Distance covered in the current direction. It restarts whenever the direction flips.
     */
    public float scrollDistance;
    /**
     * Y of the previous move. A value of -1 means unset, and the next move only re-anchors on it.
     */
    public float lastTouchY;
    public Direction scrollDirection;
    public boolean hidden;


    public FloatingHeaderTouchListener(Context context, View header, AbsListView listView) {
        this.header = header;
        this.listView = listView;

        topPadding = context.getResources().getDimensionPixelSize(R.dimen.results_grid_top_padding);
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    public final float distanceFromLastTouchY(float currentY) {
        return Math.abs(currentY - lastTouchY);
    }

    public final void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with zero distance, anchored at the touch point.
                scrollDistance = 0;
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                updateScrollState(currentY);

                // For example, with topPadding 48, downward moves of 20, 20 and 10 give a distance
                // of 50, and the header is shown on the third move.
                if (scrollDistance > topPadding) {

                    if (lastTouchY < currentY) {
                        if (hidden && canShow()) {
                            header.startAnimation(slideDownAnimation);
                            // Visibility is changed on the next animation frame after the
                            // animation starts, not at once.
                            header.postOnAnimation(new Runnable() {
                                @Override
                                public void run() {
                                    header.setVisibility(View.VISIBLE);
                                }
                            });
                            hidden = false;
                        }

                        // At the very top of the list the distance resets and the anchor becomes
                        // unset, so the next move re-anchors without counting.
                        if (isOnTop()) {
                            scrollDistance = 0;
                            // -1 marks the last touch position as unset
                            currentY = -1;
                        }

                    } else if (lastTouchY > currentY) {
                        if (!hidden && canHide()) {
                            header.startAnimation(slideUpAnimation);
                            hidden = true;
                            header.postOnAnimation(new Runnable() {
                                @Override
                                public void run() {
                                    header.setVisibility(View.GONE);
                                }
                            });
                        }


                    }
                }

                lastTouchY = currentY;
                break;

            default:
                break;
        }
    }

    public final boolean isAnimationEnded() {
        return header.getAnimation() == null || header.getAnimation().hasEnded();
    }

    /**
     * Refuses only while the slide-down animation is still running, so repeated downward moves
     * don't restart it; canHide does the same for slide-up.
     */
    public final boolean canShow() {
        return isAnimationEnded() || header.getAnimation() != slideDownAnimation;
    }

    public final boolean canHide() {
        return isAnimationEnded() || header.getAnimation() != slideUpAnimation;
    }

    public final void updateScrollState(float currentY) {
        // The first move after the anchor is cleared only records the position.
        if (lastTouchY == -1) {
            lastTouchY = currentY;
        } else {
            scrollDistance += distanceFromLastTouchY(currentY);
        }

        // On a flip, the earlier sum is replaced by this step alone. For example, 30 px moving up
        // and then a 5 px move down leaves a distance of 5.
        if (currentY > lastTouchY) {
            if (scrollDirection == Direction.UP) {
                scrollDistance = distanceFromLastTouchY(currentY);
            }
            scrollDirection = Direction.DOWN;
        } else if (currentY < lastTouchY) {
            if (scrollDirection == Direction.DOWN) {
                scrollDistance = distanceFromLastTouchY(currentY);
            }
            scrollDirection = Direction.UP;
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * An empty list never counts as at the top; the first child must sit at offset 0 and position
     * 0 must be first visible.
     */
    public boolean isOnTop() {
        return listView.getChildCount() > 0 &&
                listView.getChildAt(0).getTop() == 0 &&
                listView.getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        handleTouchEvent(motionEvent);
        // Returns false so the list still receives and scrolls on every event.
        return false;
    }

    /**
     * Clears any running animation and marks the header as shown and clickable.
     */
    public void reset() {
        header.clearAnimation();
        header.setClickable(true);
        hidden = false;
    }

    public enum Direction {
        UP, DOWN
    }
}
