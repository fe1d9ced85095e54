package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

/**
 * A view binding class for item_new_car_tech_spec.xml
 */
public final class ItemNewCarTechSpecBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView techSpecName;

  @NonNull
  public final TextView techSpecValue;

  public ItemNewCarTechSpecBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView techSpecName, @NonNull TextView techSpecValue) {
    this.rootView = rootView;
    this.techSpecName = techSpecName;
    this.techSpecValue = techSpecValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A method for inflating ItemNewCarTechSpecBinding.
   * @param inflater a {@link LayoutInflater}
   * @return the inflated ItemNewCarTechSpecBinding
   */
  @NonNull
  public static ItemNewCarTechSpecBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * A method for inflating ItemNewCarTechSpecBinding.
   * @param inflater a {@link LayoutInflater}
   * @param parent parent view
   * @param attachToParent indicates if it should be attached to parent view
   * @return the inflated ItemNewCarTechSpecBinding
   */
  @NonNull
  public static ItemNewCarTechSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is done
    // below. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_new_car_tech_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarTechSpecBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    // The id is set before each lookup, so after a break it names the view that was missing: the
    // name view is checked first, then the value.
    missingId: {
      id = R.id.tech_spec_name;
      TextView techSpecName = ViewBindings.findChildViewById(rootView, id);
      if (techSpecName == null) {
        break missingId;
      }

      id = R.id.tech_spec_value;
      TextView techSpecValue = ViewBindings.findChildViewById(rootView, id);
      if (techSpecValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNewCarTechSpecBinding((ConstraintLayout) rootView, techSpecName,
          techSpecValue);
    }
    // The resource name goes into the message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
