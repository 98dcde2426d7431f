/*
 * Keeps one avatar PNG per logged-in user on external storage and sends picked images to the
 * system crop screen. getPhotoFile builds a per-username path, creating its folder, only when the
 * saved user has a non-empty mykey. loadPhoto decodes that file. savePhoto replaces it and then
 * asks the callback to refresh, whether or not the write worked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AvatarPicker {
	public Activity activity;
	public Refreshable callback;
	public File photoFile;

	public static File getPhotoFile() {
		File file = null;
		UserAccount acc = LoginHelper.loadUser();
		if (acc != null && !TextUtils.isEmpty(acc.mykey)) {
			file = new File(Environment.getExternalStorageDirectory()
					+ "/aigou/pic/" + acc.username, "pic.png");
			file.getParentFile().mkdirs();
		}
		return file;
	}

	public static Bitmap loadPhoto() {
		Bitmap bitmap = null;
		try {
			FileInputStream inputStream = new FileInputStream(getPhotoFile());
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
		}
		// Null on any failure, including a missing file or no logged-in user, since both throw
		// inside the try.
		return bitmap;
	}

	public final boolean savePhoto(Bitmap photo) {
		File photofile = getPhotoFile();
		if (photofile.exists()) {
			photofile.delete();
		}
		boolean success = false;
		try {
			FileOutputStream outputStream = new FileOutputStream(photofile);
			// Quality 90 has no effect for PNG, which is lossless.
			photo.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
			outputStream.close();
			success = true;
		} catch (IOException e) {
		}
		if (callback != null) {
			callback.refresh();
		}
		return success;
	}

	/**
	 * 裁剪图片方法实现
	 */
	public final void cropPhoto(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 170);
		intent.putExtra("outputY", 170);
		intent.putExtra("return-data", true);
		// Request code 3 marks the crop result; the camera capture uses 1.
		activity.startActivityForResult(intent, 3);
	}
}
