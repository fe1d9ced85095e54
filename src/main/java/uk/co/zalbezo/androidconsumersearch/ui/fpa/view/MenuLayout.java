/*
 * LinearLayout that shows every row of a MenuAdapter as a child view. setAdapter stores the
 * adapter and rebuilds straight away. inflateViews clears all children first, so calling it again
 * replaces rows rather than duplicating them, and a null adapter leaves the layout empty.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MenuLayout extends LinearLayout {

    private MenuAdapter adapter;

    public MenuLayout(Context context) {
        super(context);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setAdapter(MenuAdapter adapter){
        this.adapter = adapter;
        inflateViews();
    }

    public final void inflateViews(){
        removeAllViews();

        if(adapter != null){
            for(int i = 0; i<adapter.getCount(); i++){
                addView(adapter.getView(i));
            }
        }
    }
}
