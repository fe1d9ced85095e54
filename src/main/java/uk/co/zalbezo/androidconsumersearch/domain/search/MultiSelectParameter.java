/*
 * A search parameter holding an ordered list of chosen options rather than one, with
 * SearchOption.ANY as the placeholder for no choice. Adding an option drops ANY, and removing the
 * last selected one puts ANY back. The list is turned into a display name joined by commas or a
 * query value joined by pipes.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;

public class MultiSelectParameter extends SearchFormParameter {

    private static final long serialVersionUID = -1321057161990746377L;

    @Expose private List<SearchOption> selectedOptions = new ArrayList<>();

    public MultiSelectParameter() {
    }

    /**
     * Each term is capitalized by WordUtils, used as both name and value, and added through
     * appendOption.
     */
    public MultiSelectParameter(Set<String> terms) {
        for (String value : terms) {
            String cleanValue = WordUtils.capitalize(value);
            appendOption(new SearchOption(cleanValue, cleanValue, null));
        }
    }

    /**
     * Membership uses SearchOption.equals, so an option equal to one already selected is ignored.
     */
    public void appendOption(SearchOption option) {
        if (!isOptionSelected(option)) {
            selectedOptions.remove(SearchOption.ANY);
            selectedOptions.add(option);
        }
    }

    @Override
    public synchronized void clearSelection() {
        selectedOptions = new ArrayList<>();
    }

    /**
     * The copy shares the options list but builds its own selected list through appendOption,
     * keeping the same order.
     */
    @Override
    public synchronized SearchParameter copy() {
        MultiSelectParameter parameter = new MultiSelectParameter();
        parameter.setForced(isForced());
        parameter.setOptions(options);
        for (SearchOption option : selectedOptions) {
            parameter.appendOption(option);
        }
        return parameter;
    }

    @Override
    public String getName() {
        String[] values = new String[selectedOptions.size()];
        for (int i = 0; i < selectedOptions.size(); i++) {
            values[i] = selectedOptions.get(i).getName();
        }
        return StringUtils.join(values, ", ");
    }

    /**
     * Options whose value is null are left out, so the set can be smaller than the selection.
     */
    @Override
    public Set<String> getSelectedValues() {
        Set<String> selectedValues = new HashSet<>();
        if (selectedOptions != null && !selectedOptions.isEmpty()) {
            for (SearchOption option : selectedOptions) {
                String selectedValue = option.getValue();
                if (selectedValue != null) {
                    selectedValues.add(selectedValue);
                }
            }
        }
        return selectedValues;
    }

    /**
     * For example, selected values "a" and "b" give "a|b", and an empty selection gives an empty
     * string.
     */
    @Override
    public String getValue() {
        String[] values = new String[selectedOptions.size()];
        for (int i = 0; i < selectedOptions.size(); i++) {
            values[i] = selectedOptions.get(i).getValue();
        }
        return StringUtils.join(values, "|");
    }

    /**
     * Checks the selected list, not the single inherited selectedOption.
     */
    @Override
    public boolean isOptionSelected(SearchOption option) {
        return selectedOptions.contains(option);
    }

    /**
     * Acts only on an option that is selected, so removal never leaves the list empty.
     */
    public void removeOption(SearchOption option) {
        if (isOptionSelected(option)) {
            selectedOptions.remove(option);
            if (selectedOptions.isEmpty()) {
                selectedOptions.add(SearchOption.ANY);
            }
        }
    }

    /**
     * Adds to the selection rather than replacing it; null is ignored.
     */
    @Override
    public void setSelectedOption(SearchOption option) {
        if (option != null) {
            appendOption(option);
        }
    }

}
