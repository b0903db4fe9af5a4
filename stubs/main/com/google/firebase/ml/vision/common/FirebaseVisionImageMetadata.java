/*
 * Stand-in for com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata of Firebase ML Kit
 * Vision (not served by any reachable registry): format and size of a raw image.
 */
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {

    private final int format;
    private final int width;
    private final int height;

    private FirebaseVisionImageMetadata(int format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /** An android.graphics.ImageFormat constant (the app passes NV21). */
    public int getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int format;
        private int width;
        private int height;

        public Builder setFormat(int format) {
            this.format = format;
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
            return new FirebaseVisionImageMetadata(format, width, height);
        }
    }
}
