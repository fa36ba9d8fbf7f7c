/*
 * Holds two public strings, read through two getters.
 */
package model;

public class PairSwap {
    public String first;
    public String second;

    public String getFirst() {
        return this.second;
    }

    public String getSecond() {
        return this.first;
    }
}
