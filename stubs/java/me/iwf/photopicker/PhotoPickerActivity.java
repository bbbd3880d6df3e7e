// Stand-in for the PhotoPicker library's picker screen (me.iwf.photopicker).
// There is no gallery here: it returns at once as cancelled (no photos picked).
// The real picker answers RESULT_OK with the string-list extra "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.os.Bundle;

public class PhotoPickerActivity extends Activity {
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
