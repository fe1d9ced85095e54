/*
 * Binds the views of the full-page advert placeholder layout, whose root is a MotionLayout, into
 * public final fields so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout detached, add it to a parent only when asked, and hand the root to bind. bind
 * looks up every child by id. Only the child with id view must exist; the buttons, guidelines,
 * image placeholder and the other numbered views may be absent, and then their fields stay null. A
 * binding holds no state beyond these references, which are fixed at construction.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * A view binding class for {@code fragment_full_page_advert_placeholder.xml}
 */
public final class FragmentFullPageAdvertPlaceholderBinding implements ViewBinding {
    /**
     * The inflated root, which getRoot returns; placeholderContainer refers to this same object.
     */
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout rootView;

    /**
     * Not looked up by id: bind fills it by casting rootView, so it is always the same object as
     * rootView.
     */
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout placeholderContainer;

    /**
     * Null when the bound layout has no email_button_placeholder child, so callers must check it
     * before use; the same holds for the other nullable button.
     */
    @Nullable
    public final uk.co.zalbezo.design.views.ATButton emailButtonPlaceholder;

    @Nullable
    public final uk.co.zalbezo.design.views.ATButton fpaNumberButtonPlaceholder;

    /**
     * The three guideline fields are likewise null when their ids are absent from the layout.
     */
    @Nullable
    public final androidx.constraintlayout.widget.Guideline guideline10;

    @Nullable
    public final androidx.constraintlayout.widget.Guideline guideline7;

    @Nullable
    public final androidx.constraintlayout.widget.Guideline guideline9;

    @Nullable
    public final android.view.View imagePlaceholder;

    /**
     * The one child field that is never null in a binding made by bind, which throws instead of
     * building a binding without it.
     */
    @NonNull
    public final android.view.View view;

    /**
     * Like each numbered view field other than view, this is null whenever the layout lacks the
     * matching id.
     */
    @Nullable
    public final android.view.View view1;

    @Nullable
    public final android.view.View view10;

    @Nullable
    public final android.view.View view11;

    @Nullable
    public final android.view.View view12;

    @Nullable
    public final android.view.View view13;

    @Nullable
    public final android.view.View view14;

    @Nullable
    public final android.view.View view15;

    @Nullable
    public final android.view.View view16;

    @Nullable
    public final android.view.View view17;

    @Nullable
    public final android.view.View view18;

    @Nullable
    public final android.view.View view19;

    @Nullable
    public final android.view.View view2;

    @Nullable
    public final android.view.View view20;

    @Nullable
    public final android.view.View view21;

    @Nullable
    public final android.view.View view22;

    @Nullable
    public final android.view.View view3;

    @Nullable
    public final android.view.View view4;

    @Nullable
    public final android.view.View view5;

