/*
 * Immutable pair of a class name and an index, both fixed in the constructor and only read back
 * through getters.
 */
package com.selraro.lib.hacklog.path;

/**
 * One step of a view path: a view's simple class name and its index among the earlier siblings of
 * the same class.
 */
public class Path {

    private final String name;
    private final int index;

    public Path(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
