/*
 * Shows the signed-in user's history screen. The header is filled from the UserModel singleton,
 * and the history is requested from NetworkManager behind a progress dialog. When callBack
 * delivers the JSON array, it is parsed into HistoryModel items and reversed, the dialog is
 * hidden, and the table is rebuilt. The sort button flips newestFirst, swaps its icon and reverses
 * the list in place before rebuilding, so the visible order comes only from these reversals.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidnetworking.widget.ANImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import uk.co.belvelor.belvelor.Manager.NetworkManager;
import uk.co.belvelor.belvelor.Models.HistoryModel;
import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.Utils.Progress;

public final class UserHistory extends Activity implements NetworkManager.CallBackHistory {

	TextView userName, userDescription;

	ANImageView userProfilePhoto;

	ImageButton backButton, sortButton;

	TableLayout tableLayout;

	/**
	 * Starts empty, so tapping sort before the response arrives only flips the icon and renders no
	 * rows.
	 */
	List<HistoryModel> dataArray = new ArrayList<>();

	/**
	 * Drives only the icon choice; the order itself changes solely through Collections.reverse.
	 */
	boolean newestFirst = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_history);


		Progress.getInstance().showDialog(this);
		// The dialog shown here is hidden only in callBack.
		NetworkManager.getInstance().getHistory(this);


		userProfilePhoto = findViewById(R.id.userImageHistory);
		userName = findViewById(R.id.userNameHistory);
		userDescription = findViewById(R.id.userInfoHistory);
		tableLayout = findViewById(R.id.userHistpryTable);


		UserModel model = UserModel.getInstance();
		userName.setText(model.getfName() + " " + model.getlName());
		userDescription.setText("Registered on " + model.getCreatedAt());
		userProfilePhoto.setImageUrl(model.getProfileImage());


		backButton = findViewById(R.id.historyBackBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		sortButton = findViewById(R.id.historyOrder);
		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(newestFirst) {
					sortButton.setImageResource(R.mipmap.older_first);
				} else {
					sortButton.setImageResource(R.mipmap.newest_first);
				}

				newestFirst = !newestFirst;

				// Reverses in place, so two taps restore the original order.
				Collections.reverse(dataArray);
				initTable();
			}
		});

	}

	/**
	 * Clears the table and inflates one user_history_cell row per item, in the list's current
	 * order.
	 */
	private void initTable() {
		tableLayout.removeAllViews();
		for(int i=0;  i< dataArray.size(); i++) {
			TableRow row = (TableRow) View.inflate(this, R.layout.user_history_cell, null);
			ANImageView imageStatus = row.findViewById(R.id.imageStatus);
			TextView historyTitle = row.findViewById(R.id.historyTitle);
			TextView historyDescription = row.findViewById(R.id.historyDescription);

			HistoryModel model = dataArray.get(i);

			historyTitle.setText(model.getTitle());
			historyDescription.setText(model.getDescription());
			imageStatus.setImageUrl(model.getImageUrl());

			tableLayout.addView(row);
		}
	}

	@Override
	public void callBack(JSONArray response) {
		System.out.println("Callback - Respond received - response: " + response);
		// Replaces the whole list, then reverses it once so it matches newestFirst's initial true
		// value.
		dataArray = HistoryModel.parseHistoryModel(response);
		Collections.reverse(dataArray);
		Progress.getInstance().hideDialog();
		initTable();
	}
}
