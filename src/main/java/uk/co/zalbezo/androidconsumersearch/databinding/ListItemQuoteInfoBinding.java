/*
 * Holds typed references to the quote info list item's RelativeLayout root and its five child
 * views, so callers can reach them without repeated lookups. Both inflate methods build the view
 * tree from the layout resource and hand it to bind. bind looks up each child by ID and builds an
 * instance holding all six views. If a child is absent, it throws a NullPointerException that
 * names the resource. The fields are final, so a binding always refers to the views it was built
 * with.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemQuoteInfoBinding implements ViewBinding {
  /**
   * bind fills this field by casting the view it is given, so the layout root must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATTextView quoteInfoDescription;

  @NonNull
  public final ImageView quoteInfoExpandCollapseIcon;

  @NonNull
  public final ATTextView quoteInfoTitle;

  @NonNull
  public final LinearLayout quoteInfoTitleValueContainer;

  @NonNull
  public final ATTextView quoteInfoValue;

  public ListItemQuoteInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ATTextView quoteInfoDescription, @NonNull ImageView quoteInfoExpandCollapseIcon,
      @NonNull ATTextView quoteInfoTitle, @NonNull LinearLayout quoteInfoTitleValueContainer,
      @NonNull ATTextView quoteInfoValue) {
    this.rootView = rootView;
    this.quoteInfoDescription = quoteInfoDescription;
    this.quoteInfoExpandCollapseIcon = quoteInfoExpandCollapseIcon;
    this.quoteInfoTitle = quoteInfoTitle;
    this.quoteInfoTitleValueContainer = quoteInfoTitleValueContainer;
    this.quoteInfoValue = quoteInfoValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ListItemQuoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemQuoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the attach flag is false, so the inflater can build layout params
    // for that parent type while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.list_item_quote_info, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQuoteInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the view that was
    // missing. For example, with the title absent, id still holds R.id.quote_info_title when
    // control falls through to the name lookup below.
    missingId: {
      id = R.id.quote_info_description;
      ATTextView quoteInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteInfoDescription == null) {
        break missingId;
      }

      id = R.id.quote_info_expand_collapse_icon;
      ImageView quoteInfoExpandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteInfoExpandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.quote_info_title;
      ATTextView quoteInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (quoteInfoTitle == null) {
        break missingId;
      }

      id = R.id.quote_info_title_value_container;
      LinearLayout quoteInfoTitleValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteInfoTitleValueContainer == null) {
        break missingId;
      }

      id = R.id.quote_info_value;
      ATTextView quoteInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (quoteInfoValue == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ListItemQuoteInfoBinding((RelativeLayout) rootView, quoteInfoDescription,
          quoteInfoExpandCollapseIcon, quoteInfoTitle, quoteInfoTitleValueContainer,
          quoteInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
