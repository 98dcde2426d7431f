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
  private RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
  private View.OnClickListener clickListener;

  public ShopGridAdapter(RadioCollectSelShop paramRadioCollectSelShop)
  {
    this.shop = paramRadioCollectSelShop;
    this.itemLayoutParams.height = ((int)((AppConfig.screenWidth - 20.0F) / 3.0F));
    this.clickListener = new ShopSelectClickListener(paramRadioCollectSelShop);
  }

  @Override
  public final int getCount()
  {
    return RadioCollectSelShop.getItems(this.shop).size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.shop.getContext()).inflate(R.layout.collectshop_selshowitem, null);
      ((FlowView)paramView.findViewById(R.id.selshowitem_pic)).setLayoutParams(this.itemLayoutParams);
    }
    UserInfoItem localUserInfoItem = (UserInfoItem)RadioCollectSelShop.getItems(this.shop).get(paramInt);
    FlowView localFlowView = (FlowView)paramView.findViewById(R.id.selshowitem_pic);
    localUserInfoItem.setImageView(localFlowView);
    localFlowView.setImageBitmap(null);
    localFlowView.setTag(localUserInfoItem.id);
    RadioCollectSelShop.getImageLoader(this.shop).load(localUserInfoItem);
    ((TextView)paramView.findViewById(R.id.selshowitem_title)).setText(localUserInfoItem.title);
    ImageButton localImageButton = (ImageButton)paramView.findViewById(R.id.selshowitem_iscol);
    boolean bool = FavoriteSync.isCollected(localUserInfoItem);
    RadioCollectSelShop.setCollectedBackground(localImageButton, bool);
    localImageButton.setTag(localUserInfoItem);
    localImageButton.setOnClickListener(this.clickListener);
    paramView.setTag(localUserInfoItem);
    paramView.setOnClickListener(this.shop);
    return paramView;
  }

  final RadioCollectSelShop shop;
}
