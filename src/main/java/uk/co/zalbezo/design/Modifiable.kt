/*
 * Contract for components whose enabled state and visibility can be switched.
 */
package uk.co.zalbezo.design

public interface Modifiable {
    public fun setEnabled(isEnabled: Boolean)
    public fun setVisible(isVisible: Boolean)
}
