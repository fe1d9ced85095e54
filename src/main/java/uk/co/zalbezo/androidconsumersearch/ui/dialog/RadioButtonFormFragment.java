/*
 * Base fragment for a form where the user picks one radio button and then submits. onCreateView
 * inflates the subclass layout and disables submit. It then binds one shared click listener to
 * every id from getRadioIds. A click unchecks the other radios and checks the clicked id in the
 * R.id.reasons group. It then calls setSelectedRadio, which enables submit and wires it to
 * submit(). The selected id is saved in the instance Bundle and re-applied during binding.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.design.views.ATRadioGroup;

public abstract class RadioButtonFormFragment extends BaseFragment {

  public Button submitButton;
  public Integer selectedRadioId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutId(), container, false);
    submitButton = v.findViewById(R.id.submitButton);
    submitButton.setEnabled(false);
    // This must follow the lookup of submitButton, because a restored selection calls
    // setSelectedRadio, which enables the button only when it is not null.
    bindRadioButtons(v, savedInstanceState);
    doCreateView(v);
    return v;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (null != outState) {
      // Nothing is saved until a choice is made, so on restore no key is found and every radio
      // stays unchecked.
      if (null != selectedRadioId) {
        outState.putInt("keySelectedRadioId", selectedRadioId);
      }
    }

  }

  public final void bindRadioButtons(View view, Bundle savedInstanceState) {

    // Ids that have no view in this layout are skipped.
    for (int radioId : getRadioIds()) {
      RadioButton radioButton = view.findViewById(radioId);

      if (null != radioButton) {
        radioButton.setChecked(false);
        radioButton.setOnClickListener(radioClickListener);
      }
    }

    if (null != savedInstanceState) {
      if (savedInstanceState.containsKey("keySelectedRadioId")) {
        // getView() is not yet set during onCreateView, so the newly inflated view is passed in
        // instead.
        ATRadioGroup reasons = getReasons(view);

        int id = savedInstanceState.getInt("keySelectedRadioId");
        reasons.check(id);
        setSelectedRadio(id);
      }
    }
  }

  public View.OnClickListener radioClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      View view = getView();
      if (null != view) {

        int id = v.getId();
        for (int radioId : getRadioIds()) {
          // The clicked button keeps its state: with ids A, B and C and a click on B, only A and C
          // are unchecked.
          if (radioId != id) {
            RadioButton radioButton = view.findViewById(radioId);
            if (null != radioButton) {
              radioButton.setChecked(false);
            }
          }
        }

        ATRadioGroup reasons = getReasons(view);
        reasons.check(id);

        setSelectedRadio(id);
      }
    }
  };

  /**
   * Calling this again only replaces the id, because the submit listener is the same instance each
   * time.
   */
  public final void setSelectedRadio(int id) {
    this.selectedRadioId = id;

    if (null != submitButton) {
      submitButton.setEnabled(true);
      submitButton.setOnClickListener(submitClickListener);
    }
  }

  public View.OnClickListener submitClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      submit();
    }
  };

  public abstract void submit();
  public abstract int[] getRadioIds();

  /**
   * Hook that runs after binding, with any saved selection already restored.
   */
  public void doCreateView(View v) {}

  /**
   * Returns null for a null view or for a layout without R.id.reasons.
   */
  public ATRadioGroup getReasons(View view) {
    ATRadioGroup reasons = null;
    if (null != view) {
      reasons = view.findViewById(R.id.reasons);
    }
    return reasons;
  }

  public abstract int getLayoutId();
}
