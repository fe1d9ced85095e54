/*
 * Finds and holds the views of the basic info dialog layout. inflate builds the tree and passes
 * its root to bind. bind looks up five required views in order: button container, content,
 * positive button, separator and title. It returns an instance only if all five are found. The
 * first missing view stops the lookup and raises a NullPointerException that names its resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentBasicInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout basicInfoDialogButtonContainer;

  @NonNull
  public final ATTextView basicInfoDialogContent;

  @NonNull
  public final ATTextView basicInfoDialogPositive;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View basicInfoDialogSeparator;

  @NonNull
  public final ATTextView basicInfoDialogTitle;

  public FragmentBasicInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout basicInfoDialogButtonContainer,
      @NonNull ATTextView basicInfoDialogContent, @NonNull ATTextView basicInfoDialogPositive,
      @NonNull View basicInfoDialogSeparator, @NonNull ATTextView basicInfoDialogTitle) {
    this.rootView = rootView;
    this.basicInfoDialogButtonContainer = basicInfoDialogButtonContainer;
    this.basicInfoDialogContent = basicInfoDialogContent;
    this.basicInfoDialogPositive = basicInfoDialogPositive;
    this.basicInfoDialogSeparator = basicInfoDialogSeparator;
    this.basicInfoDialogTitle = basicInfoDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the dialog's own root. The parent is
    // added to only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basic_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves the id of the first missing view. For
    // example, with basicInfoDialogPositive absent, bind stops there and never looks for the
    // separator or title.
    missingId: {
      id = R.id.basicInfoDialogButtonContainer;
      ConstraintLayout basicInfoDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.basicInfoDialogContent;
      ATTextView basicInfoDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDialogContent == null) {
        break missingId;
      }

      id = R.id.basicInfoDialogPositive;
      ATTextView basicInfoDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDialogPositive == null) {
        break missingId;
      }

      id = R.id.basicInfoDialogSeparator;
      // Any view type is accepted here because the declared type is View.
      View basicInfoDialogSeparator = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDialogSeparator == null) {
        break missingId;
      }

      id = R.id.basicInfoDialogTitle;
      ATTextView basicInfoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentBasicInfoDialogBinding((ConstraintLayout) rootView,
          basicInfoDialogButtonContainer, basicInfoDialogContent, basicInfoDialogPositive,
          basicInfoDialogSeparator, basicInfoDialogTitle);
    }
    // Reached only through a break. The message carries the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
