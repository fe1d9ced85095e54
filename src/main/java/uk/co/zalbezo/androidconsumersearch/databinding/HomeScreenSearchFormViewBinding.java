/*
 * Binds the home_screen_search_form_view layout, with a RelativeLayout root holding a search
 * button, a "more options" text, a reset group (icon, layout and text), make and model parameter
 * views and a title. inflate builds the tree and passes it to bind. bind resolves eight child IDs
 * in a fixed order, then reuses the root itself as searchFormView. The result is a binding in
 * which every field is non-null, or else a NullPointerException naming the first ID it could not
 * find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.customviews.SearchFormParameterView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class HomeScreenSearchFormViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATButton homeScreenSearchButton;

  @NonNull
  public final TextView moreOptions;

  @NonNull
  public final ImageView resetIcon;

  @NonNull
  public final ConstraintLayout resetLayout;

  @NonNull
  public final ATTextView resetText;

  @NonNull
  public final SearchFormParameterView searchFormMakeSelection;

  @NonNull
  public final SearchFormParameterView searchFormModelSelection;

  @NonNull
  public final TextView searchFormTitle;

  @NonNull
  public final RelativeLayout searchFormView;

  public HomeScreenSearchFormViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ATButton homeScreenSearchButton, @NonNull TextView moreOptions,
      @NonNull ImageView resetIcon, @NonNull ConstraintLayout resetLayout,
      @NonNull ATTextView resetText, @NonNull SearchFormParameterView searchFormMakeSelection,
      @NonNull SearchFormParameterView searchFormModelSelection, @NonNull TextView searchFormTitle,
      @NonNull RelativeLayout searchFormView) {
    this.rootView = rootView;
    this.homeScreenSearchButton = homeScreenSearchButton;
    this.moreOptions = moreOptions;
    this.resetIcon = resetIcon;
    this.resetLayout = resetLayout;
    this.resetText = resetText;
    this.searchFormMakeSelection = searchFormMakeSelection;
    this.searchFormModelSelection = searchFormModelSelection;
    this.searchFormTitle = searchFormTitle;
    this.searchFormView = searchFormView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenSearchFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenSearchFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent with a null parent
    // fails in the addView that follows.
    View root = inflater.inflate(R.layout.home_screen_search_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenSearchFormViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in the order listed, each setting id before it searches. With a
    // missing resetLayout, the button, moreOptions and resetIcon are found, id becomes
    // R.id.resetLayout, and the break skips resetText and everything after it.
    missingId: {
      id = R.id.homeScreenSearchButton;
      ATButton homeScreenSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenSearchButton == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      TextView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.resetIcon;
      ImageView resetIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetIcon == null) {
        break missingId;
      }

      id = R.id.resetLayout;
      ConstraintLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.resetText;
      ATTextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.searchFormMakeSelection;
      // The make and model selectors share one custom type. They are told apart only by their IDs,
      // so swapping those IDs in the layout would silently swap the fields.
      SearchFormParameterView searchFormMakeSelection = ViewBindings.findChildViewById(rootView, id);
      if (searchFormMakeSelection == null) {
        break missingId;
      }

      id = R.id.searchFormModelSelection;
      SearchFormParameterView searchFormModelSelection = ViewBindings.findChildViewById(rootView, id);
      if (searchFormModelSelection == null) {
        break missingId;
      }

      id = R.id.searchFormTitle;
      TextView searchFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchFormTitle == null) {
        break missingId;
      }

      // searchFormView is not looked up. The layout's search form view is its root, so this field
      // and rootView refer to the same object.
      RelativeLayout searchFormView = (RelativeLayout) rootView;

      // The root is cast twice, once for rootView and once as searchFormView, and both yield the
      // same instance. A non-RelativeLayout root throws ClassCastException at the earlier cast.
      return new HomeScreenSearchFormViewBinding((RelativeLayout) rootView, homeScreenSearchButton,
          moreOptions, resetIcon, resetLayout, resetText, searchFormMakeSelection,
          searchFormModelSelection, searchFormTitle, searchFormView);
    }
    // This line runs only after a break, with id naming the failed lookup, e.g. the resource name
    // of resetLayout in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
