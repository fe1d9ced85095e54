/*
 * Binds the header_primary_button layout, with a RelativeLayout root holding a title, a subtitle,
 * a primary button, a dismiss image and a compare panel. The compare panel is not stored as a raw
 * view: it is wrapped in its own PartialCompareContainerBinding, so callers reach its children
 * through that nested binding. inflate creates the tree and hands it to bind. bind resolves the
 * five IDs in a fixed order and throws on the first one absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class HeaderPrimaryButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PartialCompareContainerBinding comparePanel;

  @NonNull
  public final ImageView dismissCompare;

  @NonNull
  public final ATButton primaryButtonHeaderPrimaryButton;

  @NonNull
  public final ATTextView primaryButtonHeaderSubtitle;

  @NonNull
  public final ATTextView primaryButtonHeaderTitle;

  public HeaderPrimaryButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialCompareContainerBinding comparePanel, @NonNull ImageView dismissCompare,
      @NonNull ATButton primaryButtonHeaderPrimaryButton,
      @NonNull ATTextView primaryButtonHeaderSubtitle,
      @NonNull ATTextView primaryButtonHeaderTitle) {
    this.rootView = rootView;
    this.comparePanel = comparePanel;
    this.dismissCompare = dismissCompare;
    this.primaryButtonHeaderPrimaryButton = primaryButtonHeaderPrimaryButton;
    this.primaryButtonHeaderSubtitle = primaryButtonHeaderSubtitle;
    this.primaryButtonHeaderTitle = primaryButtonHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPrimaryButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.comparePanel;
      // The panel is fetched as a plain View because it is handed on to another binding's bind,
      // not used directly.
      View comparePanel = ViewBindings.findChildViewById(rootView, id);
      if (comparePanel == null) {
        break missingId;
      }
      // The nested binding is built right after the panel is found and before the remaining
      // lookups run. Anything that nested bind throws therefore surfaces before dismiss_compare
      // and the header texts are checked.
      PartialCompareContainerBinding binding_comparePanel = PartialCompareContainerBinding.bind(comparePanel);

      // From here on, id is reassigned per lookup. A later miss reports that later ID, not
      // comparePanel.
      id = R.id.dismiss_compare;
      ImageView dismissCompare = ViewBindings.findChildViewById(rootView, id);
      if (dismissCompare == null) {
        break missingId;
      }

      id = R.id.primary_button_header_primary_button;
      ATButton primaryButtonHeaderPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonHeaderPrimaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button_header_subtitle;
      ATTextView primaryButtonHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.primary_button_header_title;
      ATTextView primaryButtonHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonHeaderTitle == null) {
        break missingId;
      }

      // The nested binding, not the panel view, goes into the comparePanel field. The root is cast
      // only once every lookup has succeeded.
      return new HeaderPrimaryButtonBinding((RelativeLayout) rootView, binding_comparePanel,
          dismissCompare, primaryButtonHeaderPrimaryButton, primaryButtonHeaderSubtitle,
          primaryButtonHeaderTitle);
    }
    // Only breaks reach this line. id still holds the ID of the failed lookup, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
