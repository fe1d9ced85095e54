/*
 * Read-only holder for the car limit, the current car count and a block of valuation explanation
 * text made of a header, paragraphs and titled bullets with their own sub-lines. No constructor or
 * setter is declared, so every field keeps its default of 0 or null unless something writes it
 * reflectively, such as a JSON deserializer.
 */
package uk.co.zalbezo.androidconsumersearch.domain.mycar.json;

import java.io.Serializable;
import java.util.List;

public class MyCarServiceData implements Serializable {

    private static final long serialVersionUID = -7120104362424608343L;

    /**
     * As primitives these read as 0 when never written, with no way to tell unset from zero.
     */
    private int maxCars;
    private int numberOfCars;

    private ValuationInformation valuationInformation;

    public ValuationInformation getValuationInformation() {
        return this.valuationInformation;
    }

    public int getMaxCars() {
        return maxCars;
    }

    public int getNumberOfCars() {
        return numberOfCars;
    }


    public static class ValuationInformation implements Serializable {

        private static final long serialVersionUID = -7426436195596282430L;

        private String header;
        private List<String> text;
        private List<Bullet> bullets;

        public String getHeader() {
            return this.header;
        }

        public List<String> getText() {
            return this.text;
        }

        public List<Bullet> getBullets() {
            return this.bullets;
        }


        /**
         * One titled entry whose bullets list holds plain lines under it, one level deep.
         */
        public static class Bullet implements Serializable {

            private static final long serialVersionUID = -7982863297967215694L;
            private String title;
            private String text;
            private List<String> bullets;

            public String getTitle() {
                return this.title;
            }

            public String getText() {
                return this.text;
            }

            public List<String> getBullets() {
                return this.bullets;
            }
        }
    }
}
