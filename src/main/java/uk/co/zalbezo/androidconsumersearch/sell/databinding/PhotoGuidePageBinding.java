/*
 * Binds the photo guide page layout to typed view fields. inflate turns the layout resource into a
 * view, optionally adds it to a parent, and hands it to bind. bind casts the root to a
 * LinearLayout and looks up the image and text children by id. If either child is missing, binding
 * stops with a NullPointerException that names the resource id it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PhotoGuidePageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout photoGuidePage;
    @NonNull
    public final ImageView photoPageImage;
    @NonNull
    public final ATTextView photoPageText;

    /**
     * bind passes the same LinearLayout as rootView and photoGuidePage, so both fields refer to
     * the page root.
     */
    public PhotoGuidePageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout photoGuidePage, @NonNull ImageView photoPageImage, @NonNull ATTextView photoPageText) {
        this.rootView = rootView;
        this.photoGuidePage = photoGuidePage;
        this.photoPageImage = photoPageImage;
        this.photoPageText = photoPageText;
    }

    @NonNull
    public static PhotoGuidePageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhotoGuidePageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view separately keeps the inflated
        // root as the value handed to bind, rather than the parent. When attachToParent is true,
        // viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.photo_guide_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhotoGuidePageBinding bind(@NonNull View view) {
        // Assumes the layout root is a LinearLayout; any other root type fails here with a
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) view;
        // Tracks the id of the view currently looked up, for the error message
        int i = R.id.photoPageImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.photoPageImage);
        if (imageView != null) {
            // i is switched before the text lookup. A missing image therefore reports
            // photoPageImage, and a present image with a missing text view reports photoPageText.
            i = R.id.photoPageText;
            ATTextView textView = (ATTextView) ViewBindings.findChildViewById(view, R.id.photoPageText);
            if (textView != null) {
                return new PhotoGuidePageBinding(linearLayout, linearLayout, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
