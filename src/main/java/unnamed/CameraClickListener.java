/*
 * Starts the camera app for a new photo file named from the current time, such as IMG_ followed by
 * date and time digits plus .jpg, at the external storage root. The file is stored on the
 * AvatarPicker's photoFile and passed as EXTRA_OUTPUT, so the camera writes the image there.
 * Request code 1 tags the result, and the given view is hidden afterwards.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**点击照相后的监听器*/
public final class CameraClickListener implements View.OnClickListener {
	final AvatarPicker owner;
	private final View view;

	public CameraClickListener(AvatarPicker avatarPicker,
			View showMethodDialog) {
		owner = avatarPicker;
		view = showMethodDialog;
	}

	@Override
	public final void onClick(View v) {
		// 调用照相
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 以时间命名文件
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		owner.photoFile = new File(Environment.getExternalStorageDirectory(),
				new StringBuilder(format.format(date)).append(".jpg")
						.toString());
		if (owner.photoFile != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(owner.photoFile));
			owner.activity.startActivityForResult(intent, 1);
		}
		view.setVisibility(View.GONE);
	}
}
