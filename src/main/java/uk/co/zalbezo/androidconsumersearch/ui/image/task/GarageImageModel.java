/*
 * Extends ImageModel with an advert id, so two models match only when both the url and the advert
 * id are equal.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient;

/**
 * In addition to a path for the image location this wrapper
 * object also includes the advertId for the image.
 */
public class GarageImageModel extends ImageModel {

    private final String advertId;

    public GarageImageModel(String advertId, String imagePath, ZalbezoHttpClient myHttpClient) {
        super(imagePath, myHttpClient);
        this.advertId = advertId;
    }

    public String getAdvertId() {
        return advertId;
    }

    @Override
    public boolean equals(Object o) {

        boolean isEqual = super.equals(o);

        // super.equals already requires the same class, so the cast holds; the advert ids are then
        // compared, with two nulls counting as equal.
        if (isEqual && (o instanceof GarageImageModel)) {
            GarageImageModel garageImageModel = (GarageImageModel) o;
            isEqual = StringUtils.equals(advertId, garageImageModel.advertId);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return advertId != null ? advertId.hashCode() : 0;
    }
}
