/*
 * Binds a rating layout whose LinearLayout root holds a RatingBar, a text view and a title. The
 * inflate overloads inflate the layout without attaching it, add it to the parent when asked, and
 * pass the root to bind. bind requires all three children and throws a NullPointerException that
 * names the first one not found.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemExpertRatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RatingBar expertRatingBar;

  @NonNull
  public final TextView expertRatingText;

  @NonNull
  public final TextView expertRatingTitle;

  public ItemExpertRatingBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar expertRatingBar, @NonNull TextView expertRatingText,
      @NonNull TextView expertRatingTitle) {
    this.rootView = rootView;
    this.expertRatingBar = expertRatingBar;
    this.expertRatingText = expertRatingText;
    this.expertRatingTitle = expertRatingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpertRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as passing a null parent and false, so no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpertRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because the root is added with
    // addView and not by the inflater.
    View root = inflater.inflate(R.layout.item_expert_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpertRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters for the error. If both the bar and the text are missing, id still equals
      // R.id.expert_rating_bar at the break, so only that ID is named.
      id = R.id.expert_rating_bar;
      RatingBar expertRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (expertRatingBar == null) {
        break missingId;
      }

      id = R.id.expert_rating_text;
      TextView expertRatingText = ViewBindings.findChildViewById(rootView, id);
      if (expertRatingText == null) {
        break missingId;
      }

      id = R.id.expert_rating_title;
      TextView expertRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (expertRatingTitle == null) {
        break missingId;
      }

      // Every field is non-null at this point, and the root must be a LinearLayout for the cast to
      // succeed.
      return new ItemExpertRatingBinding((LinearLayout) rootView, expertRatingBar,
          expertRatingText, expertRatingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
