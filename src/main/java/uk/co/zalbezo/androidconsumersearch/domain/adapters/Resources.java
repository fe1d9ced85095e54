/*
 * Supplies display metrics through the DisplayMetrics interface rather than through Android's own
 * class.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

public interface Resources {
    DisplayMetrics getDisplayMetrics();
}
