/*
 * Binds the tech specs layout whose root is a `NestedScrollView` holding a title text, a header
 * border view and a `RecyclerView`. `inflate` builds the tree from
 * `R.layout.fragment_tech_specs_fpa_evo` and hands its root to `bind`. `bind` looks up the three
 * children in order and throws naming the first one it cannot find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentTechSpecsFpaEvoBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ATTextView generationCarTitle;

    @NonNull
    public final View techSpecHeaderBorder;

    @NonNull
    public final RecyclerView techSpecRecyclerView;

    public FragmentTechSpecsFpaEvoBinding(@NonNull NestedScrollView rootView,
            @NonNull ATTextView generationCarTitle, @NonNull View techSpecHeaderBorder,
            @NonNull RecyclerView techSpecRecyclerView) {
        this.rootView = rootView;
        this.generationCarTitle = generationCarTitle;
        this.techSpecHeaderBorder = techSpecHeaderBorder;
        this.techSpecRecyclerView = techSpecRecyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTechSpecsFpaEvoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTechSpecsFpaEvoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout root; when `attachToParent`
        // is true the parent must not be null.
        View root = inflater.inflate(R.layout.fragment_tech_specs_fpa_evo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTechSpecsFpaEvoBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Order is title, border, then list, so with several views absent only the earliest is
        // named.
        missingId: {
            id = R.id.generation_car_title;
            ATTextView generationCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (generationCarTitle == null) {
                break missingId;
            }

            id = R.id.tech_spec_header_border;
            // Typed as plain `View`, so a view of any class under this id satisfies the lookup.
            View techSpecHeaderBorder = ViewBindings.findChildViewById(rootView, id);
            if (techSpecHeaderBorder == null) {
                break missingId;
            }

            id = R.id.tech_spec_recycler_view;
            // A view with this id that is not a `RecyclerView` throws `ClassCastException` here
            // rather than breaking out.
            RecyclerView techSpecRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (techSpecRecyclerView == null) {
                break missingId;
            }

            // Throws `ClassCastException` if `bind` receives a root that is not a
            // `NestedScrollView`.
            return new FragmentTechSpecsFpaEvoBinding((NestedScrollView) rootView,
                    generationCarTitle, techSpecHeaderBorder, techSpecRecyclerView);
        }
        // Gives a `package:id/entry` name such as one ending in `id/tech_spec_border`-style
        // entries; unknown ids throw `Resources.NotFoundException`.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
