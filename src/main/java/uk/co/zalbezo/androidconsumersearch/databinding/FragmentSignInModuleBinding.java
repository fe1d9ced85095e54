/*
 * Binds the sign-in module layout, whose `LinearLayout` root also serves as the module container,
 * plus a button and three text views. `inflate` builds the tree from
 * `R.layout.fragment_sign_in_module` and hands its root to `bind`. `bind` looks up the four
 * children by id in a fixed order and throws on the first one missing. `rootView` and
 * `signInModuleContainer` refer to the same object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentSignInModuleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ATButton signInModuleButton;

    @NonNull
    public final LinearLayout signInModuleContainer;

    @NonNull
    public final ATTextView signInModuleEmailText;

    @NonNull
    public final ATTextView signInModuleTitle;

    @NonNull
    public final ATTextView signInModuleUsernameText;

    public FragmentSignInModuleBinding(@NonNull LinearLayout rootView,
            @NonNull ATButton signInModuleButton, @NonNull LinearLayout signInModuleContainer,
            @NonNull ATTextView signInModuleEmailText, @NonNull ATTextView signInModuleTitle,
            @NonNull ATTextView signInModuleUsernameText) {
        this.rootView = rootView;
        this.signInModuleButton = signInModuleButton;
        this.signInModuleContainer = signInModuleContainer;
        this.signInModuleEmailText = signInModuleEmailText;
        this.signInModuleTitle = signInModuleTitle;
        this.signInModuleUsernameText = signInModuleUsernameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignInModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignInModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root that `bind` expects; the parent
        // must be non-null whenever `attachToParent` is true.
        View root = inflater.inflate(R.layout.fragment_sign_in_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignInModuleBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The button is looked up first, then email, title and username text; the first null ends
        // the block and only that id is reported.
        missingId: {
            id = R.id.signInModuleButton;
            // The lookup's generic result is cast at this assignment, so a differently typed view
            // with this id throws `ClassCastException` rather than breaking out.
            ATButton signInModuleButton = ViewBindings.findChildViewById(rootView, id);
            if (signInModuleButton == null) {
                break missingId;
            }

            // The container is the root itself, so it is taken by cast and no lookup can fail for
            // it.
            LinearLayout signInModuleContainer = (LinearLayout) rootView;

            id = R.id.signInModuleEmailText;
            ATTextView signInModuleEmailText = ViewBindings.findChildViewById(rootView, id);
            if (signInModuleEmailText == null) {
                break missingId;
            }

            id = R.id.signInModuleTitle;
            ATTextView signInModuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (signInModuleTitle == null) {
                break missingId;
            }

            id = R.id.signInModuleUsernameText;
            ATTextView signInModuleUsernameText = ViewBindings.findChildViewById(rootView, id);
            if (signInModuleUsernameText == null) {
                break missingId;
            }

            // Throws `ClassCastException` if `bind` was handed a root that is not a
            // `LinearLayout`.
            return new FragmentSignInModuleBinding((LinearLayout) rootView, signInModuleButton,
                    signInModuleContainer, signInModuleEmailText, signInModuleTitle,
                    signInModuleUsernameText);
        }
        // The message names the missing view in `package:id/entry` form; `getResourceName` throws
        // `Resources.NotFoundException` if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
