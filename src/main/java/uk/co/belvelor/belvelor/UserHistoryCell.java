/*
 * Declares an activity whose three fields, a status image and two texts, are looked up by id when
 * the instance is constructed.
 */
package uk.co.belvelor.belvelor;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

public class UserHistoryCell extends Activity {

	ImageView imageStatus = findViewById(R.id.imageStatus);
	TextView historyTitle = findViewById(R.id.historyTitle);
	TextView historyDescription = findViewById(R.id.historyDescription);
}
