/*
 * Contract for a widget that shows options, reports selection changes by position and displays
 * error text.
 */
package uk.co.zalbezo.design

public interface SelectorWidget {
    public fun setOptions(selectorOptions: List<SelectorOption>)
    public fun setOnChangeListener(listener: (position: Int) -> Unit)
    public fun setSelectedIndex(position: Int)
    public fun clearSelection()
    public fun setErrorText(errorText: String?)
}
