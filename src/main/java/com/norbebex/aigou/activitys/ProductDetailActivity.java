/*
 * Shows one product, passed in the launching intent under "product", with its picture, price,
 * title, rate list and HTML description, plus collect, share and buy buttons. onCreate binds the
 * views and listeners, then starts LoadDetailTask. Helper classes receive this activity and push
 * loaded data in through the static setters and fill methods; for example, setRateList must run
 * before fillRates and setWebContent before fillWebContent. The favourite state uses two flags:
 * wasCollected is read from UserCollectDao on each resume, collected follows the button, and
 * onPause writes back only a change between them. The DAO and the image loader exist only between
 * onStart and onStop.
 */
package com.norbebex.aigou.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.DashedLineView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BuyClickListener;
import unnamed.DetailActionClickListener;
import unnamed.LoadDetailTask;
import unnamed.PageTracker;
import unnamed.ProductImageCallback;
import unnamed.ProductItem;
import unnamed.ProductRate;
import unnamed.ScrollToTopClickListener;
import unnamed.ScrollToTopRunnable;
import unnamed.ShareOptionClickListener;
import unnamed.TaobaoDetailHelper;
import unnamed.ToggleClickListener;
import unnamed.UserCollectDao;
import unnamed.ImageLoader;

/**
 * 淘宝产品详情页面
 */
public class ProductDetailActivity extends BaseActivity {



	
	/** 产品对象 */
	private ProductItem product;

	/** 判断是否已收藏 ，原始收藏状况 */
	private boolean wasCollected;
	/** 实际当前收藏状况 */
	private boolean collected;
	/** 数据库访问对象 */
	private UserCollectDao favoriteStore;
	/** 图片加载器 */
	private ImageLoader imageLoader;

	/** 产品详细信息数据 */
	private TaobaoDetailHelper detailData;
	/** 分享文本 */
	private String shareText;

	/** 主页面滚动控件 */
	private ScrollView scrollView;
	/** 商品图片视图 */
	private ImageView picture;
	/** 商品价格 */
	private TextView priceView;
	/** 商品标题 */
	private TextView titleView;
	/** 商品收藏按钮 */
	private Button collectButton;
	/** 宝贝评价列表视图 */
	private ViewGroup remarkList;
	/** 宝贝详情网页内容 */
	private ViewGroup bbContainer;

	/** 评价数据列表 */
	private ArrayList rateList;
	/** 页面网页源代码 */
	private String webContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		initWindowFeatures(false, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_main);
		// 设置页面标题
		setPageTitle(R.string.product_details);

		// 初始化各个元素引用
		scrollView = (ScrollView) findViewById(R.id.mine_func_scrollview);
		picture = (ImageView) findViewById(R.id.tb_detail_pic);
		priceView = (TextView) findViewById(R.id.tb_detail_price);
		titleView = (TextView) findViewById(R.id.tb_detail_title);
		remarkList = (ViewGroup) findViewById(R.id.tb_detail_remark_list);
		bbContainer = (ViewGroup) findViewById(R.id.tb_detail_bb_list);

		// 返回按钮
		findViewById(R.id.product_detail_back).setOnClickListener(
				new ScrollToTopClickListener(this));
		// 底部收藏按钮
		collectButton = (Button) findViewById(R.id.product_detail_collect);
		collectButton.setOnClickListener(new ToggleClickListener(this));
		// 分享按钮
		findViewById(R.id.product_detail_share).setOnClickListener(
				new DetailActionClickListener(this));
		// 初始化网络请求加载视图状态
		loadWaitView.setVisibility(View.VISIBLE);

		// 从前面页面传递的产品对象
		product = (ProductItem) getIntent().getSerializableExtra("product");

		// 跳转淘宝店铺购买
		BuyClickListener buyClick = new BuyClickListener(this);
		// 底部购买区域中部的购买按钮
		findViewById(R.id.tb_detail_buy).setOnClickListener(buyClick);
		// 页面底部购买按钮
		findViewById(R.id.product_detail_botbuy).setOnClickListener(buyClick);

