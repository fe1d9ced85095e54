/*
 * A two-state search parameter whose value switches between a selected and an unselected string
 * according to one flag, which starts false.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

public class CheckBoxParameter extends SearchFormParameter {

    private static final long serialVersionUID = 6809796641336286666L;
    @Expose private String selectedValue;
    @Expose private String unSelectedValue;
    @Expose private boolean selected = false;

    public CheckBoxParameter() {
    }

    public CheckBoxParameter(String unSelectedValue, String selectedValue) {
        this.unSelectedValue = unSelectedValue;
        this.selectedValue = selectedValue;
    }

    @Override
    public void clearSelection() {
        selected = false;
    }

    /**
     * The copy carries only the two strings and the selected flag.
     */
    @Override
    public SearchParameter copy() {
        CheckBoxParameter copy = new CheckBoxParameter(unSelectedValue, selectedValue);
        copy.setSelected(selected);
        return copy;
    }

    /**
     * Name and value are the same string.
     */
    @Override
    public String getName() {
        return getValue();
    }

    @Override
    public String getValue() {
        return isSelected() ? selectedValue : unSelectedValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
