/*
 * Shows the user's chosen photos as a column of tiles and lets them add more through the system
 * document picker. onCreateView sizes the photo tiles from the display. On each onResume the
 * fragment empties UserModel's upload queue and rebuilds the tiles from getLocalImages, appending
 * a picker tile while fewer than three images exist. A picked image comes back through
 * onActivityResult. That method puts the image's path in the upload queue and its URI string in
 * the local image list, which the next rebuild reads.
 */
package uk.co.belvelor.belvelor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.widget.ANImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.Utils.ImageUtil;

/**
 * Edit-profile photo page. It lists the locally chosen images from UserModel and, while fewer than
 * three exist, an extra tile that opens the image picker.
 */
public class FragmentPhoto extends Fragment {

    private View thisView;
    private LinearLayout scrollPhotoView;
    String mCurrentPhotoPath;
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Read in the camera branch of onActivityResult as the source of the captured image.
     */
    private Uri photoURI;
    /**
     * width and height are the photo tile size, computed once per view creation.
     */
    private int width;
    private int height;
    private UserModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_photo, container, false);
        scrollPhotoView = thisView.findViewById(R.id.scrollPhotoView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The cast truncates. For a 1080 by 1920 display, 1080 / 1.3 is about 830.8, giving 830,
        // and 1920 / 1.7 is about 1129.4, giving 1129.
        width = (int) (size.x / 1.3);
        height = (int) (size.y / 1.7);

        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();
        model = UserModel.getInstance();
        // The upload queue is emptied on every resume while the local image list is kept, and the
        // tiles are then rebuilt from that list.
        model.removeAllPhotoFromUploadQueue();
        initAndUpdateScrollView();
        System.out.println("FRAGMENT PHOTO - > onResume");
    }

    private void initAndUpdateScrollView() {
        // The rebuild runs on every resume, so old tiles are removed first to avoid duplicates.
        scrollPhotoView.removeAllViews(); // clear the photo container
        List<String> imageArray = model.getLocalImages();
        int imageCounter = imageArray.size();
        System.out.println("imageArray: " + imageArray);
        System.out.println("imageCounter: " + imageCounter);
        View view;
        for (int i = 0; i < imageCounter; i++) {
            view = createImageView(imageArray.get(i));
            scrollPhotoView.addView(view);
        }
        // With 0, 1 or 2 images the picker tile follows the photos; with 3 or more, none is added.
        if (imageCounter < 3) {
            view = createViewForPhotoUploading();
            scrollPhotoView.addView(view);
        }
        scrollPhotoView.setEnabled(true);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getActivity().RESULT_OK is the static Activity constant reached through an instance.
        if (requestCode == REQUEST_TAKE_PHOTO && getActivity().RESULT_OK == resultCode) {
            Bitmap imageBitmap = null;
            try {
                imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoURI);
                model.addPhotoToUploadQueue(photoURI.getPath()); // send the photo to the list of images to be uploaded
                model.addLocalImage(photoURI.toString());
                System.out.println("getLocalImages: " + model.getLocalImages());
                System.out.println("getFilesToUploadQueue: " + model.getFilesToUploadQueue());
            } catch (IOException e) {
                e.printStackTrace();
            }
            initAndUpdateScrollView();
        } else if (data != null) {
            Uri photoUri = data.getData();
            System.out.println("photoUri.getPath(): " + photoUri.getPath());
            model.addPhotoToUploadQueue(photoUri.getPath()); // send the photo to the list of images to be uploaded
            model.addLocalImage(photoUri.toString());
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchPickPictureIntent() {

        Intent gallerypickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        gallerypickerIntent.setType("image/*");
        // request code 2: picked image is handled by the data branch of onActivityResult
        startActivityForResult(gallerypickerIntent, 2);
    }

    /**
     * Builds one photo tile. It decodes the URI into a bitmap, scales it with ImageUtil to the
     * tile width and shows it, then also passes the same string to setImageUrl. If decoding throws
     * IOException, the tile gets no local bitmap. Tapping the image opens UserPhotoDetails with
     * the URI and a register-flow flag.
     */
    private View createImageView(String url) {

        LinearLayout layout = new LinearLayout(getActivity().getApplicationContext());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.dotted));

        // Photo tiles use the computed width and height, while the picker tile fills its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, 25, 0, 0);
        layout.setLayoutParams(layoutParams);

        ANImageView imageView = new ANImageView(getActivity().getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewParam1.setMargins(0, 25, 0, 0);
        imageViewParam1.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageViewParam1);
        layout.addView(imageView);

        try {
            Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(url));
            ImageUtil imageUtil = new ImageUtil();
            imageBitmap = imageUtil.scale(imageBitmap, width);
            imageView.setImageBitmap(imageBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageUrl(url);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserPhotoDetails.class);
                intent.putExtra("imageUrl", url);
                intent.putExtra("isRegisterFlow", true);
                startActivity(intent);
            }
        });

        return layout;
    }

    /**
     * Builds the add-photo tile. Only the cloud image has a click listener, and the two captions
     * are made non-clickable.
     */
    private View createViewForPhotoUploading() {
        LinearLayout layout = new LinearLayout(getActivity().getApplicationContext());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.dotted));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(25, 25, 0, 0);
        layout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(getActivity().getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.cloud);
        LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParam1.setMargins(0, 25, 0, 0);
        imageViewParam1.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageViewParam1);
        layout.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPickPictureIntent();
            }
        });

        TextView textView1 = new TextView(getActivity().getApplicationContext());
        textView1.setClickable(false);
        textView1.setText("Tap to upload your photos");
        textView1.setTextColor(getResources().getColor(R.color.textWhite));
        textView1.setTextSize(16);
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParam.setMargins(15, 25, 15, 25);
        textViewParam.gravity = Gravity.CENTER;
        textView1.setLayoutParams(textViewParam);
        layout.addView(textView1);

        TextView textView2 = new TextView(getActivity().getApplicationContext());
        textView2.setClickable(false);
        textView2.setText("max 3 photos");
        textView2.setTextColor(getResources().getColor(R.color.textWhite));
        textView2.setTextSize(16);
        // Both captions share one LayoutParams instance, so they get identical margins and
        // centring.
        textView2.setLayoutParams(textViewParam);
        layout.addView(textView2);
        return layout;
    }
}
