/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode of Firebase ML Kit
 * Vision: one barcode found in an image.
 */
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcode {

    private final String rawValue;

    FirebaseVisionBarcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's content as text. */
    public String getRawValue() {
        return rawValue;
    }
}
