/*
 * Binds the why-register layout: inflate builds the view tree, and bind looks up its cross image,
 * indicator container, pager and title by ID. bind either returns a binding holding all four views
 * or throws, naming the first ID it could not find. Unlike most bindings, the root is kept as a
 * plain View, so any root type is accepted.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentWhyRegisterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView blueCross;

  @NonNull
  public final LinearLayout whyRegisterIndicatorContainer;

  @NonNull
  public final ViewPager whyRegisterPager;

  @NonNull
  public final ATTextView whyRegisterTitle;

  public FragmentWhyRegisterBinding(@NonNull View rootView, @NonNull ImageView blueCross,
      @NonNull LinearLayout whyRegisterIndicatorContainer, @NonNull ViewPager whyRegisterPager,
      @NonNull ATTextView whyRegisterTitle) {
    this.rootView = rootView;
    this.blueCross = blueCross;
    this.whyRegisterIndicatorContainer = whyRegisterIndicatorContainer;
    this.whyRegisterPager = whyRegisterPager;
    this.whyRegisterTitle = whyRegisterTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached by the inflater. Attaching is left
    // to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_why_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhyRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and any miss breaks out of the block. For
    // example, if why_register_pager is absent, the cross and container are found, id holds
    // R.id.why_register_pager, and control jumps to the throw with that ID.
    missingId: {
      id = R.id.blue_cross;
      ImageView blueCross = ViewBindings.findChildViewById(rootView, id);
      if (blueCross == null) {
        break missingId;
      }

      id = R.id.why_register_indicator_container;
      LinearLayout whyRegisterIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (whyRegisterIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.why_register_pager;
      ViewPager whyRegisterPager = ViewBindings.findChildViewById(rootView, id);
      if (whyRegisterPager == null) {
        break missingId;
      }

      id = R.id.why_register_title;
      ATTextView whyRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (whyRegisterTitle == null) {
        break missingId;
      }

      // This point is reached only when all four lookups succeeded, so every field of the binding
      // is non-null.
      return new FragmentWhyRegisterBinding(rootView, blueCross, whyRegisterIndicatorContainer,
          whyRegisterPager, whyRegisterTitle);
    }
    // getResourceName turns the failed ID into its full "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
