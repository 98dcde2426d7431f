/*
 * Handles the cancel button on a favourite product by showing the delete confirmation dialog. It
 * passes RemoveProductListener the button's parent, which must be the item view tagged with its
 * ProductItem.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectProducts;

public final class DeleteClickListener implements View.OnClickListener {
	final RadioCollectProducts fragment;

	public DeleteClickListener(RadioCollectProducts fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Dialog dialog = CommonUtils.createDialogByResId(fragment.getContext(), 
				R.string.collect_del, 
				new RemoveProductListener(fragment, (View) v.getParent()));
		dialog.show();
	}

}
