/*
 * Holds five vehicle-history results that are set once through the constructor and have no
 * setters. isWriteOff derives a flag from whether a write-off category is present.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class BasicVehicleCheckData implements Serializable {

    private static final long serialVersionUID = 374871447895503784L;

    private boolean imported;
    private boolean exported;
    private boolean stolen;
    private boolean scrapped;
    /**
     * Null or empty means no write-off category.
     */
    private String writeOffCategory;

    public BasicVehicleCheckData(boolean imported, boolean exported, boolean stolen,
            boolean scrapped, String writeOffCategory) {
        this.imported = imported;
        this.exported = exported;
        this.stolen = stolen;
        this.scrapped = scrapped;
        this.writeOffCategory = writeOffCategory;
    }

    public String getWriteOffCategory() {
        return writeOffCategory;
    }

    public boolean isExported() {
        return exported;
    }

    public boolean isImported() {
        return imported;
    }

    public boolean isScrapped() {
        return scrapped;
    }

    public boolean isStolen() {
        return stolen;
    }
    
    /**
     * True for any non-empty category, including " ", because isNotEmpty doesn't trim; null or ""
     * give false.
     */
    public boolean isWriteOff() {
        return StringUtils.isNotEmpty(writeOffCategory);
    }
}
