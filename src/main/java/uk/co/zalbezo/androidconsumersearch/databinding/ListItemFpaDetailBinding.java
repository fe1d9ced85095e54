/*
 * Binds a detail row with an icon, a warning text, a rating bar, a rating text and a title inside
 * a ConstraintLayout to typed fields. Both inflate methods build R.layout.list_item_fpa_detail and
 * pass it to bind, which searches for the five children in declaration order. The first child not
 * found ends the search with a NullPointerException naming its resource, so a returned binding has
 * every field filled. The root is cast only after all five lookups succeed.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemFpaDetailBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView imgIcon;

  /**
   * Declared as TextView, so bind's lookup of R.id.imgWarning is assigned to a TextView reference
   * and is used through that type.
   */
  @androidx.annotation.NonNull
  public final TextView imgWarning;

  @androidx.annotation.NonNull
  public final RatingBar ratingBar;

  @androidx.annotation.NonNull
  public final TextView txtRating;

  @androidx.annotation.NonNull
  public final TextView txtTitle;

  public ListItemFpaDetailBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView imgIcon, @androidx.annotation.NonNull TextView imgWarning,
      @androidx.annotation.NonNull RatingBar ratingBar, @androidx.annotation.NonNull TextView txtRating,
      @androidx.annotation.NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgWarning = imgWarning;
    this.ratingBar = ratingBar;
    this.txtRating = txtRating;
    this.txtTitle = txtTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemFpaDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant, leaving the row without a parent and without layout params from one.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemFpaDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so the inflated row, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_item_fpa_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemFpaDetailBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that was not found.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      // The generic lookup is cast by this assignment, so a view of another type under this id
      // throws ClassCastException rather than being treated as missing.
      TextView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtRating;
      TextView txtRating = ViewBindings.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      // Example: with the first four children present and txtTitle absent, id is R.id.txtTitle at
      // the break and the message names that view.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here, and only once all five children exist.
      return new ListItemFpaDetailBinding((ConstraintLayout) rootView, imgIcon, imgWarning,
          ratingBar, txtRating, txtTitle);
    }
    // Resolves the id of the failed lookup to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
