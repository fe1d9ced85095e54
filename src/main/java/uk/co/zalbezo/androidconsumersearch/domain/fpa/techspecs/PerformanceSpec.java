/*
 * Row headings for the performance and economy section; as a SpecDetail each constant tags a
 * TechSpecEntry, and its title is what getTitle hands back for display beside the value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

public enum PerformanceSpec implements SpecDetail {

    FUEL_CONSUMP_URBAN("Fuel consumption (urban)"),
    FUEL_CONSUMP_EXTRA_URBAN("Fuel consumption (extra urban)"),
    FUEL_CONSUMP_COMBINED("Fuel consumption (combined)"),
    ZERO_SIXTY("0 - 60 mph"),
    TOP_SPEED("Top speed"),
    CYLINDERS("Cylinders"),
    NUM_VALVES("Number of valves"),
    ENGINE_POWER("Engine power"),
    ENGINE_TORQUE("Engine torque");

    private String title;

    PerformanceSpec(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
