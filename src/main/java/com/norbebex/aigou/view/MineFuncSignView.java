/*
 * Shows a sign-in list: a vertical line view sits under a ScrollView whose vertical LinearLayout
 * holds one inflated row per entry. updateList rebuilds the rows from the stored user. It adds a
 * row with a slide switch when the last sign time is not today, then one text row per sign record.
 * When there are no records, it starts a SignTask with false instead. Switching the slide on
 * starts a SignTask with true while the network is up and disables sliding; offline, the switch is
 * put back off. updateSignState lets other code rerun updateList on a given view.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbebex.aigou.R;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.HttpHelper;
import unnamed.LoginHelper;
import unnamed.SignInfo;
import unnamed.SignTask;
import unnamed.SlipChangeListener;
import unnamed.UserAccount;

public class MineFuncSignView extends RelativeLayout implements SlipChangeListener {
	private LayoutInflater inflater;
	private SlipButtonPicChange slipButton;
	private LinearLayout contentLayout;
	/**
	 * Passed as the width in addView(child, width, height) and in LayoutParams.
	 */
	int rowWidth = LayoutParams.MATCH_PARENT;
	/**
	 * Row height in pixels, scaled by the shared density; for example, density 2 gives 200.
	 */
	int itemHeight = (int) (100 * AppConfig.density);

	public MineFuncSignView(Context context) {
		super(context);
		initView();
	}

	public MineFuncSignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MineFuncSignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext());

		// 创建竖线，定位
		MineFuncSignLine lineView = new MineFuncSignLine(getContext());
		// The line is as wide as mine_sign_linewidth, as tall as this view and offset by
		// mine_sign_lineleft; it is added before the ScrollView, so the ScrollView draws over it.
		RelativeLayout.LayoutParams lineViewParam = new RelativeLayout.LayoutParams(
				getResources().getDimensionPixelOffset(
						R.dimen.mine_sign_linewidth), LayoutParams.MATCH_PARENT);
		lineViewParam.leftMargin = getResources().getDimensionPixelOffset(
				R.dimen.mine_sign_lineleft);
		lineView.setLayoutParams(lineViewParam);
		addView(lineView);

		// 创建ScrollView
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(layoutParams);

		// 创建LinearLayout，填入ScrollView
		contentLayout = new LinearLayout(getContext());
		// One params instance is given both to this view and to contentLayout, so changing it
		// affects both.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams2);
		contentLayout.setLayoutParams(layoutParams2);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);

		// 放置ScrollView
		addView(scrollView);

		// 根据数据填充
		updateList();
	}

	private View getItemView() {
		View item = inflater.inflate(R.layout.mine_func_sign_item, null);

		// 调整tag左侧定位
		ImageView tagView = (ImageView) item
				.findViewById(R.id.mine_signitem_tag);
		LinearLayout.LayoutParams tagParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The tag starts 10 px left of the line's offset; for example, an offset of 40 px gives a
		// margin of 30.
		tagParam.leftMargin = getResources().getDimensionPixelOffset(
				R.dimen.mine_sign_lineleft) - 10;
		tagView.setLayoutParams(tagParam);
		return item;
	}

	public static void updateSignState(MineFuncSignView signView) {
		signView.updateList();
	}

	/**
	 * Clears all rows first, so repeated calls never duplicate items. With no records, it asks the
	 * server for them once.
	 */
	private void updateList() {
		contentLayout.removeAllViews();
		UserAccount currentUser = LoginHelper.loadUser();
		String lastSignTime = currentUser.pst;

		boolean isToday = CommonUtils.isSameDay(lastSignTime);
		View itemView;
		String[][] moneyInfos = null;
		if (!isToday) {
			itemView = getItemView();
			RelativeLayout relativeLayout = (RelativeLayout) itemView
					.findViewById(R.id.mine_signitem_content);

			// 创建Button
			slipButton = new SlipButtonPicChange(getContext());
			// setImages must run before getCentreY below, which reads the first image's height.
			slipButton.setImages(R.drawable.mine_sign_butoff,
					R.drawable.mine_sign_buton, R.drawable.mine_sign_butslip, 5,
					5, null);
			RelativeLayout.LayoutParams buttonParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Centres the switch vertically in the row; for example, itemHeight 200 and a 60 px
			// tall first image give centreY 30 and a top margin of 70.
			buttonParam.topMargin = (int) (itemHeight / 2f - slipButton
					.getCentreY());
			slipButton.setLayoutParams(buttonParam);
			// 调整tag top定位
			ImageView tagView = (ImageView) itemView
					.findViewById(R.id.mine_signitem_tag);
			LinearLayout.LayoutParams tagParam = (LinearLayout.LayoutParams) tagView
					.getLayoutParams();

			// The inflated tag's params object is changed in place, so no setLayoutParams call
			// follows.
			tagParam.gravity = Gravity.CENTER_VERTICAL;

			slipButton.setSlipListener(this);

			relativeLayout.addView(slipButton);
			// Appends with width MATCH_PARENT and height itemHeight; this is not an index.
			contentLayout.addView(itemView, rowWidth, itemHeight);
		}
		moneyInfos = formatSignInfos(currentUser.signInfos);
		if (moneyInfos != null && moneyInfos.length > 0) {
			for (int i = 0; i < moneyInfos.length; i++) {
				itemView = getItemView();
				String[] itemInfo = moneyInfos[i];
				RelativeLayout relativeLayout = (RelativeLayout) itemView
						.findViewById(R.id.mine_signitem_content);
				TextView recordView = new TextView(getContext());
				recordView.setBackgroundResource(R.drawable.mine_sign_frame);
				recordView.setTextColor(getResources().getColor(
						R.color.mine_sign_markcolor));
				recordView.setTextSize(15);
				StringBuilder builder = new StringBuilder();

				// Each record row reads 您于, then the date text, then 成功签到，领取, then the signText,
				// then 购币。, taken from the pair formatSignInfos builds.
				builder.append("您于").append(itemInfo[0]).append("成功签到，领取")
						.append(itemInfo[1]).append("购币。");
				recordView.setText(builder.toString());
				int left = recordView.getPaddingLeft(), top = recordView
						.getPaddingTop(), right = recordView.getPaddingRight();
				// Only the bottom padding is replaced; the left, top and right padding read just
				// after the frame background was set are kept.
				recordView.setPadding(left, top, right, getResources()
						.getDimensionPixelSize(R.dimen.mine_sign_paddbot));
				// 调整tag top定位
				ImageView tagView = (ImageView) itemView
						.findViewById(R.id.mine_signitem_tag);
				LinearLayout.LayoutParams tagParam = (LinearLayout.LayoutParams) tagView
						.getLayoutParams();
				tagParam.topMargin = 35;
				relativeLayout.addView(recordView);

				// Only a row added to an empty list gets the fixed row height and a 10 dp top
				// margin, and that happens only when no switch row was added. Later rows are added
				// with the layout's default params.
				if (contentLayout.getChildCount() == 0) {
					LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
							rowWidth, itemHeight);
					textParam.setMargins(0, (int) (AppConfig.density * 10), 0,
							0);
					itemView.setLayoutParams(textParam);
				}

				contentLayout.addView(itemView);
			}
		} else {// 没有数据，就要重新加载
			new SignTask(this, false).execute();
		}
	}

	/**
	 * Turns each record into a date text and signText pair. The date needs at least eight
	 * characters, read as positions 0-3, 4-5 and 6-7 with 年, 月 and 日 appended. Null or empty input
	 * returns null, which updateList treats as no records.
	 */
	private static String[][] formatSignInfos(SignInfo[] signInfos) {
		String[][] moneyInfos = null;
		if (signInfos != null && signInfos.length > 0) {
			moneyInfos = new String[signInfos.length][2];
			for (int i = 0; i < signInfos.length; i++) {
				String date = signInfos[i].date;
				String signText = signInfos[i].signText;

				StringBuilder dateBuilder = new StringBuilder();
				dateBuilder.append(date.substring(0, 4)).append("年")
						.append(date.substring(4, 6)).append("月")
						.append(date.substring(6, 8)).append("日");
				String dateText = dateBuilder.toString();
				String[] itemInfo = { dateText, signText };
				moneyInfos[i] = itemInfo;
			}
		}
		return moneyInfos;
	}

	/**
	 * Only a switch to on acts; turning it off does nothing here. After a request starts, sliding
	 * stays disabled; offline, the switch is forced off and sliding is re-enabled.
	 */
	@Override
	public final void onSwitchChanged(SlipButtonPicChange button, boolean checked) {
		if (checked) {
			if (HttpHelper.isNetworkAvailable()) {
				button.setSlipEnabled(false);
				// 发起请求
				new SignTask(this, true).execute();
			} else {
				button.setCheck(false);
				button.setSlipEnabled(true);
			}
		}
	}

}
