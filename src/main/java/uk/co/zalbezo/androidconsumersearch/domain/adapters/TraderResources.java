/*
 * Adapts Android Resources to the Resources interface, wrapping the current display metrics in a
 * new TraderDisplayMetrics on every call.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

public class TraderResources implements Resources {

    public final android.content.res.Resources resources;

    public TraderResources(android.content.res.Resources resources) {
        this.resources = resources;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return new TraderDisplayMetrics(resources.getDisplayMetrics());
    }

}
