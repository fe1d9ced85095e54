/*
 * Binds the options group item, rooted in a RelativeLayout, to its list, separator, title,
 * subtitle and two spacer views. Both inflate overloads end in bind, which performs six lookups in
 * a fixed order and builds the binding only when all of them succeed. The list is handed out as a
 * plain RecyclerView; nothing in this class sets its adapter or layout manager, so the caller must
 * do that after binding.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarChooseOptionsGroupBinding implements ViewBinding {
  /**
   * The root is taken from the view passed to bind through a cast to RelativeLayout, which throws
   * a ClassCastException for any other root type.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Exposed as-is; no adapter, layout manager or decoration is attached here.
   */
  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final View groupSeparator;

  @NonNull
  public final TextView groupSubtitle;

  @NonNull
  public final TextView groupTitle;

  /**
   * Space views have no content of their own; they are bound like the rest, so a layout without
   * them fails in bind.
   */
  @NonNull
  public final Space separatorSpace;

  @NonNull
  public final Space subTitleSpace;

  public ItemNewCarChooseOptionsGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView groupRecyclerView, @NonNull View groupSeparator,
      @NonNull TextView groupSubtitle, @NonNull TextView groupTitle,
      @NonNull Space separatorSpace, @NonNull Space subTitleSpace) {
    this.rootView = rootView;
    this.groupRecyclerView = groupRecyclerView;
    this.groupSeparator = groupSeparator;
    this.groupSubtitle = groupSubtitle;
    this.groupTitle = groupTitle;
    this.separatorSpace = separatorSpace;
    this.subTitleSpace = subTitleSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps attachment under this method's control;
    // attachToParent true needs a non-null parent for that call.
    View root = inflater.inflate(R.layout.item_new_car_choose_options_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Lookups run list, separator, subtitle, title, separator space, subtitle space; the first one
    // returning null stops the rest and is the only one reported.
    missingId: {
      id = R.id.groupRecyclerView;
      RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupSeparator;
      View groupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupSeparator == null) {
        break missingId;
      }

      id = R.id.groupSubtitle;
      TextView groupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSubtitle == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.separatorSpace;
      Space separatorSpace = ViewBindings.findChildViewById(rootView, id);
      if (separatorSpace == null) {
        break missingId;
      }

      id = R.id.subTitleSpace;
      Space subTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (subTitleSpace == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so every field of the binding is non-null.
      return new ItemNewCarChooseOptionsGroupBinding((RelativeLayout) rootView, groupRecyclerView,
          groupSeparator, groupSubtitle, groupTitle, separatorSpace, subTitleSpace);
    }
    // getResourceName converts the integer in id into the package:id/name form used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
