/*
 * Binds the tech specs layout: a `ConstraintLayout` root with one required `RecyclerView`.
 * `inflate` builds the tree from `R.layout.fragment_tech_specs` and passes it to `bind`. `bind`
 * looks the list up and throws with its id if it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentTechSpecsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView fragmentTechSpecsRecyclerView;

    public FragmentTechSpecsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView fragmentTechSpecsRecyclerView) {
        this.rootView = rootView;
        this.fragmentTechSpecsRecyclerView = fragmentTechSpecsRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTechSpecsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTechSpecsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so `bind` gets the layout root rather than the parent;
        // `attachToParent` true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tech_specs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTechSpecsBinding bind(@NonNull View rootView) {
        // A null lookup breaks out of the labelled block with `id` still set, so the code after it
        // can name the missing view.
        int id;
        missingId: {
            id = R.id.fragmentTechSpecsRecyclerView;
            // Any view with this id that is not a `RecyclerView` throws `ClassCastException` at
            // this assignment.
            RecyclerView fragmentTechSpecsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTechSpecsRecyclerView == null) {
                break missingId;
            }

            // Throws `ClassCastException` if the root is not a `ConstraintLayout`.
            return new FragmentTechSpecsBinding((ConstraintLayout) rootView,
                    fragmentTechSpecsRecyclerView);
        }
        // Produces a `package:id/entry` name; an id not in the resources throws
        // `Resources.NotFoundException`.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
