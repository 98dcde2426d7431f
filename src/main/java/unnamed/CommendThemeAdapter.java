package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norbebex.aigou.view.waterfall.FlowView;

final class CommendThemeAdapter extends BaseAdapter
{
  public CommendThemeAdapter(CommendFragment paramCommendFragment)
  {
    this.owner = paramCommendFragment;
  }

  @Override
  public final int getCount()
  {
    ThemeData localThemeData = this.owner.commendData;
    return localThemeData.banners == null ? 0 : localThemeData.banners.length;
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
    FlowView localFlowView = null;
    if (this.owner.getActivity() != null)
    {
      localFlowView = new FlowView(this.owner.getActivity());
      localFlowView.setAdjustViewBounds(true);
      localFlowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      localFlowView.setLayoutParams(new ViewGroup.LayoutParams(-1, this.itemHeight));
      ThemeItem localThemeItem = this.owner.commendData.getTheme(paramInt);
      if (localThemeItem != null)
      {
        localThemeItem.setImageView(localFlowView);
        this.owner.imageLoader.load(localThemeItem);
      }
      localFlowView.setTag(Integer.valueOf(paramInt));
      localFlowView.setOnClickListener(new ThemeItemClickListener(this));
    }
    return localFlowView;
  }

  private int itemHeight = (int)(AppConfig.screenWidth / 480.0F * 190.0F);
  final CommendFragment owner;
}
