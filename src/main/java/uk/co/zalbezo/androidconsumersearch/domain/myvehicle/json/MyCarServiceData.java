/*
 * Holds a limit on the number of cars, the current count, and valuation information laid out as a
 * header, paragraphs of text and titled bullet groups. Each group has its own text and a nested
 * list of string items. The classes offer getters only and no field carries @Expose, so nothing
 * here changes values after they are filled in.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json;

import java.io.Serializable;
import java.util.List;

public class MyCarServiceData implements Serializable {

    private static final long serialVersionUID = -7120104362424608343L;

    /**
     * Primitive ints, so both read 0 when never filled in.
     */
    private int maxCars;

    private int numberOfCars;

    private ValuationInformation valuationInformation;

    public int getMaxCars() {
        return maxCars;
    }

    public int getNumberOfCars() {
        return numberOfCars;
    }

    public ValuationInformation getValuationInformation() {
        return valuationInformation;
    }

    public static class ValuationInformation implements Serializable {

        private static final long serialVersionUID = -7426436195596282430L;

        /**
         * Each entry adds a title, text and its own list of string items under the header.
         */
        private List<Bullet> bullets;

        private String header;

        /**
         * Paragraphs kept in order as separate strings.
         */
        private List<String> text;

        public List<Bullet> getBullets() {
            return bullets;
        }

        public String getHeader() {
            return header;
        }

        public List<String> getText() {
            return text;
        }

        public static class Bullet implements Serializable {

            private static final long serialVersionUID = -7982863297967215694L;

            private List<String> bullets;

            private String text;

            private String title;

            public List<String> getBullets() {
                return bullets;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
