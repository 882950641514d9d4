/*
 * Holds two int values in final fields, read directly within the package.
 */
package unnamed;

public final class IntPair {
    final int first;
    final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