    /**
     * Stores each reference as given without checking, so the NonNull promise on rootView,
     * placeholderContainer and view rests on the caller; bind keeps it by passing the root twice
     * and throwing when view is missing. Argument order follows bind's lookups rather than field
     * order, with placeholderContainer between imagePlaceholder and view.
     */
    public FragmentFullPageAdvertPlaceholderBinding(@NonNull androidx.constraintlayout.motion.widget.MotionLayout rootView, @Nullable uk.co.zalbezo.design.views.ATButton emailButtonPlaceholder, @Nullable uk.co.zalbezo.design.views.ATButton fpaNumberButtonPlaceholder, @Nullable androidx.constraintlayout.widget.Guideline guideline10, @Nullable androidx.constraintlayout.widget.Guideline guideline7, @Nullable androidx.constraintlayout.widget.Guideline guideline9, @Nullable android.view.View imagePlaceholder, @NonNull androidx.constraintlayout.motion.widget.MotionLayout placeholderContainer, @NonNull android.view.View view, @Nullable android.view.View view1, @Nullable android.view.View view10, @Nullable android.view.View view11, @Nullable android.view.View view12, @Nullable android.view.View view13, @Nullable android.view.View view14, @Nullable android.view.View view15, @Nullable android.view.View view16, @Nullable android.view.View view17, @Nullable android.view.View view18, @Nullable android.view.View view19, @Nullable android.view.View view2, @Nullable android.view.View view20, @Nullable android.view.View view21, @Nullable android.view.View view22, @Nullable android.view.View view3, @Nullable android.view.View view4, @Nullable android.view.View view5) {
        this.rootView = rootView;
        this.emailButtonPlaceholder = emailButtonPlaceholder;
        this.fpaNumberButtonPlaceholder = fpaNumberButtonPlaceholder;
        this.guideline10 = guideline10;
        this.guideline7 = guideline7;
        this.guideline9 = guideline9;
        this.imagePlaceholder = imagePlaceholder;
        this.placeholderContainer = placeholderContainer;
        this.view = view;
        this.view1 = view1;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
        this.view2 = view2;
        this.view20 = view20;
        this.view21 = view21;
        this.view22 = view22;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    /**
     * Returns the root with its MotionLayout type, narrowing the View type that ViewBinding
     * declares.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.motion.widget.MotionLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params are not built for any container, and nothing is
     * attached.
     */
    @NonNull
    public static FragmentFullPageAdvertPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFullPageAdvertPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the layout's own root rather than
        // parent, which bind needs to cast; parent is still passed so the root's layout params are
        // built for it.
        View root = inflater.inflate(R.layout.fragment_full_page_advert_placeholder, parent, false);
        // Attaching is done by hand here; parent must be non-null when attachToParent is true, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child of rootView by id and builds the binding. rootView must be a
     * MotionLayout, otherwise a ClassCastException is thrown, and this happens before the check
     * for the required view.
     */
    @NonNull
    public static FragmentFullPageAdvertPlaceholderBinding bind(@NonNull View rootView) {
        // Holds the id of the required view being checked, so the code after the labelled block
        // can name it in the error.
        int id;
        // Leaving this block with break skips the return and falls through to the exception below;
        // the only break here fires when view is missing.
        missingId: {
            uk.co.zalbezo.design.views.ATButton emailButtonPlaceholder = ViewBindings.findChildViewById(rootView, R.id.email_button_placeholder);

            uk.co.zalbezo.design.views.ATButton fpaNumberButtonPlaceholder = ViewBindings.findChildViewById(rootView, R.id.fpa_number_button_placeholder);

            androidx.constraintlayout.widget.Guideline guideline10 = ViewBindings.findChildViewById(rootView, R.id.guideline10);

            androidx.constraintlayout.widget.Guideline guideline7 = ViewBindings.findChildViewById(rootView, R.id.guideline7);

            androidx.constraintlayout.widget.Guideline guideline9 = ViewBindings.findChildViewById(rootView, R.id.guideline9);

            android.view.View imagePlaceholder = ViewBindings.findChildViewById(rootView, R.id.image_placeholder);

            // The root itself is the container, so it is cast rather than searched for among the
            // children.
            androidx.constraintlayout.motion.widget.MotionLayout placeholderContainer = (androidx.constraintlayout.motion.widget.MotionLayout) rootView;

            // Only this view is required; all others are optional in some layout variants
            id = R.id.view;
            android.view.View view = ViewBindings.findChildViewById(rootView, id);
            // A null result means the layout has no child with this id. For example, binding a
            // root without view jumps to the throw with id still equal to R.id.view.
            if (view == null) {
                break missingId;
            }

            // From here on nulls are kept as they are: if view22 is absent, the binding is still
            // built and its view22 field is null.
            android.view.View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);

            android.view.View view10 = ViewBindings.findChildViewById(rootView, R.id.view10);

            android.view.View view11 = ViewBindings.findChildViewById(rootView, R.id.view11);

            android.view.View view12 = ViewBindings.findChildViewById(rootView, R.id.view12);

            android.view.View view13 = ViewBindings.findChildViewById(rootView, R.id.view13);

            android.view.View view14 = ViewBindings.findChildViewById(rootView, R.id.view14);

            android.view.View view15 = ViewBindings.findChildViewById(rootView, R.id.view15);

            android.view.View view16 = ViewBindings.findChildViewById(rootView, R.id.view16);

            android.view.View view17 = ViewBindings.findChildViewById(rootView, R.id.view17);

            android.view.View view18 = ViewBindings.findChildViewById(rootView, R.id.view18);

            android.view.View view19 = ViewBindings.findChildViewById(rootView, R.id.view19);

            android.view.View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);

            android.view.View view20 = ViewBindings.findChildViewById(rootView, R.id.view20);

            android.view.View view21 = ViewBindings.findChildViewById(rootView, R.id.view21);

            android.view.View view22 = ViewBindings.findChildViewById(rootView, R.id.view22);

            android.view.View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);

            android.view.View view4 = ViewBindings.findChildViewById(rootView, R.id.view4);

            android.view.View view5 = ViewBindings.findChildViewById(rootView, R.id.view5);

            // rootView is cast again for the rootView field, and both casts yield the same object.
            return new FragmentFullPageAdvertPlaceholderBinding((androidx.constraintlayout.motion.widget.MotionLayout) rootView, emailButtonPlaceholder, fpaNumberButtonPlaceholder, guideline10, guideline7, guideline9, imagePlaceholder, placeholderContainer, view, view1, view10, view11, view12, view13, view14, view15, view16, view17, view18, view19, view2, view20, view21, view22, view3, view4, view5);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws a NullPointerException with a readable id rather than returning a
        // binding whose required field is null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
