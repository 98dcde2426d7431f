/*
 * One object serves two roles. As the button listener it shows a list dialog of the activity's
 * saved addresses; as that dialog's item listener it writes the picked entry into the address
 * field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;

/**从服务器上保存的地址中选择一个，填入地址输入框*/
public final class ChooseAddrClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ChangeBuyInfoActivity activity;

    public ChooseAddrClickListener(ChangeBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(this.activity).setItems(ChangeBuyInfoActivity.getAddressManager(this.activity).addresses, this).show();
    }

    /**
     * which is the tapped row, looked up in the addresses array as it stands at the moment of the
     * tap.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((EditText) this.activity.findViewById(R.id.changebuy_info_writeaddr))
                .setText(ChangeBuyInfoActivity.getAddressManager(this.activity).addresses[which]);
    }
}
