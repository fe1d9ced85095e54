/*
 * Binds the extended_reg_reminders_header layout, which has no required children: the LinearLayout
 * root is both rootView and the header field. inflate creates and optionally attaches the tree,
 * then bind just casts it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ExtendedRegRemindersHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout extendedRegRemindersHeader;

  public ExtendedRegRemindersHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extendedRegRemindersHeader) {
    this.rootView = rootView;
    this.extendedRegRemindersHeader = extendedRegRemindersHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedRegRemindersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedRegRemindersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.extended_reg_reminders_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedRegRemindersHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only null handling; it fails early with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout; both fields then hold this same
    // object.
    LinearLayout extendedRegRemindersHeader = (LinearLayout) rootView;

    return new ExtendedRegRemindersHeaderBinding((LinearLayout) rootView,
        extendedRegRemindersHeader);
  }
}
