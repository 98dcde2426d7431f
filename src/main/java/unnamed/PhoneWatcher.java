/*
 * Mirrors a phone input field into ChangeBuyInfoActivity: on every text change the field's whole
 * current text, not just the changed part, is stored through setUserPhone, and the before and
 * after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;

public final class PhoneWatcher implements TextWatcher {
    final ChangeBuyInfoActivity activity;

    public PhoneWatcher(ChangeBuyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ChangeBuyInfoActivity.setUserPhone(this.activity, s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
