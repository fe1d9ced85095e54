/*
 * Gives typed access to the search_form_saved_searches layout: two text views, an image and an
 * inner LinearLayout, all under a LinearLayout root. inflate builds the layout and passes its root
 * to bind, which looks up the four IDs in order and builds the binding only when every one was
 * found. Otherwise it throws a NullPointerException naming the first ID that returned null.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class SearchFormSavedSearchesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView label;

  @NonNull
  public final ATTextView savedSearchCount;

  @NonNull
  public final ImageView savedSearchSignInArrow;

  @NonNull
  public final LinearLayout signInSavedSearchText;

  /**
   * Stores the references without checks; bind is what guarantees they are non-null.
   */
  public SearchFormSavedSearchesBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView label, @NonNull ATTextView savedSearchCount,
      @NonNull ImageView savedSearchSignInArrow, @NonNull LinearLayout signInSavedSearchText) {
    this.rootView = rootView;
    this.label = label;
    this.savedSearchCount = savedSearchCount;
    this.savedSearchSignInArrow = savedSearchSignInArrow;
    this.signInSavedSearchText = signInSavedSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormSavedSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormSavedSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only sets the layout params, then adds the root itself when
    // asked; this needs a non-null parent.
    View root = inflater.inflate(R.layout.search_form_saved_searches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind is thrown after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static SearchFormSavedSearchesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. Example: if saved_search_sign_in_arrow is absent, label
    // and saved_search_count are found, and the message names R.id.saved_search_sign_in_arrow.
    missingId: {
      id = R.id.label;
      ATTextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.saved_search_count;
      ATTextView savedSearchCount = ViewBindings.findChildViewById(rootView, R.id.saved_search_count);
      if (savedSearchCount == null) {
        break missingId;
      }

      id = R.id.saved_search_sign_in_arrow;
      ImageView savedSearchSignInArrow = ViewBindings.findChildViewById(rootView, R.id.saved_search_sign_in_arrow);
      if (savedSearchSignInArrow == null) {
        break missingId;
      }

      id = R.id.sign_in_saved_search_text;
      // This ID is bound as a LinearLayout, so a view of another class with this ID throws
      // ClassCastException rather than being treated as missing.
      LinearLayout signInSavedSearchText = ViewBindings.findChildViewById(rootView, R.id.sign_in_saved_search_text);
      if (signInSavedSearchText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, and this line is reached only when all
      // four lookups returned views.
      return new SearchFormSavedSearchesBinding((LinearLayout) rootView, label, savedSearchCount,
          savedSearchSignInArrow, signInSavedSearchText);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
