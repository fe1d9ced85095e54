/*
 * Binds the my-car manual entry layout, where only the list is required and the detail entry and
 * dismiss area may be absent. inflate builds the tree and hands it to bind, which fills the
 * nullable fields with whatever the lookup returns and throws only when the list is missing.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentMyCarManualEntryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when the inflated layout has no view with this id, so callers must check before use; the
   * same holds for dismissArea.
   */
  @Nullable
  public final LinearLayout detailEntry;

  @Nullable
  public final View dismissArea;

  @NonNull
  public final ListView manualEntryList;

  public FragmentMyCarManualEntryBinding(@NonNull View rootView,
      @Nullable LinearLayout detailEntry, @Nullable View dismissArea,
      @NonNull ListView manualEntryList) {
    this.rootView = rootView;
    this.detailEntry = detailEntry;
    this.dismissArea = dismissArea;
    this.manualEntryList = manualEntryList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarManualEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarManualEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, and a true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.fragment_my_car_manual_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarManualEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional lookups skip the id bookkeeping and the null check, so an absent view here never
      // reaches the exception path.
      LinearLayout detailEntry = ViewBindings.findChildViewById(rootView, R.id.detail_entry);

      View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

      id = R.id.manual_entry_list;
      ListView manualEntryList = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryList == null) {
        break missingId;
      }

      return new FragmentMyCarManualEntryBinding(rootView, detailEntry, dismissArea, manualEntryList);
    }
    // This is reachable only from the list check, so id here always holds the list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
