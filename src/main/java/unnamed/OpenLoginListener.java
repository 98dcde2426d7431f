/*
 * Opens the login screen from the fragment's activity; it is attached to the logged-out info
 * block, so tapping that block leads to sign-in.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.activitys.MineFuncLogin;

final class OpenLoginListener implements View.OnClickListener {
    final MineInfoFragment fragment;

    OpenLoginListener(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MineFuncLogin.class));
    }
}
