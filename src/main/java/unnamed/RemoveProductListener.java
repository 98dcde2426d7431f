/*
 * Runs when the delete dialog is confirmed. It moves the item view's tagged ProductItem from the
 * fragment's visible list to its collected list, where SaveCollectRunnable later removes it from
 * storage, and then redraws the adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.norbebex.aigou.fragment.RadioCollectProducts;

public final class RemoveProductListener implements DialogInterface.OnClickListener {
    private View itemView;
    final RadioCollectProducts fragment;
    
    public RemoveProductListener(RadioCollectProducts fragment, View item) {
        this.fragment = fragment;
        itemView = item;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        ProductItem productItem = (ProductItem) itemView.getTag();
        fragment.getItems().remove(productItem);
        fragment.getCollectedItems().add(productItem);
        fragment.getAdapter().notifyDataSetChanged();
    }

}
