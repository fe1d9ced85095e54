/*
 * Binds the extended reg reminders layout, a list plus an optional dismiss area, to typed fields.
 * inflate loads R.layout.fragment_extended_reg_reminders and hands the tree to bind. bind requires
 * only the extended_reg_list ListView and throws naming it if it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentExtendedRegRemindersBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * May be null, because bind stores whatever the dismiss_area lookup returns without checking it;
   * test it before use.
   */
  @Nullable
  public final View dismissArea;

  @NonNull
  public final ListView extendedRegList;

  public FragmentExtendedRegRemindersBinding(@NonNull View rootView, @Nullable View dismissArea,
      @NonNull ListView extendedRegList) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
    this.extendedRegList = extendedRegList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtendedRegRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentExtendedRegRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extended_reg_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtendedRegRemindersBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      // No break follows this lookup, so an absent dismiss area leaves the field null instead of
      // failing; id is overwritten next, so the error can only name extended_reg_list.
      id = R.id.dismiss_area;
      View dismissArea = ViewBindings.findChildViewById(rootView, id);

      id = R.id.extended_reg_list;
      ListView extendedRegList = ViewBindings.findChildViewById(rootView, id);
      if (extendedRegList == null) {
        break missingId;
      }

      return new FragmentExtendedRegRemindersBinding(rootView, dismissArea, extendedRegList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
