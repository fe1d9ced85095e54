/*
 * Binds the extended_reg_reminders_footer layout, whose LinearLayout root doubles as the footer
 * field, and exposes the save-dates button. inflate creates the tree and passes it to bind. bind
 * casts the root and requires the button, throwing with the button's resource name when it is
 * absent.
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
import uk.co.zalbezo.design.views.ATButton;

public final class ExtendedRegRemindersFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout extendedRegRemindersFooter;

  @NonNull
  public final ATButton saveTheseDates;

  public ExtendedRegRemindersFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extendedRegRemindersFooter, @NonNull ATButton saveTheseDates) {
    this.rootView = rootView;
    this.extendedRegRemindersFooter = extendedRegRemindersFooter;
    this.saveTheseDates = saveTheseDates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedRegRemindersFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedRegRemindersFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.extended_reg_reminders_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedRegRemindersFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is the footer, so both fields refer to the same LinearLayout; the cast throws
      // ClassCastException for any other root type.
      LinearLayout extendedRegRemindersFooter = (LinearLayout) rootView;

      id = R.id.save_these_dates;
      ATButton saveTheseDates = ViewBindings.findChildViewById(rootView, id);
      if (saveTheseDates == null) {
        break missingId;
      }

      // This cast repeats the one above, so both fields hold the same object.
      return new ExtendedRegRemindersFooterBinding((LinearLayout) rootView,
          extendedRegRemindersFooter, saveTheseDates);
    }
    // Reached only when save_these_dates is absent, the only id this block checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
