/*
 * Stand-in for com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata of Firebase ML Kit
 * Vision: size of a raw NV21 image.
 */
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {

    private final int width;
    private final int height;

    private FirebaseVisionImageMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        /** The app passes NV21, the only format the detector reads. */
        public Builder setFormat(int format) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(width, height);
        }
    }
}
