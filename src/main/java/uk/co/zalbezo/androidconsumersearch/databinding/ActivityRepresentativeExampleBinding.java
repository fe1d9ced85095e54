/*
 * Holds the root of the activity_representative_example layout as a plain View, with no child
 * views looked up or exposed. The inflate overloads create the tree and pass it to bind, and bind
 * is also the entry point for a view that already exists. Its only check is that the view is not
 * null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityRepresentativeExampleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public static ActivityRepresentativeExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepresentativeExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, even when a parent is given, because a non-null parent only
    // supplies layout parameters. The addView below does the attaching and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_representative_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ActivityRepresentativeExampleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepresentativeExampleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // No cast is needed because the field is typed View, so any non-null view is accepted
      // whatever its class.
      return new ActivityRepresentativeExampleBinding(rootView);
  }
}
