/*
 * Binds the fragment_full_page_advert_failed layout, a ConstraintLayout root with two required
 * TextViews. The inflate overloads create the view tree and delegate to bind. bind looks up
 * fpa_error_text and then textView, returning a holder only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentFullPageAdvertFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fpaErrorText;

  @NonNull
  public final TextView textView;

  public FragmentFullPageAdvertFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fpaErrorText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.fpaErrorText = fpaErrorText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullPageAdvertFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullPageAdvertFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_full_page_advert_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullPageAdvertFailedBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.fpa_error_text;
      TextView fpaErrorText = ViewBindings.findChildViewById(rootView, id);
      if (fpaErrorText == null) {
        break missingId;
      }

      // Checked second, so when both views are missing only fpa_error_text is reported: the first
      // break leaves the block before this id is set.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentFullPageAdvertFailedBinding((ConstraintLayout) rootView, fpaErrorText,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
