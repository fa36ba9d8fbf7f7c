/*
 * Plain holder pairing an integer code with a text label, reachable through public fields or
 * through getters and setters.
 */
package film.search.data;

public class CodeLabel {
    public int code;
    public String label;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void ignore(String msg){

    }
}
