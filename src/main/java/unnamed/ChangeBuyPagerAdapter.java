/*
 * Feeds the product pager from activity.productList while recycling only five inflated item views:
 * position p always uses view p % 5. instantiateItem and destroyItem both rebind through bindItem.
 * bindItem fills the picture, prices, stock, score and buy button, and asks the activity for the
 * next page once the position nears the end of the list. Every item picture uses one square size
 * computed from the screen width.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncChangeBuy;
import com.norbebex.aigou.view.waterfall.FlowView;

import java.util.ArrayList;

public final class ChangeBuyPagerAdapter extends PagerAdapter {
	final MineFuncChangeBuy activity;
	/**
	 * Position most recently instantiated. destroyItem compares against it.
	 */
	private int lastPosition;
	private RelativeLayout.LayoutParams itemParams;
	private float itemSize;
	private ArrayList views = new ArrayList();

	public ChangeBuyPagerAdapter(MineFuncChangeBuy paramMineFuncChangeBuy) {
		this.activity = paramMineFuncChangeBuy;
		for (int i = 0; i < 5; i++) {
			this.views.add(paramMineFuncChangeBuy.getLayoutInflater().inflate(
					R.layout.mine_func_changebuy_item, null));
		}
		Resources resources=paramMineFuncChangeBuy.getResources();
		float f1 = resources.getDimension(R.dimen.productdetail_left2)*2;
		float f2 = resources.getDimension(R.dimen.productdetail_frame)*2;
		// Square picture edge: screen width minus twice each margin dimension. For example, a 720
		// px screen with 20 px and 10 px dimensions gives 720 - 40 - 20 = 660.
		this.itemSize =AppConfig.screenWidth - f1 - f2;
		this.itemParams = new RelativeLayout.LayoutParams((int) this.itemSize,
				(int) this.itemSize);
	}

	@Override
	public final int getCount() {
		return this.activity.productList.size();
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public final void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		View localView = (View) this.views.get(paramInt % 5);
		((ViewPager) paramView).removeView(localView);
		// When the destroyed position lies beyond the last instantiated one, the slot is not left
		// detached. It is rebound to the destroyed position and added back to the pager.
		if (this.lastPosition < paramInt) {
			bindItem(localView, paramInt);
			((ViewPager) paramView).addView(localView);
		}
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		this.lastPosition = paramInt;
		View localView = (View) this.views.get(paramInt % 5);
		((ViewPager) paramView).removeView(localView);
		bindItem(localView, paramInt);
		((ViewPager) paramView).addView(localView);
		return localView;
	}

	private void bindItem(View view, int position) {
		// Start loading the next page when close to the end of the list.
		if ((!MineFuncChangeBuy.isLastPage(this.activity))
				&& (position > this.activity.productList.size() - 5)) {
			MineFuncChangeBuy.loadNextPage(this.activity);
		}
		PointsProductItem productItem = (PointsProductItem) this.activity.productList
				.get(position);
		FlowView flowView = (FlowView) view.findViewById(R.id.changebuy_pic);
		// Layout params are reset only when the height differs, so a view that already has the
		// right size keeps its params on rebind.
		if (flowView.getHeight() != (int) this.itemSize)
			flowView.setLayoutParams(this.itemParams);
		flowView.setBackgroundColor(this.activity.getResources().getColor(R.color.default_white));
		productItem.setImageView(flowView);
		flowView.setTag(productItem.id);
		MineFuncChangeBuy.getImageLoader(this.activity).load(productItem);
		((TextView) view.findViewById(R.id.changebuy_couponprice))
				.setText(productItem.coupon_price);
		((TextView) view.findViewById(R.id.changebuy_price))
				.setText("￥" + productItem.price);
		((TextView) view.findViewById(R.id.changebuy_title))
				.setText(productItem.title);
		((TextView) view.findViewById(R.id.changebuy_leave))
				.setText(productItem.num + "件");
		((TextView) view.findViewById(R.id.changebuy_score))
				.setText(productItem.jifenbao + "积分");
		View buyView = view.findViewById(R.id.changebuy_buy);
		// The buy button carries its product as a tag, so the single listener from the activity
		// can tell which item was tapped.
		buyView.setTag(productItem);
		buyView.setOnClickListener(MineFuncChangeBuy.getBuyClickListener(this.activity));
	}
}
