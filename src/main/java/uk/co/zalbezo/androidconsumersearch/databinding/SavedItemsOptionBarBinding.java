/*
 * Binds the saved_items_option_bar layout: a LinearLayout root holding one overflow ImageView.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up the icon
 * by ID and either returns a binding or throws, naming that ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SavedItemsOptionBarBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ImageView savedItemsOptionBarOverflowIcon;

  public SavedItemsOptionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView savedItemsOptionBarOverflowIcon) {
    this.rootView = rootView;
    this.savedItemsOptionBarOverflowIcon = savedItemsOptionBarOverflowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedItemsOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedItemsOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_items_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedItemsOptionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; if it is absent, the labelled block exits with id holding this
      // ID.
      id = R.id.saved_items_option_bar_overflow_icon;
      ImageView savedItemsOptionBarOverflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsOptionBarOverflowIcon == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing icon is reported before a wrong root type
      // would be.
      return new SavedItemsOptionBarBinding((LinearLayout) rootView, savedItemsOptionBarOverflowIcon);
    }
    // Converts the missing numeric id into its resource name so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
