/*
 * Adapter for the banner carousel. Its count is the number of banners in the fragment's ThemeData,
 * and each page is a new FlowView of fixed height that is handed to the fragment's image loader
 * and opens the banner's link on click through ThemeItemClickListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norbebex.aigou.view.waterfall.FlowView;

final class CommendThemeAdapter extends BaseAdapter
{
  public CommendThemeAdapter(CommendFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final int getCount()
  {
    ThemeData data = this.owner.commendData;
    // The count is zero until the banners have been loaded.
    return data.banners == null ? 0 : data.banners.length;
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
    FlowView flowView = null;
    // Once the fragment is detached, no view is built and null is returned.
    if (this.owner.getActivity() != null)
    {
      flowView = new FlowView(this.owner.getActivity());
      flowView.setAdjustViewBounds(true);
      flowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      flowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight));
      ThemeItem themeItem = this.owner.commendData.getTheme(position);
      if (themeItem != null)
      {
        themeItem.setImageView(flowView);
        this.owner.imageLoader.load(themeItem);
      }
      // The position tag lets the click listener look the banner up again.
      flowView.setTag(Integer.valueOf(position));
      flowView.setOnClickListener(new ThemeItemClickListener(this));
    }
    return flowView;
  }

  /**
   * Computed once at construction as 190/480 of the screen width; a 720-pixel screen gives 285.
   */
  private int itemHeight = (int)(AppConfig.screenWidth / 480.0F * 190.0F);
  final CommendFragment owner;
}
