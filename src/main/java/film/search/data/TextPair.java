/*
 * Simple holder for one key string and one value string, reachable through public fields or
 * through getters and setters.
 */
package film.search.data;

public class TextPair {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public void ignore(int code){

    }

}
