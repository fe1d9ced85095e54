/*
 * Pairs one Group with its rows for display. The heading comes from the group's title, and
 * hasFeatures is true only for feature groups whose list passes ATCollectionUtils.isNotEmpty, so
 * spec groups always report false.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

import java.io.Serializable;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;

public class TechSpecSection implements Serializable {

    private static final long serialVersionUID = 7597318856600327623L;
    private final TechSpecsFactory.Group specGroup;
    /**
     * This is the same list object the factory holds, so later changes to the factory's list show
     * up here.
     */
    private List<TechSpecEntry> specs;

    public TechSpecSection(TechSpecsFactory.Group specGroup, List<TechSpecEntry> specs) {
        super();
        this.specGroup = specGroup;
        this.specs = specs;
    }

    public String getHeading() {
        return specGroup.getTitle();
    }

    public TechSpecsFactory.Group getSpecGroup() {
        return specGroup;
    }

    public List<TechSpecEntry> getSpecs() {
        return specs;
    }

    public boolean hasFeatures() {
        return specGroup.getType() == TechSpecsFactory.Type.FEATURES && ATCollectionUtils.isNotEmpty(specs);
    }

}
