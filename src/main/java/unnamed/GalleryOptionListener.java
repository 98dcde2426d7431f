/*
 * Click handler that opens the system image picker and then hides the options view.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public final class GalleryOptionListener implements View.OnClickListener {
    final AvatarPicker owner;

    private final View view;

    public GalleryOptionListener(AvatarPicker avatarPicker, View optionsView) {
        owner = avatarPicker;
        view = optionsView;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        owner.activity.startActivityForResult(i, 2);
        view.setVisibility(View.GONE);
    }
}
