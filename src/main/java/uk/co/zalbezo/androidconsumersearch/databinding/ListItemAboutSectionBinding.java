/*
 * Binds list_item_about_section, whose LinearLayout root doubles as the aboutSection field,
 * together with one required ATTextView title. inflate creates the row and passes it to bind,
 * which finds the title and throws if it is missing.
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

public final class ListItemAboutSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a child view but the root itself, cast once in bind and stored beside rootView.
   */
  @NonNull
  public final LinearLayout aboutSection;

  @NonNull
  public final ATTextView title;

  public ListItemAboutSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutSection, @NonNull ATTextView title) {
    this.rootView = rootView;
    this.aboutSection = aboutSection;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAboutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAboutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when attachToParent is true. In that
    // case a null parent throws.
    View root = inflater.inflate(R.layout.list_item_about_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAboutSectionBinding bind(@NonNull View rootView) {
    // The cast happens before any id check. A wrong root type is reported as ClassCastException,
    // not as a missing view.
    LinearLayout aboutSection = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.title;
      ATTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemAboutSectionBinding((LinearLayout) rootView, aboutSection, title);
    }
    // Reached only when title is absent, since it is the sole lookup. The id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
