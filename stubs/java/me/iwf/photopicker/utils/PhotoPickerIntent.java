// Stand-in for the PhotoPicker library (me.iwf.photopicker): the intent that opens the picker.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {
	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	public void setPhotoCount(int photoCount) {
		putExtra(EXTRA_MAX_COUNT, photoCount);
	}

	public void setShowCamera(boolean showCamera) {
		putExtra(EXTRA_SHOW_CAMERA, showCamera);
	}
}
