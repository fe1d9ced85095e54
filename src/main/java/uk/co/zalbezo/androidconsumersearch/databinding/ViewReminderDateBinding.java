/*
 * Holds the reminder date layout, a LinearLayout root with no children exposed, so the binding
 * carries only that root. inflate forwards to bind, which rejects null and casts the root.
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

public final class ViewReminderDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewReminderDateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReminderDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReminderDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reminder_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReminderDateBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored in the field. A root that is not
    // a LinearLayout gets past this check and fails the cast below with a ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewReminderDateBinding((LinearLayout) rootView);
  }
}
