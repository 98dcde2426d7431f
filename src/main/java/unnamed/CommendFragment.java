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
  boolean autoScroll = true;
  ThemeData commendData;
  private LinearLayout contentLayout;
  private int[] commendIcons = { R.drawable.commend_content_suit, R.drawable.commend_content_home, R.drawable.commend_content_fad, R.drawable.commend_content_shoes, R.drawable.commend_content_num, R.drawable.commend_content_eat, R.drawable.commend_content_sex, R.drawable.commend_content_shop, R.drawable.commend_content_changbuy };
  ImageLoader imageLoader;

  long scrollDelay = 7000L;
  Handler scrollHandler = new ScrollHandler(this);
  ViewFlow themeFlow;
  CommendThemeAdapter themeAdapter;
  boolean visible = true;

  // next page index, wrapping back to the first after the last
  static int nextPosition(int paramInt1, int paramInt2)
  {
    return paramInt1 < paramInt2 - 1 ? paramInt1 + 1 : 0;
  }

  @Override
  public final void onDataLoaded()
  {
    if (this.themeAdapter != null)
      this.themeAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onImageLoaded(Bitmap paramBitmap, ImageItem paramImageItem)
  {
    ThemeItem localThemeItem = (ThemeItem)paramImageItem;
    FlowView localFlowView = (FlowView)localThemeItem.getImageView();
    localThemeItem.setImageView(null);
    localFlowView.setImageBitmap(paramBitmap);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return inflateView(R.layout.main_commend_layout, paramLayoutInflater, null);
  }

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    MainSlidingActivity localMainSlidingActivity = (MainSlidingActivity)getActivity();
    localMainSlidingActivity.resetTitleBar();
    localMainSlidingActivity.setTitleBar(R.string.tab_commend_title, false, new String[0]);
    this.commendData = new ThemeData();
    this.commendData.activity = getActivity();
    this.commendData.callback = this;
    this.imageLoader = new ImageLoader(getActivity()).start();
    this.imageLoader.callback = this;
    ThemeData localThemeData = this.commendData;
    new ThemeLoadTask(localThemeData).execute(new Void[0]);
    this.contentLayout = ((LinearLayout)this.rootView.findViewById(R.id.commend_content));
    this.themeFlow = ((ViewFlow)this.rootView.findViewById(R.id.commend_theme));
    this.themeFlow.requestFocus();
    View localView = this.rootView.findViewById(R.id.commend_theme_layout);
    int i = (int)(Float.valueOf(AppConfig.screenWidth) * 191.0F / 480.0F);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, i);
    localView.setLayoutParams(localLayoutParams1);
    this.themeAdapter = new CommendThemeAdapter(this);
    CircleFlowIndicator localCircleFlowIndicator = (CircleFlowIndicator)this.rootView.findViewById(R.id.commend_theme_indic);
    this.themeFlow.setFlowIndicator(localCircleFlowIndicator);
    this.themeFlow.setAdapter(this.themeAdapter, 0);
    String[] arrayOfString1 = new String[2];
    arrayOfString1[0] = "我的衣橱";
    arrayOfString1[1] = "我爱我家";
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
    addCommendRow(new int[] { -2, -1 }, arrayOfString4, sliceIcons(7, 2));
  }

  @Override
  public final void onClick(View paramView)
  {
    String[] arrayOfString = (String[])paramView.getTag();
    int i = Integer.valueOf(arrayOfString[0]).intValue();
    Intent localObject;
    if (i == -1)
    {
      MainSlidingActivity localMainSlidingActivity = (MainSlidingActivity)getActivity();
      localMainSlidingActivity.showContent();
      localMainSlidingActivity.selectThirdTab();
      localMainSlidingActivity.getMainController().selectTab(3);
      localObject = null;
    }
    else if (i == -2)
    {
      localObject = new Intent(getActivity(), SelShopActivity.class);
    }
    else
    {
      Intent localIntent = new Intent(getActivity(), ProductCommendListActivity.class);
      CategoryGoods localCategoryGoods = CategoryGoods.getInstance(i, arrayOfString[1]);
      localIntent.putExtra("product_type", localCategoryGoods);
      localObject = localIntent;
    }
    if (localObject != null)
      getActivity().startActivity(localObject);
  }

  @Override
  public final void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    this.themeFlow.onConfigurationChanged(paramConfiguration);
  }

  @Override
  public final void onDestroy()
  {
    this.commendData.activity = null;
    this.imageLoader.release();
    super.onDestroy();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    this.visible = false;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    this.visible = true;
    new Thread(new ScrollRunnable(this)).start();
  }

  private void addCommendRow(int[] paramArrayOfInt, String[] paramArrayOfString, int[] paramArrayOfInt1)
  {
    if ((paramArrayOfInt != null) && (paramArrayOfInt.length > 0))
    {
      LinearLayout localLinearLayout1 = new LinearLayout(getActivity());
      localLinearLayout1.setOrientation(0);
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
      int j = getResources().getDimensionPixelOffset(R.dimen.commend_content_line_space);
      localLayoutParams1.setMargins(0, 0, 0, j);
      localLinearLayout1.setLayoutParams(localLayoutParams1);
      int k;
      if (paramArrayOfInt.length == 2)
        k = getResources().getDimensionPixelOffset(R.dimen.commend_contentitem_bigspace);
      else
        k = getResources().getDimensionPixelOffset(R.dimen.commend_contentitem_samspace);
      int m = paramArrayOfInt.length;
      int n = (int)(Float.valueOf(AppConfig.screenWidth - 2 * getResources().getDimensionPixelOffset(R.dimen.commend_content_mar_left) - k * (m - 1)) / m);
      int i2 = paramArrayOfInt.length == 2 ? 233 : 153;
      float f = Float.valueOf(n) / i2;
      int i3 = (int)(f * 159.0F);
      for (int i4 = 0; i4 < paramArrayOfInt.length; i4++)
      {
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(paramArrayOfInt[i4]);
        arrayOfString[1] = paramArrayOfString[i4];
        int i5 = paramArrayOfInt1[i4];
        int i6 = i4 != 0 ? 1 : 0;
        View localView = getActivity().getLayoutInflater().inflate(R.layout.main_commend_item, null);
        localView.setTag(arrayOfString);
        localView.setOnClickListener(this);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(n, i3);
        if (i6 != 0)
          localLayoutParams2.setMargins(k, 0, 0, 0);
        localView.setLayoutParams(localLayoutParams2);
        ImageView localImageView = (ImageView)localView.findViewById(R.id.commend_item_pic);
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(n, i3);
        localImageView.setLayoutParams(localLayoutParams3);
        localImageView.setBackgroundResource(i5);
        LinearLayout localLinearLayout3 = (LinearLayout)localView.findViewById(R.id.commend_item_name_layout);
        RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams4.addRule(12);
        int i8 = (int)(f * 8.0F);
        int i9 = (int)(f * 12.0F);
        int i10 = (int)(f * 16.0F);
        localLayoutParams4.setMargins(i8, 0, i9, i10);
        localLinearLayout3.setLayoutParams(localLayoutParams4);
        ((TextView)localView.findViewById(R.id.commend_item_name)).setText(arrayOfString[1]);
        localLinearLayout1.addView(localView);
      }
      this.contentLayout.addView(localLinearLayout1);
    }
  }

  private int[] sliceIcons(int paramInt1, int paramInt2)
  {
    int[] arrayOfInt = new int[paramInt2];
    for (int i = paramInt1; i < paramInt1 + paramInt2; i++)
      arrayOfInt[(i - paramInt1)] = this.commendIcons[i];
    return arrayOfInt;
  }
}
