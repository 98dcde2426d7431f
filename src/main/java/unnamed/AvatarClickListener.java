/*
 * Handles a tap on the profile avatar: with no stored user key it shows a not-logged-in toast.
 * Otherwise it reveals the camera panel and wires its camera, gallery and cancel buttons to
 * handlers that share the fragment's avatar picker and the panel view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;

final class AvatarClickListener implements View.OnClickListener {
    final MineInfoFragment fragment;

    AvatarClickListener(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty key counts as logged out, and the panel stays hidden.
        if (TextUtils.isEmpty(LoginHelper.loadUser().mykey)) {
            Toast.makeText(this.fragment.getActivity(), "亲，你还没有登陆呢！", Toast.LENGTH_SHORT).show();
            return;
        }
        View cameraForm = this.fragment.getActivity().findViewById(R.id.camera_panel);
        cameraForm.setVisibility(View.VISIBLE);
        AvatarPicker ap = this.fragment.avatarHelper;
        cameraForm.findViewById(R.id.sel_camera).setOnClickListener(new CameraClickListener(ap, cameraForm));
        cameraForm.findViewById(R.id.sel_gallery).setOnClickListener(new GalleryOptionListener(ap, cameraForm));
        cameraForm.findViewById(R.id.sel_cancel).setOnClickListener(new CancelOptionListener(ap, cameraForm));
    }
}
