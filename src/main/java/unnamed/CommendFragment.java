/*
 * Recommendation screen with a banner carousel at the top and rows of category tiles below.
 * onActivityCreated starts ThemeLoadTask and an ImageLoader, which call back onDataLoaded and
 * onImageLoaded to fill CommendThemeAdapter; the tile rows are built in code, with sizes scaled
 * from the screen width. Auto-scrolling is shared with ScrollRunnable and ScrollHandler through
 * the visible, autoScroll, scrollDelay, themeFlow and themeAdapter fields; it starts in onResume
 * and stops when onPause clears visible. Tile clicks are routed by the category number stored in
 * each tile's tag.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.ProductCommendListActivity;
import com.norbebex.aigou.activitys.SelShopActivity;
import com.norbebex.aigou.view.waterfall.FlowView;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public final class CommendFragment extends BaseFragment
  implements View.OnClickListener, DataListener, ImageLoadCallback
{
  /**
   * ScrollHandler checks this together with visible, and the carousel advances only while both are
   * true.
   */
  boolean autoScroll = true;
  ThemeData commendData;
  private LinearLayout contentLayout;
  /**
   * Icons are listed in row order, and sliceIcons takes consecutive runs (0-1, 2-4, 5-6, 7-8), so
   * this order must match the order of the addCommendRow calls.
   */
  private int[] commendIcons = { R.drawable.commend_content_suit, R.drawable.commend_content_home, R.drawable.commend_content_fad, R.drawable.commend_content_shoes, R.drawable.commend_content_num, R.drawable.commend_content_eat, R.drawable.commend_content_sex, R.drawable.commend_content_shop, R.drawable.commend_content_changbuy };
  ImageLoader imageLoader;

  /**
   * Milliseconds that ScrollRunnable sleeps between scroll messages.
   */
  long scrollDelay = 7000L;
  Handler scrollHandler = new ScrollHandler(this);
  ViewFlow themeFlow;
  CommendThemeAdapter themeAdapter;
  /**
   * Set in onResume and cleared in onPause; ScrollRunnable keeps posting messages only while this
   * is true.
   */
  boolean visible = true;

  // next page index, wrapping back to the first after the last
  static int nextPosition(int position, int count)
  {
    // With count 4, position 2 gives 3 and position 3 gives 0; with count 0, any position gives 0.
    return position < count - 1 ? position + 1 : 0;
  }

  @Override
  public final void onDataLoaded()
  {
    // Banner data may arrive before the adapter exists, and in that case the null check skips the
    // refresh.
    if (this.themeAdapter != null)
      this.themeAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onImageLoaded(Bitmap bitmap, ImageItem item)
  {
    ThemeItem themeItem = (ThemeItem)item;
    FlowView flowView = (FlowView)themeItem.getImageView();
    // The item's view reference is cleared before the bitmap is set, so the item no longer points
    // at this view.
    themeItem.setImageView(null);
    flowView.setImageBitmap(bitmap);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflateView(R.layout.main_commend_layout, inflater, null);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    MainSlidingActivity activity = (MainSlidingActivity)getActivity();
    activity.resetTitleBar();
    activity.setTitleBar(R.string.tab_commend_title, false, new String[0]);
    // commendData gets the activity and this fragment as its callback before ThemeLoadTask starts,
    // so results can reach onDataLoaded.
    this.commendData = new ThemeData();
    this.commendData.activity = getActivity();
    this.commendData.callback = this;
    // The loader is started here and released in onDestroy.
    this.imageLoader = new ImageLoader(getActivity()).start();
    this.imageLoader.callback = this;
    new ThemeLoadTask(this.commendData).execute();
    this.contentLayout = ((LinearLayout)this.rootView.findViewById(R.id.commend_content));
    this.themeFlow = ((ViewFlow)this.rootView.findViewById(R.id.commend_theme));
    this.themeFlow.requestFocus();
    View themeLayout = this.rootView.findViewById(R.id.commend_theme_layout);
    // Banner height keeps a 191:480 ratio to screen width; a 720-pixel screen gives 720 × 191 /
    // 480 = 286.5, truncated to 286.
    int themeHeight = (int)(Float.valueOf(AppConfig.screenWidth) * 191.0F / 480.0F);
    LinearLayout.LayoutParams themeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, themeHeight);
    themeLayout.setLayoutParams(themeParams);
    this.themeAdapter = new CommendThemeAdapter(this);
    CircleFlowIndicator indicator = (CircleFlowIndicator)this.rootView.findViewById(R.id.commend_theme_indic);
    this.themeFlow.setFlowIndicator(indicator);
    this.themeFlow.setAdapter(this.themeAdapter, 0);
    String[] arrayOfString1 = new String[2];
    arrayOfString1[0] = "我的衣橱";
    arrayOfString1[1] = "我爱我家";
    // addCommendRow indexes the category, name and icon arrays by the same i, so all three must
    // have the same length.
    addCommendRow(new int[] { 1, 7 }, arrayOfString1, sliceIcons(0, 2));
    String[] arrayOfString2 = new String[3];
    arrayOfString2[0] = "时尚装饰";
    arrayOfString2[1] = "精选鞋包";
    arrayOfString2[2] = "数码达人";
    addCommendRow(new int[] { 3, 2, 8 }, arrayOfString2, sliceIcons(2, 3));
    String[] arrayOfString3 = new String[2];
    arrayOfString3[0] = "吃货食堂";
    arrayOfString3[1] = "情趣乐园";
    addCommendRow(new int[] { 5, 13 }, arrayOfString3, sliceIcons(5, 2));
    String[] arrayOfString4 = new String[2];
    arrayOfString4[0] = "精选店铺";
    arrayOfString4[1] = "0元换购";
    // -2 and -1 are not categories; onClick opens the shop selection screen for -2 and switches
    // tabs for -1.
    addCommendRow(new int[] { -2, -1 }, arrayOfString4, sliceIcons(7, 2));
  }

  @Override
  public final void onClick(View v)
  {
    String[] tag = (String[])v.getTag();
    // tag[0] holds the category number as text, written by addCommendRow.
    int cat = Integer.valueOf(tag[0]).intValue();
    Intent intent;
    // -1 switches the main activity to its content and selects tab 3 instead of starting an
    // activity, which leaves intent null.
    if (cat == -1)
    {
      MainSlidingActivity activity = (MainSlidingActivity)getActivity();
      activity.showContent();
      activity.selectThirdTab();
      activity.getMainController().selectTab(3);
      intent = null;
    }
    else if (cat == -2)
    {
      intent = new Intent(getActivity(), SelShopActivity.class);
    }
    else
    {
      intent = new Intent(getActivity(), ProductCommendListActivity.class);
      // Any other number builds a CategoryGoods from that number and the tile name.
      intent.putExtra("product_type", CategoryGoods.getInstance(cat, tag[1]));
    }
    if (intent != null)
      getActivity().startActivity(intent);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    this.themeFlow.onConfigurationChanged(newConfig);
  }

  @Override
  public final void onDestroy()
  {
    // Clearing the activity reference makes any later ThemeItemClickListener click do nothing.
    this.commendData.activity = null;
    this.imageLoader.release();
    super.onDestroy();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    // Clearing visible ends ScrollRunnable's loop after its current sleep and stops ScrollHandler
    // from moving the carousel.
    this.visible = false;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    this.visible = true;
    // A new scroll thread starts on each resume and loops while visible stays true.
    new Thread(new ScrollRunnable(this)).start();
  }

  private void addCommendRow(int[] cats, String[] names, int[] icons)
  {
    // A null or empty category array adds no row.
    if ((cats != null) && (cats.length > 0))
    {
      LinearLayout row = new LinearLayout(getActivity());
      row.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      int lineSpace = getResources().getDimensionPixelOffset(R.dimen.commend_content_line_space);
      rowParams.setMargins(0, 0, 0, lineSpace);
      row.setLayoutParams(rowParams);
      int space;
      // Two-tile rows use the wider gap; any other count uses the narrower one.
      if (cats.length == 2)
        space = getResources().getDimensionPixelOffset(R.dimen.commend_contentitem_bigspace);
      else
        space = getResources().getDimensionPixelOffset(R.dimen.commend_contentitem_samspace);
      int count = cats.length;
      // Item width is the screen width minus both side margins and the gaps between items, divided
      // by the item count; for example, 480 px with margins of 10, a gap of 10 and 3 items gives
      // (480 - 20 - 20) / 3 = 146.
      int itemWidth = (int)(Float.valueOf(AppConfig.screenWidth - 2 * getResources().getDimensionPixelOffset(R.dimen.commend_content_mar_left) - space * (count - 1)) / count);
      // Height is scaled from a reference size 233 wide (two-tile rows) or 153 wide (other rows),
      // by 159 high; a 146-pixel tile scales by about 0.954, giving a height of 151.
      int designWidth = cats.length == 2 ? 233 : 153;
      float scale = Float.valueOf(itemWidth) / designWidth;
      int itemHeight = (int)(scale * 159.0F);
      for (int i = 0; i < cats.length; i++)
      {
        // The tile tag carries the category number and the name for onClick.
        String[] tag = new String[2];
        tag[0] = String.valueOf(cats[i]);
        tag[1] = names[i];
        View item = getActivity().getLayoutInflater().inflate(R.layout.main_commend_item, null);
        item.setTag(tag);
        item.setOnClickListener(this);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Only tiles after the first get a left gap, which gives count - 1 gaps, matching the
        // width calculation.
        if (i != 0)
          itemParams.setMargins(space, 0, 0, 0);
        item.setLayoutParams(itemParams);
        ImageView pic = (ImageView)item.findViewById(R.id.commend_item_pic);
        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        pic.setLayoutParams(picParams);
        pic.setBackgroundResource(icons[i]);
        LinearLayout nameLayout = (LinearLayout)item.findViewById(R.id.commend_item_name_layout);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The name margins scale with the tile by the same factor.
        int nameLeft = (int)(scale * 8.0F);
        int nameRight = (int)(scale * 12.0F);
        int nameBottom = (int)(scale * 16.0F);
        nameParams.setMargins(nameLeft, 0, nameRight, nameBottom);
        nameLayout.setLayoutParams(nameParams);
        ((TextView)item.findViewById(R.id.commend_item_name)).setText(tag[1]);
        row.addView(item);
      }
      this.contentLayout.addView(row);
    }
  }

  private int[] sliceIcons(int start, int count)
  {
    int[] icons = new int[count];
    // Copies commendIcons from start to start + count - 1; a range past index 8 throws
    // ArrayIndexOutOfBoundsException.
    for (int i = start; i < start + count; i++)
      icons[(i - start)] = this.commendIcons[i];
    return icons;
  }
}
