/*
 * Runs the first registration step, where the user enters first name, last name, age, e-mail,
 * mobile and postcode. After each edit, that field's check swaps its icon with a short fade, and
 * validate() then enables or dims the next-step button. Tapping that button copies the six texts
 * into the shared UserModel singleton and opens RegisterPhoto. setup() must run before the
 * listeners are attached and before validate(), since both read the view fields it fills. When the
 * e-mail field loses focus with an invalid address, a toast is shown.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.belvelor.belvelor.Models.UserModel;

public final class RegisterData extends Activity {

	/**
	 * Filled by setup() from the register_data layout; every listener and validator reads these
	 * directly.
	 */
	EditText fName, lName, age, email, mobile, zipCode;

	ImageButton goBackBtn, loginBtn, registerBtn;

	/**
	 * Status icon beside each input; the validators swap it between the done icon and the field's
	 * own icon.
	 */
	ImageView fNameImage;
	ImageView lNameImage;
	ImageView ageImage;
	ImageView emailImage;
	ImageView mobileImage;
	ImageView zipCodeImage;

	// UserData
	UserModel model;

	/**
	 * Label of the next-step button, recoloured together with the button's enabled state.
	 */
	TextView registerDataTextStep2Btn;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_data);

		// Must come first: the listener setup and validate() dereference the view fields found
		// here.
		setup();

		setOnChangeListeners();

		// On a fresh form every length is 0, so this starts the button disabled; it also runs
		// validateEmail(), which animates the e-mail icon once.
		validate();

		goBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				finish();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				final Intent i = new Intent(RegisterData.this, Login.class);
				startActivity(i);
			}
		});

		// Reachable only while the button is enabled; saveData() writes the singleton before the
		// next screen is started.
		registerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				saveData();
				final Intent i = new Intent(RegisterData.this, RegisterPhoto.class);
				startActivity(i);
			}
		});

	}


	/**
	 * Each watcher runs its own field's icon check and then the whole-form validate();
	 * afterTextChanged also fires for programmatic setText calls.
	 */
	private void setOnChangeListeners() {

		fName.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validateFName();
				validate();
			}
		});
		lName.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
			
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validateLName();
				validate();
			}
		});
		age.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
			
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validateAge();
				validate();
			}
		});
		email.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
			
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validateEmail();
				validate();
			}
		});
		// Checks only when focus leaves the field; gaining focus does nothing.
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, final boolean hasFocus) {
				if(!hasFocus)
				{
					// validateEmail() also replays the icon fade, so this check animates the icon
					// even when no toast follows.
					if(validateEmail() == false)
					{
						Toast.makeText(getApplicationContext(), "Wrong e-mail", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		mobile.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
			
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validatePhone();
				validate();
			}
		});
		zipCode.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
			
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
			@Override
			public void afterTextChanged(final Editable s) {
				validatePostCode();
				validate();
			}
		});
	}

	@SuppressWarnings("unused")
	private void debug() {
		fName.setText("fName");
		lName.setText("lName");
		age.setText("32");
		email.setText("tester@mail.example");
		mobile.setText("55501234");
		zipCode.setText("DSGFSDGF");
	}

	/**
	 * Every id must exist in register_data, or the later listener calls fail on a null view.
	 */
	private void setup() {
		fName = findViewById(R.id.registerDatafName);
		fNameImage = findViewById(R.id.registerDatafNameImage);

		lName = findViewById(R.id.registerDatalName);
		lNameImage = findViewById(R.id.registerDatalNameImage);

		age = findViewById(R.id.registerDataAge);
		ageImage = findViewById(R.id.registerDataAgeImage);

		email = findViewById(R.id.registerDataEmail);
		emailImage = findViewById(R.id.registerDataEmailImage);

		mobile = findViewById(R.id.registerDataMobile);
		mobileImage = findViewById(R.id.registerDataMobileImage);

		zipCode = findViewById(R.id.registerDataZip);
		zipCodeImage = findViewById(R.id.registerDataZipImage);


		goBackBtn = findViewById(R.id.registerDataBackBtn);
		loginBtn = findViewById(R.id.registerDataLoginBtn);
		registerBtn = findViewById(R.id.registerDataStep2Btn);

		registerDataTextStep2Btn = findViewById(R.id.registerDataTextStep2Btn);
	}

	/**
	 * Copies the raw, untrimmed text of each field into the singleton; age and phone stay strings
	 * and no checks are repeated here.
	 */
	private void saveData() {
		model = UserModel.getInstance();
		model.setfName(fName.getText().toString());
		model.setlName(lName.getText().toString());
		model.setAge(age.getText().toString());
		model.setEmail(email.getText().toString());
		model.setPhone(mobile.getText().toString());
		model.setZipCode(zipCode.getText().toString());
	}


	
	/**
	 * Requires all six fields to be non-empty plus a matching e-mail; the digit checks for age and
	 * mobile only set icons and take no part here, so age "3a" with the rest filled still enables
	 * the button.
	 */
	private void validate() {
		if(fName.getText().length() > 0 && lName.getText().length() > 0 && age.getText().length() > 0 && email.getText().length() > 0 && mobile.getText().length() > 0 && zipCode.getText().length() > 0  && validateEmail())
		{
			turnOnButton();
		}
		else
		{
			turnOffButton();
		}
	}
	
	private void validateFName() {
		if(fName.getText().length() > 0)
		{
			fadeOutAndHideImage(fNameImage, R.mipmap.done);
		}
		else
		{
			fadeOutAndHideImage(fNameImage, R.mipmap.user);
		}
	}
	
	private void validateLName() {
		if(lName.getText().length() > 0)
		{
			fadeOutAndHideImage(lNameImage, R.mipmap.done);
		}
		else
		{
			fadeOutAndHideImage(lNameImage, R.mipmap.user);
		}
	}
	
	private void validateAge() {
		String ageString = age.getText().toString().trim();
		String agePattern = "^[0-9]*$";
		// The pattern's * also matches an empty string, so the length test is what rejects empty
		// input; " 32 " passes after trim, but "3 2" fails because inner spaces remain.
		if(age.getText().length() > 0 && ageString.trim().matches(agePattern))
		{
			fadeOutAndHideImage(ageImage, R.mipmap.done);
		}
		else
		{
			fadeOutAndHideImage(ageImage, R.mipmap.calendar);
		}
	}
	
	/**
	 * Every call restarts the e-mail icon animation as well as returning the result.
	 */
	private Boolean validateEmail() {
		Boolean b;
		String emailString = email.getText().toString().trim();
		if(email.getText().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(emailString).matches())
		{
			fadeOutAndHideImage(emailImage, R.mipmap.done);
			b = true;
		}
		else
		{
			fadeOutAndHideImage(emailImage, R.mipmap.email);
			b = false;
		}
		return b;
	}
	
	private void validatePhone() {
		String mobileString = mobile.getText().toString().trim();
		String mobilePattern = "^[0-9]*$";
		// Same digits-only rule as age, so "+44123" shows the phone icon because + is not a digit.
		if(mobile.getText().length() > 0 && mobileString.trim().matches(mobilePattern))
		{
			fadeOutAndHideImage(mobileImage, R.mipmap.done);
		}
		else
		{
			fadeOutAndHideImage(mobileImage, R.mipmap.phone);
		}
	}
	
	private void validatePostCode() {
		// Any non-empty text passes; no postcode format is checked.
		if(zipCode.getText().length() > 0)
		{
			fadeOutAndHideImage(zipCodeImage, R.mipmap.done);
		}
		else
		{
			fadeOutAndHideImage(zipCodeImage, R.mipmap.postcode);
		}
	}



	/**
	 * Fades the icon from full to half opacity over 100 ms with an accelerating curve, swaps in
	 * resourceEnd when that ends, then starts the fade back to full; each call starts a new
	 * animation on the view.
	 */
	private void fadeOutAndHideImage(final ImageView img, final int resourceEnd) {
		Animation fadeOut = new AlphaAnimation(1, 0.5f);
		Animation fadeIn = new AlphaAnimation(0.5f, 1);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(100);

		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(final Animation animation) {
				img.setImageResource(resourceEnd);
				img.startAnimation(fadeIn);
			}

			public void onAnimationRepeat(final Animation animation) {}

			public void onAnimationStart(final Animation animation) {}
		});

		img.startAnimation(fadeOut);
	}




	/**
	 * Full opacity (255) plus red label marks the button active.
	 */
	private void turnOnButton() {
		registerBtn.setEnabled(true);
		registerBtn.setImageAlpha(255);
		registerDataTextStep2Btn.setTextColor(getResources().getColor(R.color.buttonTextRed));
	}




	/**
	 * Alpha 50 out of 255 and a white label; while disabled, the button's click listener does not
	 * run.
	 */
	private void turnOffButton() {
		registerBtn.setEnabled(false);
		registerBtn.setImageAlpha(50);
		registerDataTextStep2Btn.setTextColor(getResources().getColor(R.color.buttonTextWhite));
	}
}
