/*
 * Empty class with no fields or methods.
 */
package com.selraro.lib.dpush;

public class DwdPushCons {
}
