package unnamed;

import android.view.View;

import com.norbebex.aigou.fragment.RadioCollectSelShop;

public final class ShopSelectClickListener implements View.OnClickListener {
	final RadioCollectSelShop shop;

	ShopSelectClickListener(RadioCollectSelShop shop) {
		this.shop = shop;
	}

	@Override
	public final void onClick(View v) {
		// Toggles a shop favourite. A local add is passed to removeFavorite; otherwise the shop is
		// queued, unless flagged or already queued, and taken off the delete list.
		UserInfoItem info = (UserInfoItem) v.getTag();
		if (FavoriteSync.isCollected(info)) {
			FavoriteSync.removeFavorite(info);
		} else {
			if (!FavoriteSync.hasFlag(info)
					&& !FavoriteSync.containsId(FavoriteSync.collectList, info)) {
				FavoriteSync.collectList.add(info);
			}
			FavoriteSync.removeFromList(FavoriteSync.deleteList, info);
		}
		// Repaints the button from the state after the toggle.
		RadioCollectSelShop.setCollectedBackground(v,
				FavoriteSync.isCollected(info));
	}
}
