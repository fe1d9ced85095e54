/*
 * Custom layout that holds the options list and a Done button and fades itself in and out. The
 * visible flag is set by show, hide and setVisible. show runs only when the flag is false and hide
 * only when it is true, so repeated calls do not replay an animation. A Done click asks the
 * current adapter to finish and then hides the panel.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.options;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.adapter.SelectOptionAdapter;

public class SearchOptionsView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public ListView optionsList;
    public boolean visible;

    public SearchOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchOptionsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself.
        View view = inflater.inflate(R.layout.search_options_view, this, true);
        optionsList = view.findViewById(R.id.search_options_list);
        View doneBtn = view.findViewById(R.id.search_options_done_btn);
        doneBtn.setOnClickListener(this);
        loadAnimations();
    }

    public final void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    public SelectOptionAdapter getAdapter() {
        ListAdapter adapter = optionsList.getAdapter();
        // ListView wraps the adapter when a header or footer is present, as the fragment's footer
        // does, so the wrapped adapter is returned instead.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (SelectOptionAdapter)adapter;
    }

    public void hide() {
        if(visible) {
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}
                // The view goes GONE only after the fade-out ends, so it stays drawn during the
                // animation.
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }
            };
            fadeOutAnimation.setAnimationListener(listener);
            startAnimation(fadeOutAnimation);
            // The flag drops at once rather than when the animation ends, so show() can run again
            // straight away.
            visible = false;
        }
    }

    @Override
    public void onClick(View v) {
        SelectOptionAdapter adapter = getAdapter();
        // With no adapter set, the click does nothing and the panel stays open.
        if (adapter != null) {
            adapter.onDoneClick();
            hide();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        optionsList.setAdapter(adapter);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void show() {
        if (!visible) {
            // Each opening starts scrolled to the first row.
            optionsList.setSelection(0);
            startAnimation(fadeInAnimation);
            setVisibility(View.VISIBLE);
            visible = true;
        }
    }

}
