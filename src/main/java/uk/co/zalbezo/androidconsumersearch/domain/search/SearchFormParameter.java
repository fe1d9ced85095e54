/*
 * A search form field with one option selected from a list, plus a forced flag that makes the
 * field uneditable. Only the selected option and the forced flag carry Gson's Expose mark. The
 * option list is set from outside, and clear or clearSelection reset the choice to the first
 * option or to nothing.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;

public class SearchFormParameter implements SearchParameter {

    private static final long serialVersionUID = 1146301158432414162L;

    @Expose private SearchOption selectedOption;
    @Expose private boolean forced;

    protected List<SearchOption> options;

    /**
     * A null or empty list means no options. A list holding just one option whose name is null
     * also counts as none, while a single null entry counts as an option.
     */
    private synchronized boolean hasOptions() {
        boolean hasOptions = options != null && !options.isEmpty();
        if (hasOptions) {
            SearchOption option = options.get(0);
            hasOptions = (options.size() != 1) || (option == null || option.getName() != null);
        }
        return hasOptions;
    }

    @Override
    public synchronized void clear() {
        options = null;
        clearSelection();
    }

    /**
     * Defaults to the first option whenever a list is set.
     */
    public synchronized void clearSelection() {
        selectedOption = options != null ? options.get(0) : null;
    }

    @Override
    public synchronized SearchParameter copy() {
        SearchFormParameter parameter = new SearchFormParameter();
        parameter.setOptions(options);
        parameter.setSelectedOption(selectedOption);
        parameter.setForced(forced);
        return parameter;
    }

    @Override
    public String getName() {
        return selectedOption != null ? selectedOption.getName() : null;
    }

    @SuppressWarnings("incomplete-switch")
    public String getNameByRefinement(SearchRefinement refinement) {
        String name = getName();
        switch(refinement) {
            case MAKE:
            case MODEL:
                name = StringUtils.upperCase(name);
                break;
        }
        return name;
    }

    public synchronized List<SearchOption> getOptions() {
        return options;
    }

    public SearchOption getSelectedOption() {
        return selectedOption;
    }

    @Override
    public Set<String> getSelectedValues() {
        Set<String> selectedValues = new HashSet<>();
        String selectedValue = getValue();
        if (selectedValue != null) {
            selectedValues.add(selectedValue);
        }
        return selectedValues;
    }

    @Override
    public String getValue() {
        return selectedOption != null ? selectedOption.getValue() : null;
    }

    /**
     * The field is editable only when it has real options and isn't forced.
     */
    public boolean isEnabled() {
        return hasOptions() && isNotForced();
    }

    @Override
    public boolean isForced() {
        return forced;
    }

    @Override
    public boolean isNotForced() {
        return !forced;
    }

    public boolean isOptionSelected(SearchOption option) {
        return selectedOption != null && selectedOption.equals(option);
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public synchronized void setOptions(List<SearchOption> options) {
        this.options = options;
    }

    public void setSelectedOption(SearchOption selectedOption) {
        this.selectedOption = selectedOption;
    }

}
