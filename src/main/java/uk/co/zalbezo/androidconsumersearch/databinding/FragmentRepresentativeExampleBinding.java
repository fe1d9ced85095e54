/*
 * Binds the fragment_representative_example layout, where only the list and its loading bar are
 * required and the copy text, title and find-out-more button may be absent. inflate builds the
 * tree and bind looks up all five children in order, breaking out only for the two required ones,
 * so a binding can exist with any mix of the three optional fields null. The root stays a plain
 * View and is not cast, so any root type is accepted.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentRepresentativeExampleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null whenever the inflated layout has no representative_example_copy view; callers must check
   * before use.
   */
  @Nullable
  public final ATTextView representativeExampleCopy;

  @NonNull
  public final ListView representativeExampleList;

  @NonNull
  public final ProgressBar representativeExampleLoadingBar;

  @Nullable
  public final ATTextView representativeExampleTitle;

  @Nullable
  public final ATButton representativeFindOutMoreButton;

  public FragmentRepresentativeExampleBinding(@NonNull View rootView,
      @Nullable ATTextView representativeExampleCopy, @NonNull ListView representativeExampleList,
      @NonNull ProgressBar representativeExampleLoadingBar,
      @Nullable ATTextView representativeExampleTitle,
      @Nullable ATButton representativeFindOutMoreButton) {
    this.rootView = rootView;
    this.representativeExampleCopy = representativeExampleCopy;
    this.representativeExampleList = representativeExampleList;
    this.representativeExampleLoadingBar = representativeExampleLoadingBar;
    this.representativeExampleTitle = representativeExampleTitle;
    this.representativeFindOutMoreButton = representativeFindOutMoreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepresentativeExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepresentativeExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs parent to be non-null when attachToParent is true; the inflater itself
    // only borrows parent for layout params.
    View root = inflater.inflate(R.layout.fragment_representative_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepresentativeExampleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      // The optional lookups still assign id, but since they never break, id at the error only
      // ever holds the list or loading-bar id.
      id = R.id.representative_example_copy;
      ATTextView representativeExampleCopy = ViewBindings.findChildViewById(rootView, id);

      id = R.id.representative_example_list;
      ListView representativeExampleList = ViewBindings.findChildViewById(rootView, id);
      if (representativeExampleList == null) {
        break missingId;
      }

      // Worked case: a layout with the list but without the loading bar passes the first check and
      // throws here naming representative_example_loading_bar, even if the title and button are
      // present.
      id = R.id.representative_example_loading_bar;
      ProgressBar representativeExampleLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (representativeExampleLoadingBar == null) {
        break missingId;
      }

      id = R.id.representative_example_title;
      ATTextView representativeExampleTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.representative_find_out_more_button;
      ATButton representativeFindOutMoreButton = ViewBindings.findChildViewById(rootView, id);

      // No cast is applied to the root, so any root view type is accepted.
      return new FragmentRepresentativeExampleBinding(rootView, representativeExampleCopy,
          representativeExampleList, representativeExampleLoadingBar, representativeExampleTitle,
          representativeFindOutMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
