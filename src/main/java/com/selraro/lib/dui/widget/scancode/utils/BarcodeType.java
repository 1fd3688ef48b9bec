/*
 * A plain enum: the constants carry no data of their own.
 */
package com.selraro.lib.dui.widget.scancode.utils;

/**
 * Which codes the scanner decodes: ONE_DIMENSION the one-dimensional barcodes, HIGH_FREQUENCY QR
 * codes together with the barcodes most often printed on goods.
 */
public enum BarcodeType {
    HIGH_FREQUENCY,
    ONE_DIMENSION
}
