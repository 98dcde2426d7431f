/*
 * Click handler for a favourite row's toggle. It reads the shop item from the button tag, updates
 * FavoriteSync and the fragment's item list, then refreshes the adapter and shows the empty hint
 * once no items remain.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectShop;

public final class CollectToggleListener
  implements View.OnClickListener
{
  CollectToggleListener(RadioCollectShop shop)
  {
    this.shop = shop;
  }

  @Override
  public final void onClick(View v)
  {
    UserInfoItem shopItem = (UserInfoItem)v.getTag();
    if (FavoriteSync.containsId(FavoriteSync.collectList, shopItem))
      FavoriteSync.removeFavorite(shopItem);
    else
      FavoriteSync.removeFromList(RadioCollectShop.getItems(this.shop), shopItem);
    FavoriteSync.removeFavorite(shopItem);
    RadioCollectShop.getAdapter(this.shop).notifyDataSetChanged();
    if (RadioCollectShop.getItems(this.shop).size() == 0)
      RadioCollectShop.getLoadWait(this.shop).setHintByImg(R.drawable.collect_hint);
  }

  final RadioCollectShop shop;
}
