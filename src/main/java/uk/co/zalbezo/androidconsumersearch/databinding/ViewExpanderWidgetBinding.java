/*
 * Binds the expander widget layout into a parent the caller provides, instead of into a freshly
 * created root. inflate adds the layout's views straight into parent and then binds parent itself,
 * so getRoot returns that parent rather than a view of this layout. bind requires all five
 * children and throws a NullPointerException naming the first missing one.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewExpanderWidgetBinding implements ViewBinding {
  /**
   * A plain View because the root is whatever parent was passed in, not a fixed layout type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final ImageView expanderIcon;

  @NonNull
  public final ATTextView heading;

  @NonNull
  public final ATTextView overallRating;

  public ViewExpanderWidgetBinding(@NonNull View rootView, @NonNull FrameLayout content,
      @NonNull ImageView contentIcon, @NonNull ImageView expanderIcon, @NonNull ATTextView heading,
      @NonNull ATTextView overallRating) {
    this.rootView = rootView;
    this.content = content;
    this.contentIcon = contentIcon;
    this.expanderIcon = expanderIcon;
    this.heading = heading;
    this.overallRating = overallRating;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpanderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the views are looked up through parent, so without one
    // there is nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.view_expander_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExpanderWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when several views are
      // missing; content is tried first.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentIcon;
      ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.expanderIcon;
      ImageView expanderIcon = ViewBindings.findChildViewById(rootView, id);
      if (expanderIcon == null) {
        break missingId;
      }

      id = R.id.heading;
      ATTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.overall_rating;
      ATTextView overallRating = ViewBindings.findChildViewById(rootView, id);
      if (overallRating == null) {
        break missingId;
      }

      return new ViewExpanderWidgetBinding(rootView, content, contentIcon, expanderIcon, heading,
          overallRating);
    }
    // Converts id, left at the failed lookup, into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
