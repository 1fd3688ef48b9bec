/*
 * A single-method sink that takes one value of type T.
 */
package com.selraro.lib.hacklog.task;

public interface LogTask<T> {
    void accept(T t);
}
