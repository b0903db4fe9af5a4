/*
 * Stand-in for com.google.firebase.ml.vision.common.FirebaseVisionImage of Firebase ML Kit Vision:
 * the image handed to a detector, here raw YUV bytes (NV21 or another planar format whose first
 * plane is luminance) with their metadata.
 */
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImage {

    private final byte[] bytes;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        this.bytes = bytes;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(bytes, metadata);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public FirebaseVisionImageMetadata getMetadata() {
        return metadata;
    }
}
