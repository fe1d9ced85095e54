/*
 * A RelativeLayout that inflates the layout named by getLayout into itself and switches between
 * states: a loading container, a grey no-image background, a "no image available" view, a
 * selector, a "no longer available" view, or the image itself. Each of these switches goes through
 * setVisible, which walks the toggled ids. Both constructors run init, which leaves the view
 * loading until setImageBitmap or setImageResource reveals the image. Subclasses swap the layout
 * by overriding getLayout.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;

public class ContainedImageView extends RelativeLayout {
    /**
     * These are the overlay views managed by setVisible; an id that is missing from the inflated
     * layout is simply skipped.
     */
    public static final List toggledViewIds = Arrays.asList(R.id.noImageAvailable, R.id.noImageGreyBackground, R.id.selector, R.id.no_longer_available, R.id.loadingContainer);
    /**
     * Default value of loadingStyle; any other value selects the small spinner in
     * setupLoadingStyle.
     */
    public static final int LARGE_SPINNER = 0;

    public int loadingStyle;

    public ContainedImageView(Context context) {
        super(context);
        init();
    }

    public ContainedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ContainedImageView, 0, 0);

        try {
            // Reads the style before init runs, so a subclass init that calls setupLoadingStyle
            // sees the XML value. The context-only constructor leaves the field at 0, which is the
            // large spinner.
            loadingStyle = a.getInteger(0, LARGE_SPINNER);

        } finally {
            // Recycling in finally returns the TypedArray even if the read throws.
            a.recycle();
        }

        init();
    }

    /**
     * Shows the overlay whose id equals id and sets every other listed overlay to GONE; the image
     * view is visible only when id is null. For setVisible(R.id.selector), the selector shows
     * while the other four overlays and the image are gone.
     */
    private void setVisible(Integer id) {
        for (Iterator selectorIter = toggledViewIds.iterator(); selectorIter.hasNext(); ) {
            Integer elementId = (Integer) selectorIter.next();
            View selector = findViewById(elementId);
            if (selector != null) {
                if (elementId.equals(id)) {
                    selector.setVisibility(VISIBLE);
                } else {
                    selector.setVisibility(GONE);
                }
            }
        }

        ImageView imageV = getView();
        if (imageV != null) {
            int imageVis = View.GONE;
            if (id == null) {
                imageVis = View.VISIBLE;
            }
            imageV.setVisibility(imageVis);
        }

    }

    public Bitmap getBitmap() {
        // The cast expects the image's drawable, if any, to be a BitmapDrawable; returns null when
        // there is no image view or no drawable.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        Bitmap bitmap = null;
        if (bd != null) {
            bitmap = bd.getBitmap();
        }
        return bitmap;
    }

    public Drawable getDrawable() {
        ImageView iv = getView();
        Drawable drawable = null;
        if (iv != null) {
            drawable = iv.getDrawable();
        }
        return drawable;
    }

    public int getLayout() {
        return R.layout.contained_image_view;
    }

    public ImageView getView() {
        return (ImageView) findViewById(R.id.contained_image);
    }

    /**
     * Uses INVISIBLE, so the image keeps its layout space, unlike the GONE that setVisible
     * applies.
     */
    public void hideImageView() {
        findViewById(R.id.contained_image).setVisibility(INVISIBLE);
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated views must be attached to this layout before setVisible looks them up by
        // id.
        inflater.inflate(getLayout(), this);
        setVisible(R.id.loadingContainer);
    }

    public void reset() {
        setVisible(R.id.loadingContainer);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ImageView view = getView();
        view.setImageBitmap(bitmap);
        // Ends the loading state by showing the image and hiding every overlay.
        setVisible(null);
    }

    /**
     * Unlike setImageBitmap, this leaves the overlay states as they are, so a loading overlay
     * stays visible.
     */
    public void setImageDrawable(BitmapDrawable drawable) {
        ImageView iv = getView();
        if (iv != null) {
            iv.setImageDrawable(drawable);
        }
    }

    public void setImageResource(int resource) {
        ImageView view = getView();
        view.setImageResource(resource);
        setVisible(null);
    }

    /**
     * Only stores the style and requests a redraw; the matching spinner is shown only when
     * setupLoadingStyle runs.
     */
    public void setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
        invalidate();
        requestLayout();
    }

    public void setNoImage() {
        setVisible(R.id.noImageGreyBackground);
    }

    public void setNoImageAvailable() {
        setVisible(R.id.noImageAvailable);
    }

    public void setNoLongerAvailable() {
        setVisible(R.id.no_longer_available);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        ImageView view = getView();
        view.setScaleType(scaleType);
    }

    public void setSelector() {
        setVisible(R.id.selector);
    }

    public void setSelectorText(String text) {
        TextView selectorText = (TextView) findViewById(R.id.selector_text);
        selectorText.setText(text);
    }

    /**
     * Makes the chosen spinner visible but never hides the other one; a spinner view missing from
     * the layout is ignored.
     */
    public void setupLoadingStyle() {
        View spinner = null;
        if (loadingStyle == LARGE_SPINNER) {
            spinner = findViewById(R.id.largeSpinner);
        } else {
            spinner = findViewById(R.id.smallSpinner);
        }

        if (spinner != null) {
            spinner.setVisibility(VISIBLE);
        }
    }

    /**
     * These buttons are outside the toggled set, so setVisible never hides them; the views must
     * exist in the inflated layout.
     */
    public void show360SpinButton() {
        View spin360Button = findViewById(R.id.spin_button);
        spin360Button.setVisibility(VISIBLE);
    }

    public void showPlayButton() {
        View playButton = findViewById(R.id.video_play_button);
        playButton.setVisibility(VISIBLE);
    }
}
