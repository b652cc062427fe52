package com.dalnetix.fit.Utility.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: at most 1280 px on the long side, upright, JPEG at 75 % quality,
 * written to the app's cache folder "images".
 */
public class FileCompressor {
    /** The cache sub-folder compressed photos go to; ImageUtil.clearCachePhotoData empties it. */
    public static final String CACHE_FOLDER = "images";

    private final int maxSide = 1280;
    private final int quality = 75;
    private final String destinationDirectoryPath;

    public FileCompressor(Context context) {
        destinationDirectoryPath = new File(context.getCacheDir(), CACHE_FOLDER).getPath();
    }

    /** Writes a compressed copy of the image and returns it; the original stays as it is. */
    public File compressToFile(File imageFile) throws IOException {
        if (imageFile == null || !imageFile.exists()) {
            throw new IOException("No image file to compress");
        }
        File directory = new File(destinationDirectoryPath);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Folder could not be made: " + directory);
        }
        Bitmap bitmap = decodeScaled(imageFile);
        if (bitmap == null) {
            throw new IOException("Not an image: " + imageFile);
        }
        File destination = new File(directory, "compressed_" + System.currentTimeMillis() + "_" + imageFile.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            bitmap.recycle();
        }
        return destination;
    }

    private Bitmap decodeScaled(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) maxSide / Math.max(decoded.getWidth(), decoded.getHeight()));
        matrix.postScale(scale, scale);
        int orientation = new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (matrix.isIdentity()) {
            return decoded;
        }
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }
}
