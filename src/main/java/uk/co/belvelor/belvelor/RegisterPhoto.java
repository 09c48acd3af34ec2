/*
 * Runs the photo step of registration, listing the images held in UserModel's local image list as
 * tiles in a layout, plus an upload tile while there are fewer than three. The upload tile opens
 * the system document picker for images, and onActivityResult records each returned URI in two
 * places: its path goes to the upload queue and its full string to the local image list.
 * validate() rebuilds the tiles and enables the preview button once at least one image exists; it
 * runs on create, on resume and after a REQUEST_TAKE_PHOTO result. Tapping a photo tile opens
 * UserPhotoDetails with that image's string and a register-flow flag.
 */
package uk.co.belvelor.belvelor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.Utils.ImageUtil;

public final class RegisterPhoto extends AppCompatActivity {

	/**
	 * Set by createImageFile() to the absolute path of the new temporary file.
	 */
	String mCurrentPhotoPath;
	/**
	 * Read only in the REQUEST_TAKE_PHOTO result branch, for both its path and its string form.
	 */
	private Uri photoURI;

	private UserModel model;

	private ImageButton goBackBtn, previewBtn;
	private ImageButton loginBtn;

	private LinearLayout scrollPhotoView;

	private ImageView thumbnail;

	/**
	 * Request code matched in onActivityResult; the gallery picker uses 2, so its results take the
	 * else branch.
	 */
	static final int REQUEST_TAKE_PHOTO = 1;

	private TextView registerPhotoShowTextPreview;

