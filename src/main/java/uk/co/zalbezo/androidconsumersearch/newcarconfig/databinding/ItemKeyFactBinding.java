/*
 * Keeps direct, typed references to the image container, image and value text of the key-fact item
 * layout, so callers need no repeated view lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind can also be called alone on a view inflated elsewhere. It resolves each
 * required child and returns a binding only when all three exist. The fields are final and set
 * once in the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemKeyFactBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type ends in a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final ImageView keyFactImageView;

  @NonNull
  public final TextView keyFactValue;

  public ItemKeyFactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageViewLayout, @NonNull ImageView keyFactImageView,
      @NonNull TextView keyFactValue) {
    this.rootView = rootView;
    this.imageViewLayout = imageViewLayout;
    this.keyFactImageView = keyFactImageView;
    this.keyFactValue = keyFactValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyFactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyFactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater lets it build layout params for the root while false keeps it
    // detached; the addView below attaches only on request and so needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_key_fact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyFactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID that was
    // missing, which lets the code after the block name that view.
    missingId: {
      id = R.id.imageViewLayout;
      LinearLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.keyFactImageView;
      ImageView keyFactImageView = ViewBindings.findChildViewById(rootView, id);
      if (keyFactImageView == null) {
        break missingId;
      }

      id = R.id.keyFactValue;
      TextView keyFactValue = ViewBindings.findChildViewById(rootView, id);
      if (keyFactValue == null) {
        break missingId;
      }

      return new ItemKeyFactBinding((ConstraintLayout) rootView, imageViewLayout, keyFactImageView,
          keyFactValue);
    }
    // Example: if keyFactValue is absent, id equals R.id.keyFactValue here and getResourceName
    // gives its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
