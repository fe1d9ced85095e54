/*
 * Binds the fragment_save_search layout: a name field, an alerts switch, a save button, a criteria
 * table and a top LinearLayout under a RelativeLayout root. inflate creates the tree and bind
 * resolves all five children, each required, in a fixed order; the first one absent causes a
 * NullPointerException naming it. The resulting holder gives callers typed access without repeated
 * id lookups.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentSaveSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat alertsSwitch;

  @NonNull
  public final ATButton saveBtn;

  @NonNull
  public final TableLayout saveCriteria;

  @NonNull
  public final AppCompatEditText searchNameField;

  @NonNull
  public final LinearLayout top;

  public FragmentSaveSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat alertsSwitch, @NonNull ATButton saveBtn,
      @NonNull TableLayout saveCriteria, @NonNull AppCompatEditText searchNameField,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.alertsSwitch = alertsSwitch;
    this.saveBtn = saveBtn;
    this.saveCriteria = saveCriteria;
    this.searchNameField = searchNameField;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with false to keep the root detached; when
    // attachToParent is true, addView attaches it and a null parent would fail there.
    View root = inflater.inflate(R.layout.fragment_save_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveSearchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    // Lookup order is alerts_switch, saveBtn, saveCriteria, search_name_field, then top, so if
    // both saveBtn and top are missing the message names saveBtn.
    missingId: {
      id = R.id.alerts_switch;
      SwitchCompat alertsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertsSwitch == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ATButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveCriteria;
      TableLayout saveCriteria = ViewBindings.findChildViewById(rootView, id);
      if (saveCriteria == null) {
        break missingId;
      }

      id = R.id.search_name_field;
      AppCompatEditText searchNameField = ViewBindings.findChildViewById(rootView, id);
      if (searchNameField == null) {
        break missingId;
      }

      // The top child is looked up by id like the others, so a layout that renames it fails
      // binding here even when every other view is present.
      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; another root type throws ClassCastException once
      // all five lookups have passed.
      return new FragmentSaveSearchBinding((RelativeLayout) rootView, alertsSwitch, saveBtn,
          saveCriteria, searchNameField, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
