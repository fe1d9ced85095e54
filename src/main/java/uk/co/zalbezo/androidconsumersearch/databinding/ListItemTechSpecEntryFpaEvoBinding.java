/*
 * Binds a technical specification entry whose ConstraintLayout root holds an inner
 * ConstraintLayout, a Guideline, an underline View and three text views. inflate creates the tree
 * from the layout resource and hands it to bind. bind finds all six children by ID in a fixed
 * order and builds the binding once every one is found. Otherwise it throws a NullPointerException
 * that names the first absent ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemTechSpecEntryFpaEvoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView disclaimer;

  /**
   * Unlike the root, this is a separate ConstraintLayout found under it by ID.
   */
  @NonNull
  public final ConstraintLayout entry;

  /**
   * A Guideline is a View subclass, so it is found by ID the same way as the text views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final View underline;

  @NonNull
  public final TextView value;

  public ListItemTechSpecEntryFpaEvoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disclaimer, @NonNull ConstraintLayout entry, @NonNull Guideline guideline,
      @NonNull TextView title, @NonNull View underline, @NonNull TextView value) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.entry = entry;
    this.guideline = guideline;
    this.title = title;
    this.underline = underline;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTechSpecEntryFpaEvoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTechSpecEntryFpaEvoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it cannot end up in the parent twice; addView below
    // does so only on request.
    View root = inflater.inflate(R.layout.list_item_tech_spec_entry_fpa_evo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTechSpecEntryFpaEvoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // There are six lookups, and the order sets the reported ID. If disclaimer and value are both
    // missing, the message names disclaimer, because its search runs first.
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.entry;
      ConstraintLayout entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.underline;
      // The underline is typed as a plain View, so any view class with this ID satisfies the
      // lookup.
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new ListItemTechSpecEntryFpaEvoBinding((ConstraintLayout) rootView, disclaimer, entry,
          guideline, title, underline, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
