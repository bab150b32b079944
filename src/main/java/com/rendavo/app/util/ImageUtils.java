/*
 * Two lazily built option sets, a general one and an avatar one with a default picture, are passed
 * to the shared ImageLoader singleton, which must be initialised before any display call. The
 * picture helpers are separate static steps that take and return plain values: compressBySize
 * decodes a reduced bitmap, readPictureDegree reads the EXIF turn, rotaingImageView applies it,
 * and saveBitmapFile writes the JPEG. saveImageToGallery inserts a bitmap into the media store.
 */
package com.rendavo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendavo.app.R;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 * Image loading (Universal Image Loader, set up by BaseApplication) and the avatar picture steps:
 * read the EXIF rotation, scale down, rotate upright, save as JPEG.
 */
public class ImageUtils {
    /**
     * Built on first use without synchronisation and then kept for the life of the process.
     */
    private static DisplayImageOptions mOptions;
    private static DisplayImageOptions mAvatarOptions;

    private static DisplayImageOptions getOptions() {
        if (mOptions == null) {
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. considerExifParams
            // lets the loader turn pictures as their EXIF data asks.
            mOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return mOptions;
    }

    private static DisplayImageOptions getAvatarOptions() {
        if (mAvatarOptions == null) {
            // Shows the default avatar while loading, for a null or empty URL, and when loading
            // fails.
            mAvatarOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_avatar_member)
                    .showImageForEmptyUri(R.mipmap.ic_avatar_member)
                    .showImageOnFail(R.mipmap.ic_avatar_member)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return mAvatarOptions;
    }

    public static void display(ImageView imageView, String url) {
        display(imageView, url, getOptions());
    }

    public static void display(ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayAvatar(ImageView imageView, String url) {
        display(imageView, url, getAvatarOptions());
    }

    /**
     * This overload passes the given options through unchanged, with none of the avatar defaults.
     */
    public static void displayAvatar(ImageView imageView, String url, DisplayImageOptions options) {
        display(imageView, url, options);
    }

    /** Decodes the file scaled down by a power of two so that it is about w x h. */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int inSampleSize = 1;
        // Doubles the sample size while a further halving still leaves both sides at or above the
        // request. Example: 4000x3000 asked for 1000x1000. At 1, 2000 and 1500 fit, so it becomes
        // 2. At 2, the height 750 falls short, so it stays 2 and decodes about 2000x1500.
        while (opts.outWidth / (inSampleSize * 2) >= width
                && opts.outHeight / (inSampleSize * 2) >= height) {
            inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** The rotation (0, 90, 180, 270) the picture's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag, mirrored orientations and any exception, such as an unreadable file,
            // all give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return degree;
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A null bitmap or zero angle returns the same object, not a copy.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive angles turn clockwise, and 90 or 270 swap width and height. A new bitmap is
        // returned and the input is left as it is; the true flag filters while transforming.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // Quality 100. ok is false when compress fails. The explicit close lets a flush error
            // reach the catch; the finally close covers exceptions thrown before it.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            return ok;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        } finally {
            IOUtils.close(bos);
        }
    }

    /** Adds the picture to the system gallery. */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        try {
            // insertImage returns the new content URI as a string, or null when the insert fails.
            // The title is the current milliseconds plus ".jpg", with no description.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                    System.currentTimeMillis() + ".jpg", null);
            return uri != null;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
