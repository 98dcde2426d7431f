/*
 * Click handler that hides the options view it was given by setting it to GONE.
 */
package unnamed;

import android.view.View;

public final class CancelOptionListener implements View.OnClickListener {
    final AvatarPicker owner;

    private final View view;

    public CancelOptionListener(AvatarPicker avatarPicker, View optionsView) {
        owner = avatarPicker;
        view = optionsView;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
