/*
 * Binds the shop grid of RadioCollectSelShop. Each cell shows a shop picture loaded through the
 * fragment's image loader, its title, and a collect button whose background follows FavoriteSync.
 * Cell clicks go to the fragment, and button clicks go to one ShopSelectClickListener created in
 * the constructor. The count and items are read from the fragment's list on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectSelShop;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class ShopGridAdapter extends BaseAdapter
{
  /**
   * One shared params object sizes the picture in every cell.
   */
  private RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  private View.OnClickListener clickListener;

  public ShopGridAdapter(RadioCollectSelShop shop)
  {
    this.shop = shop;
    // Cell height is the screen width minus 20 pixels, divided by three; 480 px gives 460 / 3 =
    // 153.
    this.itemLayoutParams.height = ((int)((AppConfig.screenWidth - 20.0F) / 3.0F));
    this.clickListener = new ShopSelectClickListener(shop);
  }

  @Override
  public final int getCount()
  {
    return RadioCollectSelShop.getItems(this.shop).size();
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
    // The picture params are applied only on inflation, and recycled cells keep them.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.shop.getContext()).inflate(R.layout.collectshop_selshowitem, null);
      ((FlowView)convertView.findViewById(R.id.selshowitem_pic)).setLayoutParams(this.itemLayoutParams);
    }
    UserInfoItem item = RadioCollectSelShop.getItems(this.shop).get(position);
    FlowView pic = (FlowView)convertView.findViewById(R.id.selshowitem_pic);
    item.setImageView(pic);
    // The picture is cleared and tagged with the shop id before loading, so a recycled cell does
    // not keep the previous shop's picture.
    pic.setImageBitmap(null);
    pic.setTag(item.id);
    RadioCollectSelShop.getImageLoader(this.shop).load(item);
    ((TextView)convertView.findViewById(R.id.selshowitem_title)).setText(item.title);
    ImageButton collectButton = (ImageButton)convertView.findViewById(R.id.selshowitem_iscol);
    // The button background is set from FavoriteSync on every bind, including for recycled cells.
    boolean collected = FavoriteSync.isCollected(item);
    RadioCollectSelShop.setCollectedBackground(collectButton, collected);
    // The button and the cell both carry the item as their tag for their click handlers.
    collectButton.setTag(item);
    collectButton.setOnClickListener(this.clickListener);
    convertView.setTag(item);
    convertView.setOnClickListener(this.shop);
    return convertView;
  }

  final RadioCollectSelShop shop;
}
