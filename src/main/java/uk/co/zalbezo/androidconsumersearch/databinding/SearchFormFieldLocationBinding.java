/*
 * Binds the search_form_field_location layout, whose RelativeLayout root holds a content
 * LinearLayout, a location view, an AppCompatEditText and an ATTextView label. inflate creates the
 * tree, and bind looks up the four children by id. bind throws a NullPointerException naming the
 * first one not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

@SuppressWarnings("all")
public final class SearchFormFieldLocationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as a plain View, so bind accepts whatever view type the layout uses for locationButton
   * without a cast failure.
   */
  @NonNull
  public final View locationButton;

  @NonNull
  public final AppCompatEditText optionValue;

  @NonNull
  public final ATTextView refinementName;

  public SearchFormFieldLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull View locationButton,
      @NonNull AppCompatEditText optionValue, @NonNull ATTextView refinementName) {
    this.rootView = rootView;
    this.content = content;
    this.locationButton = locationButton;
    this.optionValue = optionValue;
    this.refinementName = refinementName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormFieldLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added by an explicit addView
   * call rather than by the inflater.
   */
  @NonNull
  public static SearchFormFieldLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_form_field_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormFieldLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.locationButton;
      View locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.option_value;
      AppCompatEditText optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      id = R.id.refinementName;
      ATTextView refinementName = ViewBindings.findChildViewById(rootView, id);
      if (refinementName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the four lookups, so a wrong root type throws
      // ClassCastException only when every child was found.
      return new SearchFormFieldLocationBinding((RelativeLayout) rootView, content, locationButton,
          optionValue, refinementName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
