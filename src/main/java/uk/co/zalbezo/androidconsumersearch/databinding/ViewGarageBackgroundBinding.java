/*
 * Wraps the garage background layout in an object that exposes its views as final fields: a
 * RelativeLayout root holding a title, a message, an action button, a LinearLayout and a progress
 * spinner. Callers either inflate the layout through one of the inflate overloads, which both end
 * in bind, or pass an already inflated root to bind directly. bind looks up each child by ID in a
 * fixed order. It builds the instance only when all five are found, and otherwise throws, naming
 * the first ID it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class ViewGarageBackgroundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATButton garageBackgroundActionButton;

  @NonNull
  public final ATTextView garageBackgroundMessageText;

  @NonNull
  public final ATTextView garageBackgroundTitleText;

  @NonNull
  public final LinearLayout garageBackgroundView;

  @NonNull
  public final ProgressBar searchPerformSpinner;

  /**
   * Assigns the given views as they are, with no lookup or check here, so the non-null guarantee
   * on these fields rests on bind, which passes only views it found.
   */
  public ViewGarageBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ATButton garageBackgroundActionButton,
      @NonNull ATTextView garageBackgroundMessageText, @NonNull ATTextView garageBackgroundTitleText,
      @NonNull LinearLayout garageBackgroundView, @NonNull ProgressBar searchPerformSpinner) {
    this.rootView = rootView;
    this.garageBackgroundActionButton = garageBackgroundActionButton;
    this.garageBackgroundMessageText = garageBackgroundMessageText;
    this.garageBackgroundTitleText = garageBackgroundTitleText;
    this.garageBackgroundView = garageBackgroundView;
    this.searchPerformSpinner = searchPerformSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGarageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGarageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The attach, if asked for, happens separately below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_garage_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGarageBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below. id is reassigned
    // before every lookup, so on a break it still holds the ID that was not found.
    missingId: {
      id = R.id.garage_background_action_button;
      ATButton garageBackgroundActionButton = ViewBindings.findChildViewById(rootView, id);
      if (garageBackgroundActionButton == null) {
        break missingId;
      }

      id = R.id.garage_background_message_text;
      ATTextView garageBackgroundMessageText = ViewBindings.findChildViewById(rootView, id);
      if (garageBackgroundMessageText == null) {
        break missingId;
      }

      id = R.id.garage_background_title_text;
      ATTextView garageBackgroundTitleText = ViewBindings.findChildViewById(rootView, id);
      if (garageBackgroundTitleText == null) {
        break missingId;
      }

      id = R.id.garageBackgroundView;
      LinearLayout garageBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (garageBackgroundView == null) {
        break missingId;
      }

      id = R.id.searchPerformSpinner;
      ProgressBar searchPerformSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchPerformSpinner == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a root of another
      // type fails here with a ClassCastException rather than a missing-view error.
      return new ViewGarageBackgroundBinding((RelativeLayout) rootView,
          garageBackgroundActionButton, garageBackgroundMessageText, garageBackgroundTitleText,
          garageBackgroundView, searchPerformSpinner);
    }
    // Reached only through a break. For example, a layout that has the first four children but no
    // spinner reports the spinner's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