	/**
	 * Tile size, computed once in setup() from the screen width.
	 */
	private int width, height;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_photo);

		model = UserModel.getInstance();
		setup();

		// onResume() runs right after this on first show, so the tiles are built twice; this is
		// harmless because each rebuild starts by removing all views.
		validate();

		goBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				finish();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				final Intent i = new Intent(RegisterPhoto.this, Login.class);
				startActivity(i);
			}
		});

		previewBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				final Intent i = new Intent(RegisterPhoto.this, UserProfilePreview.class);
				startActivity(i);
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds from the model each time the screen returns, picking up list changes made while
		// another activity was in front.
		validate();
	}


	private void validate() {


		initAndUpdateScrollView();

		// One stored image is enough to enable preview.
		if(model.getLocalImages().size() > 0) {
			turnOnButton();
		} else {
			turnOffButton();
		}

	}



	private void turnOnButton() {
		previewBtn.setEnabled(true);
		previewBtn.setImageAlpha(255);
		registerPhotoShowTextPreview.setTextColor(getResources().getColor(R.color.buttonTextRed));
	}

	private void turnOffButton() {
		previewBtn.setEnabled(false);
		previewBtn.setImageAlpha(50);
		registerPhotoShowTextPreview.setTextColor(getResources().getColor(R.color.buttonTextWhite));
	}

	private void setup() {
		scrollPhotoView = findViewById(R.id.scrollPhotoView);

		registerPhotoShowTextPreview = findViewById(R.id.registerPhotoShowTextPreview);
		goBackBtn = findViewById(R.id.registerPhotoBackBtn);
		loginBtn = findViewById(R.id.registerPhotoLoginBtn);
		previewBtn = findViewById(R.id.registerPhotoShowPreview);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Both sizes come from the screen width, truncated: a 1080 px wide screen gives 1080/1.3 =
		// 830 by 1080/1.7 = 635.
		width = (int)(size.x / 1.3);
		height = (int)(size.x / 1.7);
	}

	private void initAndUpdateScrollView(){
		// first remove all views from the layout
		scrollPhotoView.removeAllViews();
		// then get the images again
		final List<String> imageArray = model.getLocalImages();
		// Every image in the list gets a tile; nothing here limits the count to three.
		final int imageCounter = imageArray.size();
		System.out.println("imageArray: " + imageArray);
		System.out.println("imageCounter: " + imageCounter);

		View view;
		// if there are images stored in the list of images then add to scrollview
		for(int i = 0; i<imageCounter; i++) {
			view = createImageView(imageArray.get(i));
			scrollPhotoView.addView(view);
		}
		// if there are less than 3 views then add upload photo elements
		if(imageCounter < 3) {
			// if this user has less than 3 photos then give them option
			// to add more
			view = createViewForPhotoUploading();
			// Added only while the count is 0, 1 or 2, so with three or more images no upload tile
			// appears.
			scrollPhotoView.addView(view);
		}
		scrollPhotoView.setEnabled(true);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The else branch catches every other case, including the picker's code 2 with RESULT_OK;
		// it records the URI only when data is non-null, and skips validate(), so the tiles
		// refresh in the onResume() that follows the result.
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
			// The path goes to the upload queue, while the full URI string is kept so that
			// createImageView can parse it back.
			model.addPhotoToUploadQueue(photoURI.getPath());
			model.addLocalImage(photoURI.toString());
			System.out.println("getLocalImages: " + model.getLocalImages());
			System.out.println("getFilesToUploadQueue: " + model.getFilesToUploadQueue());
			validate();
		} else {
			if (data != null) {
				Uri photoUri = data.getData();
				System.out.println("photoUri.getPath(): " + photoUri.getPath());
				model.addPhotoToUploadQueue(photoUri.getPath());
				model.addLocalImage(photoUri.toString());
			}
		}
	}

	/**
	 * Creates a unique .jpg in the app's external Pictures directory; createTempFile adds random
	 * characters between the "JPEG_<yyyyMMdd_HHmmss>_" prefix and the suffix, and throws
	 * IOException if the file cannot be made.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private void dispatchPickPictureIntent() {
		final Intent gallerypickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		gallerypickerIntent.setType("image/*");
		startActivityForResult(gallerypickerIntent, 2);
	}


	/**
	 * Builds a dotted tile of width by height with a 25 px top margin; the cloud icon stays if
	 * decoding throws IOException. The bitmap is decoded on the calling thread during each
	 * rebuild.
	 */
	private View createImageView(final String url) {

		final LinearLayout layout = new LinearLayout(getApplicationContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.dotted));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.setMargins(0, 25, 0 ,0);
		layout.setLayoutParams(layoutParams);

		final ImageView imageView = new ImageView(getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.mipmap.cloud);
		final LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		imageViewParam1.setMargins(0,25,0,0);
		imageViewParam1.gravity = Gravity.CENTER;
		imageView.setLayoutParams(imageViewParam1);
		layout.addView(imageView);




		Bitmap imageBitmap;
		try {
			// url is the string stored by addLocalImage, turned back into a content Uri for the
			// resolver; the bitmap is then passed with the tile width to ImageUtil.scale.
			imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(url));
			ImageUtil imageScale = new ImageUtil();
			imageBitmap = imageScale.scale(imageBitmap, width);
			imageView.setImageBitmap(imageBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}


		// Hands the same stored string and isRegisterFlow=true to the details screen.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(RegisterPhoto.this, UserPhotoDetails.class);
				intent.putExtra("imageUrl", url);
				intent.putExtra("isRegisterFlow", true);
				startActivity(intent);
			}
		});

		return layout;
	}


	/**
	 * Upload tile: only the cloud image has a click listener; the two texts are marked not
	 * clickable and the layout has no listener, so taps on the text do not open the picker.
	 */
	private View createViewForPhotoUploading() {

		final LinearLayout layout = new LinearLayout(getApplicationContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.dotted));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(25, 25, 0, 0);
		layout.setLayoutParams(layoutParams);

		final ImageView imageView = new ImageView(getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.mipmap.cloud);
		final LinearLayout.LayoutParams imageViewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewParam1.setMargins(0,25,0,0);
		imageViewParam1.gravity = Gravity.CENTER;
		imageView.setLayoutParams(imageViewParam1);
		layout.addView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dispatchPickPictureIntent();
			}
		});

		final TextView textView1 = new TextView(getApplicationContext());
		textView1.setClickable(false);
		textView1.setText("Tap to upload your photos");
		textView1.setTextColor(getResources().getColor(R.color.textWhite));
		textView1.setTextSize(16);

		final LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParam.setMargins(15, 25, 15, 25);
		textViewParam.gravity = Gravity.CENTER;
		textView1.setLayoutParams(textViewParam);
		layout.addView(textView1);

		final TextView textView2 = new TextView(getApplicationContext());
		textView2.setClickable(false);
		textView2.setText("max 3 photos");
		textView2.setTextColor(getResources().getColor(R.color.textWhite));
		textView2.setTextSize(16);
		// Reuses the first text's layout params object, so both captions share the same margins
		// and centring.
		textView2.setLayoutParams(textViewParam);
		layout.addView(textView2);

		return layout;
	}
}
