/*
 * Inflates and binds the rows of a search form from row models and a shared SearchFormHelper,
 * which supplies click and text listeners and the current search criteria. Each inflate method
 * creates a row layout, and most also store a holder object as the view's tag. The text, location,
 * select, condition and pricing bind methods cast that tag, so they require the matching inflate
 * method to have run on the view first. The condition and pricing rows are composites: at
 * inflation their sub-rows get their own FieldViewHolder tags, and each sub-row is later bound
 * through bindSelectView. Rows whose model is updating have their label in the placeholder colour
 * and their controls disabled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ViewConfig;
import uk.co.zalbezo.androidconsumersearch.domain.search.CheckBoxParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton;
import uk.co.zalbezo.androidconsumersearch.validation.PostcodeValidator;
import uk.co.zalbezo.composable.ValueConverter;

public class SearchFormBinder {

    /**
     * Checkbox rows get no tag holder, so bindCheckBoxView looks up its views by id on every bind.
     */
    public static View inflateCheckBoxView(LayoutInflater viewInflater, ViewGroup parent) {
        return viewInflater.inflate(R.layout.search_form_field_checkbox, parent, false);
    }

    public static void bindCheckBoxView(View view, SearchFormRowHolder model, SearchFormHelper helper) {
        // The cast requires the row's parameter to be a CheckBoxParameter; a null parameter skips
        // the switch setup below but still sets the label.
        CheckBoxParameter searchRefinementParam = (CheckBoxParameter) model.getSearchParameter();
        TextView label = view.findViewById(R.id.refinementName);
        label.setText(model.getLabelText());

        if (model.isNotUpdating()) {
            label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_title));
        } else {
            label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        }

        SwitchCompat toggleButton = view.findViewById(R.id.option_value);

        // This runs after the label text is set, so a digital retailing title from the view config
        // replaces the model's label. It runs for every checkbox row so that other rows hide the
        // badge and subtitle.
        setDigitalRetailingToCheckboxView(view, model, helper);

        if (searchRefinementParam != null) {
            // The listener is cleared before setChecked so that restoring the saved state on a
            // reused view does not fire the previous listener as a user toggle. The new listener
            // is attached only after the state is set.
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setEnabled(model.isNotUpdating());
            toggleButton.setChecked(searchRefinementParam.isSelected());
            toggleButton.setOnCheckedChangeListener(helper.getCheckBoxClickListener(searchRefinementParam));
        }
    }

    /**
     * Applies the view config's digital retailing block to a checkbox row: a title, an optional
     * subtitle and an optional badge with parsed colours. Rows for any other refinement, or with
     * no config or no digital retailing block, get the badge and subtitle hidden.
     */
    public static void setDigitalRetailingToCheckboxView(View parent, SearchFormRowHolder model, SearchFormHelper helper) {

        TextView drTitle = parent.findViewById(R.id.refinementName);
        TextView drBadge = parent.findViewById(R.id.refinementBadge);
        TextView drsubTitle = parent.findViewById(R.id.refinementSubTitle);

        ValueConverter valueConverter = new ValueConverter(parent.getContext());

        ViewConfig viewConfig = helper.getSearchCriteria().getViewconfig();

        if (model.getSearchRefinement() == SearchRefinement.DIGITAL_RETAILING
                && viewConfig != null
                && viewConfig.getDigitalRetailing() != null) {

            ViewConfig.DigitalRetailing digitalRetailing = viewConfig.getDigitalRetailing();

            if (digitalRetailing.getTitle() != null) {
                drTitle.setText(digitalRetailing.getTitle());
            }

            if (digitalRetailing.getSubtitle() != null) {
                drsubTitle.setVisibility(View.VISIBLE);
                drsubTitle.setText(digitalRetailing.getSubtitle());
            }

            // The badge is shown only when it has text; its colours are applied only in that case.
            if (digitalRetailing.getBadge() != null) {

                if (digitalRetailing.getBadge().getText() != null) {
                    drBadge.setVisibility(View.VISIBLE);
                    drBadge.setText(digitalRetailing.getBadge().getText());

                    if (digitalRetailing.getBadge().getBackgroundColour() != null) {
                        // A null result from parseColor leaves the badge's current background
                        // unchanged.
                        Integer bgColour = valueConverter.parseColor(digitalRetailing.getBadge().getBackgroundColour());
                        if (bgColour != null) {
                            GradientDrawable shape = new GradientDrawable();
                            // GradientDrawable takes the radius in pixels, so the corner is 8 px
                            // regardless of screen density.
                            shape.setCornerRadius(8);
                            shape.setColor(bgColour);
                            drBadge.setBackground(shape);
                        }
                    }

                    if (digitalRetailing.getBadge().getTextColour() != null) {
                        Integer txtColour = valueConverter.parseColor(digitalRetailing.getBadge().getTextColour());
                        if (txtColour != null) {
                            drBadge.setTextColor(txtColour);
                        }
                    }
                }
            }
        } else {
            drBadge.setVisibility(View.GONE);
            drsubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Select and text rows use their remove button as the holder's button, while location rows use
     * the location button.
     */
    public static View inflateSelectView(LayoutInflater viewInflater, ViewGroup parent) {
        return inflateWithTag(viewInflater, parent, R.layout.search_form_field_select, R.id.removeButton);
    }

    public static View inflateTextView(LayoutInflater viewInflater, ViewGroup parent) {
        return inflateWithTag(viewInflater, parent, R.layout.search_form_field_text, R.id.removeButton);
    }

    public static View inflateLocationView(LayoutInflater viewInflater, ViewGroup parent) {
        return inflateWithTag(viewInflater, parent, R.layout.search_form_field_location, R.id.locationButton);
    }

    /**
     * Each of the min and max year sub-rows gets its own FieldViewHolder tag so bindSelectView can
     * bind it, and the outer view's tag holds the condition toggle and the year options panel.
     */
    public static View inflateConditionView(LayoutInflater viewInflater, ViewGroup parent) {
        View v = viewInflater.inflate(R.layout.search_form_field_condition, parent, false);

        setupTwoTextTag(v.findViewById(R.id.min_year), R.id.min_year_name, R.id.min_year_option_value);
        setupTwoTextTag(v.findViewById(R.id.max_year), R.id.max_year_name, R.id.max_year_option_value);

        ToggleViewHolder holder = new ToggleViewHolder();
        holder.toggle = v.findViewById(R.id.condition_toggle);
        holder.optionsPanel = v.findViewById(R.id.year_options_panel);
        v.setTag(holder);
        return v;
    }

    /**
     * Follows the same pattern as the condition row, with five tagged sub-rows and a toggle plus
     * finance options panel on the outer tag.
     */
    public static View inflatePricingView(LayoutInflater viewInflater, ViewGroup parent) {
        View view = viewInflater.inflate(R.layout.search_form_field_pricing, parent, false);

        setupTwoTextTag(view.findViewById(R.id.pricing_min_price), R.id.min_price_name, R.id.min_price_option_value);
        setupTwoTextTag(view.findViewById(R.id.pricing_max_price), R.id.max_price_name, R.id.max_price_option_value);
        setupTwoTextTag(view.findViewById(R.id.pricing_deposit), R.id.finance_deposit_name, R.id.finance_deposit_option_value);
        setupTwoTextTag(view.findViewById(R.id.pricing_term), R.id.finance_term_name, R.id.finance_term_option_value);
        setupTwoTextTag(view.findViewById(R.id.pricing_mileage), R.id.finance_mileage_name, R.id.finance_mileage_option_value);

        ToggleViewHolder holder = new ToggleViewHolder();
        holder.toggle = view.findViewById(R.id.pricing_toggle);
        holder.optionsPanel = view.findViewById(R.id.finance_options_panel);
        view.setTag(holder);

        return view;
    }

    /**
     * A new-condition search selects the toggle's right side and hides the year options panel; any
     * other search selects the left side and shows it. The toggle's third setup argument is taken
     * from the min-year row's updating state.
     */
    public static void bindConditionView(View view, SearchFormConditionRowHolder model, SearchFormHelper helper) {
        ToggleViewHolder holder = (ToggleViewHolder) view.getTag();
        ATToggleButton toggleButton = holder.toggle;
        View optionsPanel = holder.optionsPanel;

        boolean isNewConditionSelected = helper.getSearchCriteria().isNewConditionSearch();

        if (toggleButton != null) {
            toggleButton.setup(helper.getConditionToggleButtonListener(holder),
                    isNewConditionSelected ? ATToggleButton.SelectedState.RIGHT : ATToggleButton.SelectedState.LEFT,
                    model.getMinYear().isNotUpdating());
        }

        if (optionsPanel != null) {
            optionsPanel.setVisibility(isNewConditionSelected ? View.GONE : View.VISIBLE);
        }

        View minYear = view.findViewById(R.id.min_year);
        bindSelectView(model.getMinYear(), helper, minYear);

        View maxYear = view.findViewById(R.id.max_year);
        bindSelectView(model.getMaxYear(), helper, maxYear);
    }

    public static void bindPricingView(View view, SearchFormPricingRowHolder model, SearchFormHelper helper) {

        // The context is needed for the string resource and the clickable spans
        Context context = view.getContext();

        // We then reef through the view tag to get the toggle button and options panel
        ToggleViewHolder holder = (ToggleViewHolder) view.getTag();
        ATToggleButton toggleButton = holder.toggle;
        View optionsPanel = holder.optionsPanel;

        // We set a boolean based off the search criteria to show whether or not it's a finance search
        boolean isFinance = helper.getSearchCriteria().isFinanceSearch();

        // If the toggle button isn't null then set up a listener for the toggle and register the toggle
        if (toggleButton != null) {
            // The holder is passed to the helper so its toggle listener can reach the toggle and
            // options panel.
            toggleButton.setup(helper.getPricingToggleButtonListener(holder),
                    isFinance ? ATToggleButton.SelectedState.RIGHT : ATToggleButton.SelectedState.LEFT,
                    model.getMinMonthlyPrice().isNotUpdating());
        }

        // If the options panel (which contains the finance options) is NOT null, then we decide to
        // show or hide the options based on the boolean value of this being a finance search
        if (optionsPanel != null) {
            optionsPanel.setVisibility(isFinance ? View.VISIBLE : View.GONE);
        }

        // Now we need to go through and find the required views and set the specific text / params
        // depending on whether the search is a finance search or not

        View minPrice = view.findViewById(R.id.pricing_min_price);
        // The same min and max price sub-rows serve both modes: a finance search binds the monthly
        // price models and any other search binds the total price models. Deposit, term and
        // mileage are bound in both modes.
        bindSelectView(isFinance ? model.getMinMonthlyPrice() : model
                .getMinPrice(), helper, minPrice);

        View maxPrice = view.findViewById(R.id.pricing_max_price);
        bindSelectView(isFinance ? model.getMaxMonthlyPrice() : model
                .getMaxPrice(), helper, maxPrice);

        View deposit = view.findViewById(R.id.pricing_deposit);
        bindSelectView(model.getDeposit(), helper, deposit);

        View term = view.findViewById(R.id.pricing_term);
        bindSelectView(model.getTerm(), helper, term);

        View mileage = view.findViewById(R.id.pricing_mileage);
        bindSelectView(model.getMileage(), helper, mileage);

        // Now we need to build the spanned finance examples text
        TextView financeExamplesTextView = view.findViewById(R.id.search_form_pricing_finance_examples_text);
        String searchFormString = context.getString(R.string.finance_examples_search_form_text);
        SpannableString financeExampleStringSpan = new SpannableString(searchFormString);

        // We need to get the indexes within the string to set the start and finish points of the span
        int hpStartIndex = searchFormString.indexOf("HP");
        // Each label occupies two or three characters from where it is found. For example, in a
        // text "HP, CS or PCP" HP spans 0 to 2, CS spans 4 to 6 and PCP spans 10 to 13.
        int hpFinishIndex = hpStartIndex + 2;
        int csStartIndex = searchFormString.indexOf("CS");
        int csFinishIndex = csStartIndex + 2;
        int pcpStartIndex = searchFormString.indexOf("PC");
        // The start uses the first "PC" while the end uses the first "PCP" plus 3, which gives the
        // same three characters when the first "PC" is the start of "PCP".
        int pcpFinishIndex = searchFormString.indexOf("PCP") + 3;

        // We can then apply the new spans based on the required parts of the strings above
        financeExampleStringSpan.setSpan(helper.buildPricingViewHPClickableSpan(context), hpStartIndex, hpFinishIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        financeExampleStringSpan.setSpan(helper.buildPricingViewCSClickableSpan(context), csStartIndex, csFinishIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        financeExampleStringSpan.setSpan(helper.buildPricingViewPCPClickableSpan(context), pcpStartIndex, pcpFinishIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        financeExamplesTextView.setText(financeExampleStringSpan);
        // Without LinkMovementMethod the clickable spans receive no taps; the transparent
        // highlight removes the coloured flash on tap.
        financeExamplesTextView.setMovementMethod(LinkMovementMethod.getInstance());
        financeExamplesTextView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The row is inflated without attaching it to the parent, and a FieldViewHolder is stored as
     * its tag.
     */
    public static View inflateWithTag(LayoutInflater inflater, ViewGroup parent, int resourceId, int buttonIdRes) {
        View rowView = inflater.inflate(resourceId, parent, false);
        setupRowTag(rowView, buttonIdRes);
        return rowView;
    }

    /**
     * Label and value are found by fixed ids, while the button id differs by row kind and may be
     * absent, which leaves button null.
     */
    public static void setupRowTag(View view, int buttonIdRes) {
        FieldViewHolder holder = new FieldViewHolder();
        holder.label = view.findViewById(R.id.refinementName);
        holder.value = view.findViewById(R.id.option_value);
        holder.button = view.findViewById(buttonIdRes);
        view.setTag(holder);
    }

    public static void bindTextView(View view, SearchFormRowHolder model, final SearchFormHelper helper, final SearchFormHelper.FieldDoneEditCallback fieldDoneEditCallback) {
        // Views are reused, so the watcher from an earlier bind is removed first. Removing it
        // before the setText calls below keeps those programmatic text changes from reaching it,
        // and storing the new watcher in the holder lets the next bind remove it.
        final FieldViewHolder holder = (FieldViewHolder) view.getTag();
        if (holder.textWatcher != null) {
            holder.value.removeTextChangedListener(holder.textWatcher);
            holder.textWatcher = null;
        }
        holder.label.setText(model.getLabelText());
        // The hint is the refinement's default value for the row's channel.
        holder.value.setHint(model.getSearchRefinement().getDefaultValue(model.getChannel()));
        SearchFormParameter param = (SearchFormParameter) model.getSearchParameter();


        // A stored value shows the remove button, wired to clear this parameter from the helper's
        // criteria; no value leaves the field blank and the button hidden.
        if (param != null && param.getValue() != null) {
            holder.value.setText(param.getValue());
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(helper.getRemoveClickListener(param, helper.getSearchCriteria()));
        } else {
            holder.value.setText(null);
            holder.button.setVisibility(View.GONE);
        }

        // Only a row that is not updating gets a fresh watcher, editor action and row click. An
        // updating row is left with no watcher because the old one was removed above.
        if (model.isNotUpdating()) {
            holder.textWatcher = helper.getFieldWatcher(model.getSearchRefinement());
            holder.value.addTextChangedListener(holder.textWatcher);
            holder.value.setOnEditorActionListener(helper.getTextEditorActionListener(fieldDoneEditCallback));
            holder.label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_title));
            holder.value.setEnabled(true);
            holder.button.setEnabled(true);
            // A tap anywhere on the row focuses the field and opens the keyboard.
            view.setOnClickListener(v -> onTextRowClick(holder, v));
        } else {
            holder.value.setEnabled(false);
            holder.button.setEnabled(false);
            holder.label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        }
    }

    public static void bindLocationView(View view, SearchFormRowHolder model, SearchFormHelper helper, SearchFormHelper.FieldDoneEditCallback fieldDoneEditCallback) {
        final FieldViewHolder holder = (FieldViewHolder) view.getTag();
        holder.label.setText(model.getLabelText());
        SearchParameter postcodeParam = model.getPostcodeParameter();
        SearchParameter latLngParam = model.getLatLngParameter();

        // The display is chosen in order: a location lookup in progress, then a valid postcode,
        // then a lat/lng value, then the default postcode hint.
        if (model.isRetrievingLocation()) {
            holder.value.setText(null);
            holder.value.setHint(R.string.finding_location);
            holder.value.setHintTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        } else if (postcodeParam != null && StringUtils.isNotBlank(postcodeParam.getValue()) && PostcodeValidator.validatePostcode(postcodeParam.getValue())) {
            String formattedPostcode = PostcodeValidator.formatPostcode(postcodeParam.getValue());
            holder.value.setText(formattedPostcode);
        } else if (latLngParam != null && StringUtils.isNotBlank(latLngParam.getValue())) {
            holder.value.setText(null);
            // A lat/lng value shows no text, only a hint that distinguishes a chosen location from
            // the device's current one.
            if(model.isSelectedLocation()){
                holder.value.setHint(R.string.selected_location);
            } else {
                holder.value.setHint(R.string.current_location);
            }

            holder.value.setHintTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        } else {
            holder.value.setText(null);
            holder.value.setHint(R.string.postcode_hint);
            holder.value.setHintTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        }

        if (model.isNotUpdating()) {
            holder.label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_title));
            holder.value.addTextChangedListener(helper.getFieldWatcher(model.getSearchRefinement()));
            holder.value.setOnEditorActionListener(helper.getTextEditorActionListener(fieldDoneEditCallback));
            // The location button's listener receives the value field.
            holder.button.setOnClickListener(helper.getLocationClickListener(holder.value));
            holder.value.setEnabled(true);
            holder.button.setEnabled(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusEditText(holder.value);
                }
            });
        } else {
            holder.value.setEnabled(false);
            holder.button.setEnabled(false);
            holder.label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ui_placeholder));
        }
        holder.value.requestLayout();
    }

    public static void focusEditText(TextView view) {
        openEditText(view);
    }

    /**
     * The row is reset first so a reused view does not keep a link colour, value text or visible
     * button from an earlier bind. It is enabled only when the model holds a search form parameter
     * and the refinement is not hidden by a new-condition search; otherwise it is disabled.
     */
    public static void bindSelectView(SearchFormRowHolder model, SearchFormHelper helper, View view) {
        final FieldViewHolder holder = (FieldViewHolder) view.getTag();

        Resources resources = view.getResources();
        int titleColour = resources.getColor(R.color.ui_title, null);
        int placeholderColour = resources.getColor(R.color.ui_placeholder, null);
        resetRowStyle(holder, titleColour, placeholderColour);

        holder.label.setText(model.getLabelText());
        // For example, on a new-condition search a refinement listed in
        // NEW_CONDITION_OPTIONS_TO_REMOVE goes to disableRow and keeps the empty option text from
        // the reset.
        if (model.isSearchFormParameter() && !isRefinementHidden(helper, model.getSearchRefinement())) {
            bindSearchFormRow(model, view, holder, helper, placeholderColour);
        } else {
            disableRow(holder, view, placeholderColour);
        }

        // Set information icon values
        View infoIcon = view.findViewById(R.id.infoIcon);
        if(infoIcon != null) {
            if (model.getSearchRefinement().getSearchInfoLink() != null) {
                infoIcon.setVisibility(View.VISIBLE);
                infoIcon.setOnClickListener(helper.getInfoLinkOnClickListener(model.getSearchRefinement().getSearchInfoLink()));
            } else {
                infoIcon.setVisibility(View.GONE);
                infoIcon.setOnClickListener(null);
            }
        }

        holder.value.requestLayout();
        holder.label.requestLayout();
    }

    /**
     * Restores the default look: the label in the title colour, the value in the placeholder
     * colour showing the empty option text, and the button hidden when the row has one.
     */
    public static void resetRowStyle(FieldViewHolder holder, int titleColour, int placeholderColour) {
        holder.label.setTextColor(titleColour);
        holder.value.setTextColor(placeholderColour);
        holder.value.setText(R.string.empty_option);

        if (holder.button != null) {
            holder.button.setVisibility(View.GONE);
        }
    }

    /**
     * colorId is the disabled colour, the placeholder colour in bindSelectView. A parameter with a
     * name shows that name, in the link colour when enabled; one without keeps the empty option
     * text. Both enabled cases attach the same refinement click listener, and hasName requires the
     * parameter to be non-null.
     */
    public static void bindSearchFormRow(SearchFormRowHolder model, View view, FieldViewHolder holder, SearchFormHelper helper, int colorId) {
        SearchFormParameter param = (SearchFormParameter) model.getSearchParameter();

        if (hasName(param)) {
            holder.value.setText(param.getNameByRefinement(model.getSearchRefinement()));

            if (param.isEnabled() && model.isNotUpdating()) {
                enableLinkRefinement(view, holder, model, helper);
            } else {
                disableRow(holder, view, colorId);
            }
        } else {
            if (param.isEnabled() && model.isNotUpdating()) {
                enableRefinementClick(view, helper, model);
            } else {
                disableRow(holder, view, colorId);
            }
        }
    }

    /**
     * A blank or whitespace-only name counts as no name, so the row shows the empty option text
     * instead.
     */
    public static boolean hasName(SearchFormParameter param) {
        return StringUtils.isNotBlank(param.getName());
    }

    /**
     * The listener gets the refinement, channel and row position so the helper can tell which row
     * was tapped.
     */
    public static void enableRefinementClick(View view, SearchFormHelper helper, SearchFormRowHolder model) {
        view.setOnClickListener(helper.getRefinementClickListener(model.getSearchRefinement(), model.getChannel(), model.getPosition()));
        view.setEnabled(true);
    }

    public static void enableLinkRefinement(View view, FieldViewHolder holder, SearchFormRowHolder model, SearchFormHelper helper) {
        int blueColor = view.getResources().getColor(R.color.blue_link, null);
        holder.value.setTextColor(blueColor);
        view.setOnClickListener(helper.getRefinementClickListener(model.getSearchRefinement(), model.getChannel(), model.getPosition()));
        view.setEnabled(true);
    }

    /**
     * Only the label colour and the view's enabled state change; any click listener already on the
     * view is left attached.
     */
    public static void disableRow(FieldViewHolder holder, View view, int disabledColour) {
        holder.label.setTextColor(disabledColour);
        view.setEnabled(false);
    }

    /**
     * This returns true only on a new-condition search and only for refinements in the criteria's
     * removal set.
     */
    public static boolean isRefinementHidden(SearchFormHelper helper, SearchRefinement refinement) {
        return helper.getSearchCriteria().isNewConditionSearch() && SearchCriteria.NEW_CONDITION_OPTIONS_TO_REMOVE.contains(refinement);
    }

    /**
     * Focus is requested first, then the cursor moves to the end of the text and the keyboard is
     * shown. A plain TextView fails the EditText cast after focus has already moved; that failure
     * and any other exception are only logged at debug level.
     */
    public static void openEditText(TextView editText) {
        try {
            editText.requestFocus();
            ((EditText)editText).setSelection(editText.getText().length());
            KeyboardHelper.showKeyboard(editText);
        } catch (Exception e) {
            LogFactory.d("Error opening edit text");
        }
    }

    public static void onTextRowClick(final FieldViewHolder fieldViewHolder, View v) {
        openEditText(fieldViewHolder.value);
    }

    /**
     * Sub-rows have no button, so their holder's button stays null, which is why resetRowStyle
     * checks it.
     */
    public static void setupTwoTextTag(View view, int labelIdRes, int valueIdRes) {
        FieldViewHolder holder = new FieldViewHolder();
        holder.label = view.findViewById(labelIdRes);
        holder.value = view.findViewById(valueIdRes);
        view.setTag(holder);
    }

    /**
     * The holder stored as a row's tag; textWatcher is set only by bindTextView, so it can remove
     * the watcher on the next bind.
     */
    public static class FieldViewHolder {
        public TextView label;
        public TextView value;
        public View button;
        public TextWatcher textWatcher;
    }

    /**
     * The holder stored as the tag of the condition and pricing rows, and passed to the helper's
     * toggle listeners.
     */
    public static class ToggleViewHolder {
        public ATToggleButton toggle;
        public View optionsPanel;
    }
}
