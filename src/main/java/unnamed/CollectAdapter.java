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
  public CollectAdapter(RadioCollectShop paramRadioCollectShop)
  {
    this.shop = paramRadioCollectShop;
  }

  @Override
  public final int getCount()
  {
    return RadioCollectShop.getItems(this.shop).size() + FavoriteSync.collectList.size();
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
      paramView = LayoutInflater.from(this.shop.getContext()).inflate(R.layout.collectshop_collectitem, null);
    UserInfoItem localUserInfoItem = RadioCollectShop.getItemAt(this.shop, paramInt);
    FlowView localFlowView1 = (FlowView)paramView.findViewById(R.id.selshowitem_pic);
    localUserInfoItem.setImageView(localFlowView1);
    localFlowView1.setImageBitmap(null);
    localFlowView1.setTag(localUserInfoItem.id);
    RadioCollectShop.getImageLoader(this.shop).load(localUserInfoItem);
    FlowView localFlowView2 = (FlowView)paramView.findViewById(R.id.collectshop_level);
    CollectLevelImage localCollectLevelImage = new CollectLevelImage(this.shop, localUserInfoItem.id, localUserInfoItem.level);
    localCollectLevelImage.setImageView(localFlowView2);
    localFlowView2.setTag(localUserInfoItem.id);
    RadioCollectShop.getImageLoader(this.shop).load(localCollectLevelImage);
    ((TextView)paramView.findViewById(R.id.collectshop_title)).setText(localUserInfoItem.title);
    ImageButton localImageButton = (ImageButton)paramView.findViewById(R.id.collectshop_iscol);
    localImageButton.setTag(localUserInfoItem);
    localImageButton.setOnClickListener(new CollectToggleListener(this.shop));
    paramView.setTag(localUserInfoItem);
    paramView.setOnClickListener(this.shop);
    return paramView;
  }

  final RadioCollectShop shop;
}
