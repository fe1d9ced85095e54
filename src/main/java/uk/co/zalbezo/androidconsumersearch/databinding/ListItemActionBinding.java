/*
 * Binds list_item_action: the RelativeLayout root, also exposed as collectionCell, plus a required
 * arrow image, subtitle and title. inflate creates the row and hands it to bind. bind checks the
 * three children in order and builds the binding only when all are present, otherwise it throws
 * with the first missing id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The row's root itself, stored a second time next to rootView after bind casts it.
   */
  @NonNull
  public final RelativeLayout collectionCell;

  @NonNull
  public final ImageView collectionItemArrow;

  @NonNull
  public final TextView collectionItemSubtitle;

  @NonNull
  public final TextView collectionItemTitle;

  public ListItemActionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout collectionCell, @NonNull ImageView collectionItemArrow,
      @NonNull TextView collectionItemSubtitle, @NonNull TextView collectionItemTitle) {
    this.rootView = rootView;
    this.collectionCell = collectionCell;
    this.collectionItemArrow = collectionItemArrow;
    this.collectionItemSubtitle = collectionItemSubtitle;
    this.collectionItemTitle = collectionItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView below. A null parent with
    // attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionBinding bind(@NonNull View rootView) {
    // Cast before the child lookups, so a root that is not a RelativeLayout fails with
    // ClassCastException before any id is checked.
    RelativeLayout collectionCell = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Lookups run as arrow, subtitle, title. If both the arrow and the title were missing, the
      // exception would name collectionItemArrow only.
      id = R.id.collectionItemArrow;
      ImageView collectionItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemArrow == null) {
        break missingId;
      }

      id = R.id.collectionItemSubtitle;
      TextView collectionItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemSubtitle == null) {
        break missingId;
      }

      id = R.id.collectionItemTitle;
      TextView collectionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionItemTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views. rootView fills both the root and the
      // collectionCell arguments.
      return new ListItemActionBinding((RelativeLayout) rootView, collectionCell,
          collectionItemArrow, collectionItemSubtitle, collectionItemTitle);
    }
    // id holds the last id assigned before the break, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
