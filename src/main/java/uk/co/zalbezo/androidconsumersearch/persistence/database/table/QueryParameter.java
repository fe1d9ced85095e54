/*
 * Builds one SQL comparison clause from a column name, an operator and a literal that is ready to
 * be placed into query text.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.database.table;

public class QueryParameter {
    public enum Comparator {
        EQUAL("="),
        NOT_EQUAL("!=");

        private final String value;
        Comparator(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String name;
    public String value;
    public Comparator comparator;

    public QueryParameter(String name, String value, Comparator comparator) {
        this.name = name;
        // The value is wrapped in single quotes and each embedded quote is doubled, so it's
        // becomes 'it''s'. A null value becomes the quoted text 'null'.
        this.value = "'" + String.valueOf(value).replace("'", "''") + "'";
        this.comparator = comparator;
    }

    public QueryParameter(String name, int value, Comparator comparator) {
        this.name = name;
        this.value = String.valueOf(value);
        this.comparator = comparator;
    }

    public String getQueryString() {
        // For example, name "id" with NOT_EQUAL and the int 5 gives "id != 5".
        return name + " " + comparator.getValue() +  " " + value;
    }
}
