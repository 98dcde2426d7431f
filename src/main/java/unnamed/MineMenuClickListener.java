/*
 * Opens the screen behind a tapped profile menu entry, picked by the view's id: settings, 0元购,
 * sign-in or share, each started from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncChangeBuy;
import com.norbebex.aigou.activitys.MineFuncSetting;
import com.norbebex.aigou.activitys.MineFuncShare;
import com.norbebex.aigou.activitys.MineFuncSign;

final class MineMenuClickListener implements View.OnClickListener {
    final MineInfoFragment fragment;

    MineMenuClickListener(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        // The fragment binds the setting, 0元购, sign and share views; ids that match no case do nothing.
        switch (v.getId()) {
            // Switch labels on R.id values need those ids to be compile-time constants, as in an
            // app module's generated R class.
            case R.id.mine_info_changebuy:
                intent = new Intent(fragment.getActivity(), MineFuncChangeBuy.class);
                break;
            case R.id.mine_info_setting:
                intent = new Intent(fragment.getActivity(), MineFuncSetting.class);
                break;
            case R.id.mine_getfund_sign:
                intent = new Intent(fragment.getActivity(), MineFuncSign.class);
                break;
            case R.id.mine_getfund_share:
                intent = new Intent(fragment.getActivity(), MineFuncShare.class);
                break;
        }
        if (intent != null) {
            fragment.getActivity().startActivity(intent);
        }
    }
}
