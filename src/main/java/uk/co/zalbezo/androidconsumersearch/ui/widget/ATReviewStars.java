/*
 * Shows a five-star rating as a compound LinearLayout that inflates a layout of five star
 * ImageViews into itself and paints them from a score worth 100 points per star. The constructors
 * that take attributes first read a fixed-size flag and then inflate. showStarRating picks a full,
 * half and empty drawable for the chosen colour, and applyStarImages looks the five stars up again
 * on each call and sets one image per star. A static helper turns a score into a "whole stars out
 * of 5" string.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uk.co.zalbezo.androidconsumersearch.R;

public class ATReviewStars extends LinearLayout
{
    /**
     * Array index i is the star that covers points 100*i to 100*i+99, so these ids must stay in
     * left-to-right order.
     */
    private static final int[] starIds = new int[]{R.id.reviewStar1, R.id.reviewStar2, R.id.reviewStar3, R.id.reviewStar4, R.id.reviewStar5};

    private View    contentView;
    /**
     * Defaults to false and stays false for the one-argument constructor; when true, each rating
     * call forces every star to 25 by 23 dp.
     */
    private boolean fixedSize;

    public enum StarType
    {
        YELLOW,
        BLUE,
        CYAN
    }

    public ATReviewStars(Context context)
    {
        super(context);

        contentView = setupView();
    }

    public ATReviewStars(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readStyleAttributes(context, attrs);

        contentView = setupView();
    }

    public ATReviewStars(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        readStyleAttributes(context, attrs);

        contentView = setupView();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs)
    {
        // Index 0 below is the first attribute of the ATReviewStars styleable, and the finally
        // block recycles the array even if reading throws.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATReviewStars, 0, 0);

        if (typedArray != null)
        {
            try
            {
                fixedSize = typedArray.getBoolean(0, false);
            }
            finally
            {
                typedArray.recycle();
            }
        }
    }

    protected View setupView()
    {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to it and returns this
        // view, so contentView is the widget itself and later lookups search its children.
        return inflater.inflate(R.layout.at_review_stars, this);
    }

    /**
     * A null type throws NullPointerException from the switch, and no image changes.
     */
    public void showStarRating(StarType type, Integer score)
    {
        switch (type)
        {
            case YELLOW:
                applyStarImages(score, R.drawable.ic_star_filled_yellow, R.drawable.ic_star_half_yellow, R.drawable.ic_star_empty_yellow);
                break;
            case BLUE:
                applyStarImages(score, R.drawable.ic_star_filled_blue, R.drawable.ic_star_half_blue, R.drawable.ic_star_empty_blue);
                break;
            case CYAN:
                applyStarImages(score, R.drawable.ic_star_cyan_full, R.drawable.ic_star_cyan_half, R.drawable.ic_star_cyan_empty);
                break;
        }
    }

    private void applyStarImages(Integer _score, int full, int half, int empty)
    {
        final ImageView[] currentStars = getMainStars();
        // A null score counts as 0, which leaves all five stars empty.
        final int         score        = _score != null ? _score : 0;

        for (int i = 0; i < currentStars.length; i++)
        {
            // Star i is full from 100*i+80 points and half from 100*i+30; a score of 250 gives
            // full, full, half (230 reached, 280 not), empty, empty.
            final ImageView star = currentStars[i];

            if (fixedSize)
            {
                final DisplayMetrics dp = getResources().getDisplayMetrics();
                // Converts to pixels at the screen density, so at density 2.0 the 25 by 23 dp size
                // becomes 50 by 46 px, with the float result truncated by the cast.
                star.setLayoutParams(new LayoutParams(dpToPx(dp, 25), dpToPx(dp, 23)));
            }

            // Each star covers 100 points of the score
            if (score >= (100 * i) + 80)
            {
                star.setImageResource(full);
            }
            else if (score >= (100 * i) + 30)
            {
                star.setImageResource(half);
            }
            else
            {
                star.setImageResource(empty);
            }
        }
    }

    private int dpToPx(DisplayMetrics dp, int value)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dp);
    }


    /**
     * Convenience method to convert score to rating
     *
     * @param score - score (100 per star)
     * @return - The rating as a string, whole stars out of 5
     */
    public static String getScoreRating(int score)
    {
        // Integer division drops the remainder, so 280 gives "2/5".
        return Integer.toString(score / 100) + "/5";
    }

    private ImageView[] getMainStars()
    {
        // When contentView is null the returned array holds only nulls.
        final ImageView[] stars = new ImageView[starIds.length];

        if (contentView != null)
        {
            for (int i = 0; i < starIds.length; i++)
            {
                // The cast expects every id in starIds to be an ImageView in the inflated layout.
                final ImageView starView = (ImageView) contentView.findViewById(starIds[i]);
                stars[i] = starView;
            }
        }

        return stars;
    }
}
