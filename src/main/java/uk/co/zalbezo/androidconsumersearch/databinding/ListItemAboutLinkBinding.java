/*
 * Binds list_item_about_link: inflate builds the layout and passes it to bind, which looks up the
 * single required title and exposes the root LinearLayout under two names.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemAboutLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root and stores it under both fields.
   */
  @NonNull
  public final LinearLayout aboutLink;

  @NonNull
  public final ATTextView title;

  public ListItemAboutLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLink, @NonNull ATTextView title) {
    this.rootView = rootView;
    this.aboutLink = aboutLink;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAboutLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAboutLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is a separate addView call, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_about_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAboutLinkBinding bind(@NonNull View rootView) {
    // This cast runs before the title lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when the title exists.
    LinearLayout aboutLink = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.title;
      ATTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemAboutLinkBinding((LinearLayout) rootView, aboutLink, title);
    }
    // Only the title lookup can lead here, so the message always names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
