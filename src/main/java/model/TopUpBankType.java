package model;

/**
 * A deposit type shown as one tab of the new top-up list, by its name.
 */
public class TopUpBankType {
    private String name;

    public String getName() {
        return name;
    }
}
