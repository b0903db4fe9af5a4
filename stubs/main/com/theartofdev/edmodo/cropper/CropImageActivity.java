/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of Android-Image-Cropper. It has no
 * UI: in onCreate it decodes the image named by the CropImage.CROP_IMAGE_EXTRA_SOURCE extra
 * (through the content resolver), takes its centred square, writes it as JPEG to a new file in
 * cacheDir, returns RESULT_OK with the file's Uri (read back by CropImage.getActivityResult) and
 * finishes. When the image cannot be read or written it returns RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Uri cropped = null;
        if (source != null) {
            try {
                cropped = cropSquare(source);
            } catch (IOException | RuntimeException e) {
                cropped = null;
            }
        }
        if (cropped != null)
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped));
        else
            setResult(RESULT_CANCELED);
        finish();
    }

    private Uri cropSquare(Uri source) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null)
            return null;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, out))
                return null;
        }
        return Uri.fromFile(file);
    }
}
