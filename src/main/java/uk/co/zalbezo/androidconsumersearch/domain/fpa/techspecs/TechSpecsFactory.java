/*
 * Collects tech spec rows by group and hands them back as display sections. Spec groups (vehicle,
 * performance, dimensions) take one entry per call, and feature groups take whole lists.
 * getTechSpecs then walks Group in declaration order, skips groups that never received a row,
 * sorts feature groups by value and leaves spec groups in insertion order. All state lives in one
 * map that the add methods fill and getTechSpecs reads.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;

public class TechSpecsFactory implements Serializable {

    private static final long serialVersionUID = -6743503244998673340L;

    /**
     * Declaration order here is the section order that getTechSpecs returns, and each group's type
     * decides whether its rows get sorted.
     */
    public enum Group {
        VEHICLE("Vehicle summary", Type.SPECS),
        PERFORMANCE("Performance & economy", Type.SPECS),
        DIMENSION("Dimensions", Type.SPECS),
        DRIVER_CONVENIENCE("Driver convenience", Type.FEATURES),
        ENTERTAINMENT("Entertainment", Type.FEATURES),
        EXTERIOR("Exterior features", Type.FEATURES),
        INTERIOR("Interior features", Type.FEATURES),
        PACKS("Packs", Type.FEATURES),
        SAFETY("Safety", Type.FEATURES),
        SECURITY("Security", Type.FEATURES),
        TECHNICAL("Technical", Type.FEATURES),
        WHEELS("Wheels", Type.FEATURES);

        private final String title;
        private final Type type;

        Group(String title, Type type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public Type getType() {
            return type;
        }

    }

    public enum Type { FEATURES, SPECS }

    /**
     * A group gets a key only when something is added to it, and that is what getTechSpecs uses to
     * decide which sections exist.
     */
    private Map<Group, List<TechSpecEntry>> techSpecsMap = new HashMap<>();

    public TechSpecsFactory() {
    }

    private void addToMap(Group group, TechSpecEntry value) {
        getTechSpecEntries(group).add(value);
    }

    /**
     * Adds a row even when value is null, with the disclaimer flag left false.
     */
    public void addVehicleSpec(VehicleSpec detail, String value) {
        addToMap(Group.VEHICLE, new TechSpecEntry(detail, value));
    }

    public void addVehicleSpec(VehicleSpec detail, String value, boolean hasDisclaimer) {
        addToMap(Group.VEHICLE, new TechSpecEntry(detail, value, hasDisclaimer));
    }

    /**
     * Lists that fail ATCollectionUtils.isNotEmpty are dropped without creating the group, so a
     * feature group that receives nothing gets no section.
     */
    private void addToMap(Group group, List<TechSpecEntry> value) {
        if (ATCollectionUtils.isNotEmpty(value)) {
            getTechSpecEntries(group).addAll(value);
        }
    }

    /**
     * Creates and stores an empty list on first request, then returns the stored list itself, so
     * callers add straight into the map.
     */
    private List<TechSpecEntry> getTechSpecEntries(Group group) {
        if (!techSpecsMap.containsKey(group)) {
            techSpecsMap.put(group, new ArrayList<>());
        }
        return techSpecsMap.get(group);
    }

    public void addDimensionsSpec(DimensionsSpec detail, String value) {
        addToMap(Group.DIMENSION, new TechSpecEntry(detail, value));
    }

    public void addDriverConvenienceFeatures(List<TechSpecEntry> value) {
        addToMap(Group.DRIVER_CONVENIENCE, value);
    }

    public void addEntertainmentFeatures(List<TechSpecEntry> value) {
        addToMap(Group.ENTERTAINMENT, value);
    }

    public void addExteriorFeatures(List<TechSpecEntry> value) {
        addToMap(Group.EXTERIOR, value);
    }

    public void addInteriorFeatures(List<TechSpecEntry> value) {
        addToMap(Group.INTERIOR, value);
    }

    public void addPacksFeatures(List<TechSpecEntry> value) {
        addToMap(Group.PACKS, value);
    }

    public void addPerformanceSpec(PerformanceSpec detail, String value) {
        addToMap(Group.PERFORMANCE, new TechSpecEntry(detail, value));
    }

    public void addSafetySpecs(List<TechSpecEntry> value) {
        addToMap(Group.SAFETY, value);
    }

    public void addSecurityFeatures(List<TechSpecEntry> value) {
        addToMap(Group.SECURITY, value);
    }

    public void addTechnicalFeatures(List<TechSpecEntry> value) {
        addToMap(Group.TECHNICAL, value);
    }

    public void addWheelsFeatures(List<TechSpecEntry> value) {
        addToMap(Group.WHEELS, value);
    }

    /**
     * Each call re-sorts the stored feature lists in place and wraps the same list objects, so the
     * sections share them with this factory. For example, if only VEHICLE and SAFETY were filled,
     * the result is two sections with vehicle first.
     */
    public ArrayList<TechSpecSection> getTechSpecs() {
        ArrayList<TechSpecSection> securitySections = new ArrayList<>();

        for (Group group : Group.values()) {
            if (techSpecsMap.containsKey(group)) {
                List<TechSpecEntry> values = techSpecsMap.get(group);
                if (Type.FEATURES == group.getType()) {
                    // Uses TechSpecEntry.compareTo, which orders by value text.
                    Collections.sort(values);
                }
                securitySections.add(new TechSpecSection(group, values));
            }
        }

        return securitySections;
    }
}
