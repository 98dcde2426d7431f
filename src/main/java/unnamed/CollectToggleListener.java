package unnamed;

import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectShop;

public final class CollectToggleListener
  implements View.OnClickListener
{
  CollectToggleListener(RadioCollectShop paramRadioCollectShop)
  {
    this.shop = paramRadioCollectShop;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserInfoItem localUserInfoItem = (UserInfoItem)paramView.getTag();
    if (FavoriteSync.containsId(FavoriteSync.collectList, localUserInfoItem))
      FavoriteSync.removeFavorite(localUserInfoItem);
    else
      FavoriteSync.removeFromList(RadioCollectShop.getItems(this.shop), localUserInfoItem);
    FavoriteSync.removeFavorite(localUserInfoItem);
    RadioCollectShop.getAdapter(this.shop).notifyDataSetChanged();
    if (RadioCollectShop.getItems(this.shop).size() == 0)
      RadioCollectShop.getLoadWait(this.shop).setHintByImg(R.drawable.collect_hint);
  }

  final RadioCollectShop shop;
}