		// 通过异步任务加载详情数据
		new LoadDetailTask(this).execute();
	}

	/**
	 * Both objects are rebuilt on every start because onStop closes them and sets them to null.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		Context ctx = getApplicationContext();
		favoriteStore = new UserCollectDao(getApplicationContext());
		// start() returns the loader itself, so one expression both creates and starts it.
		imageLoader = new ImageLoader(ctx).start();
		// 设置图片加载器的回调处理
		imageLoader.callback = new ProductImageCallback(this);
	}

	/**
	 * onResume always follows onStart, so favoriteStore is non-null here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		loadWaitView.resume();

		// The stored state is read again on every resume, so a toggle that the last onPause saved
		// comes back as wasCollected. Without a product both flags keep their previous values,
		// which are false on first entry. The refresh passes fromBtn as false, so no toast
		// appears.
		if (product != null) {
			wasCollected = favoriteStore.isCollected("alluser", product);
			collected = wasCollected;
		}

		updateCollectState(collected, false);
	}

	/**
	 * The store is written only when the flags differ. For example, not stored and now collected
	 * calls addCollect. A state toggled twice back to the original makes neither call. The user
	 * key "alluser" matches the key onResume reads.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		this.loadWaitView.pause();

		// 改变收藏状态，但未提交，尝试更新收藏状态
		if (collected && !wasCollected) {
			favoriteStore.addCollect("alluser", product);
		} else if (!collected && wasCollected) {
			favoriteStore.removeCollect("alluser", product);
		}
	}

	/**
	 * The DAO and loader are nulled here. loadProductImage checks the loader for null because the
	 * detail task can finish after the activity has stopped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		favoriteStore.close();
		favoriteStore = null;
		imageLoader.release();
		imageLoader = null;
	}

	/**
	 * 点击按钮改变收藏状态
	 * 
	 * @param status
	 *            收藏与否
	 */
	public static void refreshCollect(ProductDetailActivity activity,
			boolean status) {
		activity.updateCollectState(status, true);
	}

	/**
	 * 更新收藏状态
	 * 
	 * @param status
	 *            收藏与否
	 * @param fromBtn
	 *            是否点击按钮更新状态，
	 */
	private void updateCollectState(boolean status, boolean fromBtn) {
		String toast;
		Drawable icon;
		if (status) {
			icon = getResources().getDrawable(
					R.drawable.productdetailbtm_collect_sel);
			toast = "已经收藏^_^";
		} else {
			icon = getResources().getDrawable(
					R.drawable.productdetailbtm_collect_nosel);
			toast = "取消收藏~ ~!";
		}
		// The second argument is the top position, so the icon is drawn above the button text.
		collectButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
				null);

		if (fromBtn) {
			Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置图片尺寸及标志位后加载产品图片
	 * 
	 * @param activity
	 *            上下文
	 */
	public static void loadProductImage(ProductDetailActivity activity) {
		// Skipped while the loader is released, which is between onStop and the next onStart.
		if (activity.imageLoader != null) {
			activity.product.setImageSize("_350x350.jpg");
			// The picture is tagged with the product id, so the image callback can match a loaded
			// bitmap to this view.
			activity.picture.setTag(activity.product.id);
			activity.imageLoader.load(activity.product);
		}
	}
	/**
	 * 加载产品价格
	 * @param activity
	 */
	public static void fillPrice(ProductDetailActivity activity) {
		// The coupon price wins unless it parses to zero or fails to parse. For example, "0" or
		// "0.0" shows price, "12.5" shows "12.5" exactly as written, and "abc" or null throws.
		// Both are caught here and show price.
		String priceText = "";
		try {
			float couponPrice = Float
					.valueOf(activity.product.coupon_price);
			if (couponPrice == 0) {
				priceText += activity.product.price;
			} else {
				priceText += activity.product.coupon_price;
			}
		} catch (Exception e) {
			priceText += activity.product.price;
		}
		activity.priceView.setText(priceText);
	}
	
	/**
	 * 加载产品标题
	 * @param activity
	 */
	public static void fillTitle(ProductDetailActivity activity) {
		activity.titleView.setText(activity.product.title);
	}

	/**
	 * 设置评论视图
	 * @param activity
	 */
	public static void fillRates(ProductDetailActivity activity) {
		// Each element must be a ProductRate, or the cast throws. Existing children are kept in
		// this branch.
		if (activity.rateList != null && activity.rateList.size() > 0) {
			for (Object item : activity.rateList) {
				ProductRate rate = (ProductRate) item;
				View view = activity.getLayoutInflater().inflate(R.layout.product_detail_rateitem,
						null);
				// An empty user or content field leaves that view's layout text unchanged.
				if (!TextUtils.isEmpty(rate.user)) {
					((TextView) view.findViewById(R.id.tb_rate_user)).setText(rate.user);
				}
				if (!TextUtils.isEmpty(rate.content)) {
					((TextView) view.findViewById(R.id.tb_rate_content)).setText(rate.content);
				}
				// 向下跳过第一项，不作分割线显示
				if (activity.remarkList.getChildCount() != 0) {
					DashedLineView split = new DashedLineView(
							activity.getApplicationContext());
					// The separator spans the full width and is 2dp high, converted to pixels.
					split.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.dpToPx(2.0F)));
					activity.remarkList.addView(split);
				}
				activity.remarkList.addView(view);
			}
		} else {
			// A null or empty list clears the container and shows a single "no rates" text.
			TextView tv = new TextView(activity.getApplicationContext());
			tv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setText("暂无评价");
			tv.setTextColor(Color.BLACK);
			// Padding is given in raw pixels, not dp.
			tv.setPadding(15, 15, 15, 15);
			activity.remarkList.removeAllViews();
			activity.remarkList.addView(tv);
		}
		// 加载完评论后，滚至页面顶部
		new Handler().postDelayed(new ScrollToTopRunnable(activity), 500);
	}
	
	/**
	 * 加载产品webview
	 * @param activity
	 */
	public static void fillWebContent(ProductDetailActivity activity) {
		// Nothing is added when the HTML is null or empty.
		if (!TextUtils.isEmpty(activity.webContent)) {
			WebView webView = new WebView(activity);
			webView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings settings = webView.getSettings();
			// A wide viewport with overview mode scales the page down to fit the screen width.
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setSupportZoom(true);
			settings.setSupportMultipleWindows(true);
			webView.loadDataWithBaseURL(null, activity.webContent, "text/html",
					"UTF-8", null);
			activity.bbContainer.addView(webView);
		}
	}

	/**
	 * @return the product
	 */
	public static ProductItem getProduct(ProductDetailActivity activity) {
		return activity.product;
	}

	/**
	 * @return the scrollView
	 */
	public static ScrollView getScrollView(ProductDetailActivity activity) {
		return activity.scrollView;
	}

	/**
	 * @return the picture
	 */
	public static ImageView getPicture(ProductDetailActivity activity) {
		return activity.picture;
	}

	/**
	 * @param rateList
	 *            the rateList to set
	 */
	public static void setRateList(ProductDetailActivity activity,
			ArrayList rateList) {
		activity.rateList = rateList;
	}

	/**
	 * @param webContent
	 *            the webContent to set
	 */
	public static void setWebContent(ProductDetailActivity activity,
			String webContent) {
		activity.webContent = webContent;
	}

	/**
	 * @return the shareText
	 */
	public static String getShareText(ProductDetailActivity activity) {
		return activity.shareText;
	}

	/**
	 * @param shareText
	 *            the shareText to set
	 */
	public static void setShareText(ProductDetailActivity activity, String shareText) {
		activity.shareText = shareText;
	}

	/**
	 * @param detailData the detailData to set
	 */
	public static void setDetailData(ProductDetailActivity activity,
			TaobaoDetailHelper detailData) {
		activity.detailData = detailData;
	}

	/**
	 * @return the detailData
	 */
	public static TaobaoDetailHelper getDetailData(ProductDetailActivity activity) {
		return activity.detailData;
	}

	/**
	 * @param collected the collected to set
	 */
	public static void setCollected(ProductDetailActivity activity, boolean collected) {
		// Only the flag changes. The icon is refreshed through refreshCollect, and the value is
		// stored at the next onPause.
		activity.collected = collected;
	}

	/**
	 * @return the collected
	 */
	public static boolean isCollected(ProductDetailActivity activity) {
		return activity.collected;
	}

	/**
	 * 生成默认分享文本
	 * 
	 * @param title
	 *            产品标题
	 * @return
	 */
	public static String buildShareText(String title) {
		// The title sits between a fixed prefix and suffix. A null title is appended as the text
		// "null".
		StringBuilder sb = new StringBuilder();
		sb.append("这款产品太给力了，").append(title).append("。购物原来可以这么玩，你也来看看吧");
		return sb.toString();
	}

	/**
	 * 显示分享对话框
	 */
	public static void showShareDialog(ProductDetailActivity activity) {
		// The ShareOptionClickListener gets the index of the chosen item, so the order of the three
		// options must stay as written.
		new AlertDialog.Builder(activity).setTitle(R.string.product_details_bottomshare)
				.setItems(new String[] { "分享到新浪微博", "分享到腾讯微博", "取消" }, new ShareOptionClickListener(activity))
				.create().show();
	}
}
