/*
 * Image helpers for Android views: shrinking a file into a JPEG in the app cache, scaling a bitmap
 * to a target width, and building a fixed-size centred container that holds one image.
 * createImageView loads from a URL through ANImageView, while createImageViewWithLocalImage reads
 * a content URI through MediaStore and passes the bitmap through scale first, so its width matches
 * the container's.
 */
package uk.co.belvelor.belvelor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidnetworking.widget.ANImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Decodes newImageFile at reduced resolution and re-encodes it as JPEG into a cache file named
     * temporName, replacing that file's earlier contents; newImageFile itself is not written. Any
     * exception is caught and printed, so the method returns normally either way.
     */
    public void compressBitmap(Context context, File newImageFile, int inSamplesSize, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder divides each dimension by this factor, so 4 turns a 4000x3000 image into
            // about 1000x750.
            options.inSampleSize = inSamplesSize;
            FileInputStream inputStream = new FileInputStream(newImageFile);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            File outputDir = context.getCacheDir();
            System.out.println("outputDir-outputDir: " + outputDir);
            // try-with-resources closes the stream even if compress throws; quality is the 0-100
            // JPEG setting.
            try (FileOutputStream outputStream = new FileOutputStream(new File(outputDir, "temporName"))) {
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }

            // Frees the decoded pixels once they are written, so selectedBitmap must not be used
            // after this.
            selectedBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the aspect ratio and truncates the height. For example, 1200x800 at width 600 gives a
     * ratio of 1.5 and a height of 400. 1000x750 at width 333 gives 249.75, which becomes 249.
     * A null photo, one that could not be decoded, gives null.
     */
    public Bitmap scale(Bitmap photo, int width)
    {
        if (photo == null) {
            return null;
        }
        double photoWidth = photo.getWidth();
        double photoHeight = photo.getHeight();
        double ratio = photoWidth / photoHeight;

        double height = width / ratio;

        System.out.println("Original image photoWidth: " + photoWidth + " - photoHeight: " + photoHeight + " - ratio: " + ratio);
        System.out.println("New image width: " + width + " - newHeight: " + height + " - int Height: " + (int) height);
        // filter is false, so pixels are sampled without bilinear smoothing.
        Bitmap bitmap = Bitmap.createScaledBitmap(photo, width, (int) height, false);

        return bitmap;
    }

    /**
     * Returns the wrapping LinearLayout, sized photoWidth by photoHeight, not the image view; the
     * child fills it and CENTER_CROP scales the picture to cover the whole box, cropping what
     * overflows.
     */
    public View createImageView(Context context, String photoUrl, int photoWidth, int photoHeight) {

        LinearLayout linLayout = new LinearLayout(context);
        linLayout.setGravity(Gravity.CENTER);
        linLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
                photoWidth,  photoHeight);
        linLayout.setLayoutParams(lprams);

        ANImageView avatarImageView = new ANImageView(context);
        avatarImageView.setAdjustViewBounds(true);
        avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imagelp.gravity = Gravity.CENTER;
        avatarImageView.setLayoutParams(imagelp);

        linLayout.addView(avatarImageView);
        // Hands the URL to ANImageView, which fetches and displays the picture itself; nothing
        // else in this method touches the network.
        avatarImageView.setImageUrl(photoUrl);

        return linLayout;

    }

    /**
     * Same layout as createImageView, but photoUrl is a local URI string read through the content
     * resolver. A null URI or a read error leaves the image view empty while the container is
     * still returned.
     */
    public View createImageViewWithLocalImage(Context context, String photoUrl, int photoWidth, int photoHeight) {

        LinearLayout linLayout = new LinearLayout(context);
        linLayout.setGravity(Gravity.CENTER);
        linLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
                photoWidth, photoHeight);
        linLayout.setLayoutParams(lprams);

        ImageView avatarImageView = new ImageView(context);
        avatarImageView.setAdjustViewBounds(true);
        avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imagelp.gravity = Gravity.CENTER;
        avatarImageView.setLayoutParams(imagelp);

        linLayout.addView(avatarImageView);
        System.out.println("localPhotoStringUrl: " + photoUrl);
        if(photoUrl != null)
        {
            Uri myUri = Uri.parse(photoUrl);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), myUri);
                // The bitmap keeps its own aspect ratio at the container width, so its height can
                // differ from photoHeight. For example, a 1200x800 photo in a 600x600 box becomes
                // 600x400, which CENTER_CROP enlarges to 900x600 and crops at the sides.
                avatarImageView.setImageBitmap(scale(bitmap, photoWidth));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return linLayout;

    }
}
