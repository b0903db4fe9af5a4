/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector of Firebase ML
 * Kit Vision. Decoding is done by ZXing (com.google.zxing:core): the luminance plane of the image
 * (PlanarYUVLuminanceSource), a HybridBinarizer and a MultiFormatReader, on a background thread.
 * The answer is a real play-services Task: a list with the barcode found, or an empty list when
 * there is none; its listeners added without an executor run on the main thread, as with the
 * library.
 */
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionBarcodeDetector {

    private static final Executor DECODER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "barcode-detector");
        thread.setDaemon(true);
        return thread;
    });

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        return Tasks.call(DECODER, () -> decode(image));
    }

    private static List<FirebaseVisionBarcode> decode(FirebaseVisionImage image) {
        FirebaseVisionImageMetadata metadata = image.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                image.getBytes(), width, height, 0, 0, width, height, false);
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            barcodes.add(new FirebaseVisionBarcode(result.getText()));
        } catch (ReaderException e) {
            // no barcode in this image
        }
        return barcodes;
    }
}
