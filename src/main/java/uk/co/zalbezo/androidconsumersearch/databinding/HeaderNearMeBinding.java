/*
 * Binds the header_near_me layout, whose root must be a RelativeLayout holding three text views:
 * count, countText and toggleToMap. inflate creates the tree and hands it to bind. bind looks up
 * the three views in that order and returns the binding, or throws naming the first missing ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class HeaderNearMeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATTextView count;

  @NonNull
  public final ATTextView countText;

  @NonNull
  public final ATTextView toggleToMap;

  public HeaderNearMeBinding(@NonNull RelativeLayout rootView, @NonNull ATTextView count,
      @NonNull ATTextView countText, @NonNull ATTextView toggleToMap) {
    this.rootView = rootView;
    this.count = count;
    this.countText = countText;
    this.toggleToMap = toggleToMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNearMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNearMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_near_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNearMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID currently being searched is kept in id, so breaking out on a miss leaves exactly that
    // ID for the error message below.
    missingId: {
      id = R.id.count;
      ATTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countText;
      ATTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.toggleToMap;
      ATTextView toggleToMap = ViewBindings.findChildViewById(rootView, id);
      if (toggleToMap == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. A non-RelativeLayout root
      // therefore surfaces as a ClassCastException, not as a missing-view error.
      return new HeaderNearMeBinding((RelativeLayout) rootView, count, countText, toggleToMap);
    }
    // Reached only by a break. id then names the lookup that failed, e.g. R.id.countText when
    // count was found but countText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
