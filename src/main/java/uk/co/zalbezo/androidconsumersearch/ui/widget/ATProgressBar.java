/*
 * Sets a progress bar's drawable and target completion from a status object, then animates
 * progress from 0 to that target. The animation runs for 1.5 seconds with an anticipate curve.
 * setProgressBar picks the colour and value, and animateProgress reads the completion field it
 * leaves behind. That field keeps its value between calls.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnticipateInterpolator;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus;

public class ATProgressBar extends ProgressBar {

    public Context context;
    public float completion = 0;

    public ATProgressBar(Context context) {
        super(context);
        this.context = context;
    }

    public ATProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ATProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final void animateProgress() {
        // ObjectAnimator drives the "progress" property through setProgress. completion is cast to
        // int, so any fraction is truncated.
        ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", 0, (int) completion);
        animation.setDuration(1500);
        animation.setInterpolator(new AnticipateInterpolator());
        animation.start();
    }

    public void setProgressBar(ATProgressBarStatus progressBarCompletion) {
        // Sentinel values are checked before the status. -1 (expired) shows a full red bar at 100,
        // and -2 (publishing) shows an empty green bar at 0.
        if(progressBarCompletion.getProgressBarCompletion() == ATProgressBarStatus.EXPIRED_COMPLETION_VALUE) {
            setProgressDrawable(ContextCompat.getDrawable(context, progressBarCompletion.getRedStatusDrawableId()));
            completion = 100;
        } else if (progressBarCompletion.getProgressBarCompletion() == ATProgressBarStatus.PUBLISHING_COMPLETION_VALUE) {
            setProgressDrawable(ContextCompat.getDrawable(context, progressBarCompletion.getGreenStatusDrawableId()));
            completion = 0;
        } else if (progressBarCompletion.getStatus() != null) {
            // The completion is used as given: for example, 40 with AMBER animates from 0 to 40 on
            // the amber drawable.
            completion = progressBarCompletion.getProgressBarCompletion();
            switch (progressBarCompletion.getStatus()) {
                case GREEN:
                    setProgressDrawable(ContextCompat.getDrawable(context, progressBarCompletion.getGreenStatusDrawableId()));
                    break;
                case AMBER:
                    setProgressDrawable(ContextCompat.getDrawable(context, progressBarCompletion.getAmberStatusDrawableId()));
                    break;
                case RED:
                    setProgressDrawable(ContextCompat.getDrawable(context, progressBarCompletion.getRedStatusDrawableId()));
                    break;
            }
        }

        animateProgress();
    }

    /**
     * Callers implement this to supply a completion value, three colour drawable resource ids and
     * a traffic-light status.
     */
    public interface ATProgressBarStatus {
        int EXPIRED_COMPLETION_VALUE = -1;
        int PUBLISHING_COMPLETION_VALUE = -2;

        int getProgressBarCompletion();

        int getGreenStatusDrawableId();

        int getAmberStatusDrawableId();

        int getRedStatusDrawableId();

        ProgressBarStatus getStatus();
    }
}
