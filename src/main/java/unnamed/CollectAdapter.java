/*
 * Binds favourite shop rows for the RadioCollectShop list. Each row shows the shop picture, a
 * level image and a title, with both images queued on the fragment's image loader, plus a toggle
 * button handled by CollectToggleListener. Row count and row data are read from the fragment on
 * every call, so callers change the list contents and then call notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectShop;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class CollectAdapter extends BaseAdapter
{
  public CollectAdapter(RadioCollectShop shop)
  {
    this.shop = shop;
  }

  @Override
  public final int getCount()
  {
    // The total adds the fragment's items to FavoriteSync.collectList, and getView passes each
    // position below this total to RadioCollectShop.getItemAt.
    return RadioCollectShop.getItems(this.shop).size() + FavoriteSync.collectList.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Recycled rows are reused; a new row layout is inflated only when convertView is null.
    if (convertView == null)
      convertView = LayoutInflater.from(this.shop.getContext()).inflate(R.layout.collectshop_collectitem, null);
    UserInfoItem shopItem = RadioCollectShop.getItemAt(this.shop, position);
    FlowView picView = (FlowView)convertView.findViewById(R.id.selshowitem_pic);
    shopItem.setImageView(picView);
    // The old bitmap is cleared and the view is tagged with this shop's id before loading, so a
    // recycled row does not keep the previous shop's picture while this one loads.
    picView.setImageBitmap(null);
    picView.setTag(shopItem.id);
    RadioCollectShop.getImageLoader(this.shop).load(shopItem);
    FlowView levelView = (FlowView)convertView.findViewById(R.id.collectshop_level);
    // A new CollectLevelImage is made on each bind, and it carries the level value as its image
    // URL.
    CollectLevelImage levelImage = new CollectLevelImage(this.shop, shopItem.id, shopItem.level);
    levelImage.setImageView(levelView);
    levelView.setTag(shopItem.id);
    RadioCollectShop.getImageLoader(this.shop).load(levelImage);
    ((TextView)convertView.findViewById(R.id.collectshop_title)).setText(shopItem.title);
    ImageButton collectButton = (ImageButton)convertView.findViewById(R.id.collectshop_iscol);
    // The button and the row both carry the shop item as their tag, and the toggle listener and
    // the fragment's click handler read it back from there.
    collectButton.setTag(shopItem);
    collectButton.setOnClickListener(new CollectToggleListener(this.shop));
    convertView.setTag(shopItem);
    convertView.setOnClickListener(this.shop);
    return convertView;
  }

  final RadioCollectShop shop;
}
