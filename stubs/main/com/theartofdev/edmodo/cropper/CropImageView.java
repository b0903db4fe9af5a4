/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView of Android-Image-Cropper. The app only
 * names its Guidelines option; the stand-in crop has no view, so the option has no effect.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** How the crop overlay shows its guidelines. */
    public enum Guidelines {
        ON
    }
}
