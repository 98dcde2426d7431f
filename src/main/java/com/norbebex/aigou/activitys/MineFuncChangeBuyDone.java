/*
 * Takes the receiver details for a points purchase: the product arrives as the serializable
 * "productscore" extra, and its title and points are shown. submitBuy is reached through the
 * submit button's DoneClickListener or the address field's DoneKeyListener. It reads the three
 * inputs in order and stops with a toast at the first empty one. When all are filled it shows the
 * wait view and starts BuyProductTask, which can read the product and saved inputs through the
 * static getters.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.aigou.R;

import unnamed.BuyProductTask;
import unnamed.DoneClickListener;
import unnamed.DoneKeyListener;
import unnamed.PageTracker;
import unnamed.PointsProductItem;

/******** “积分购下单” ********************/
public class MineFuncChangeBuyDone extends BaseActivity {
	/**
	 * Required: title and jifenbao are read from it in onCreate, so the page cannot start without
	 * the "productscore" extra.
	 */
	private PointsProductItem productScore;
	
	private EditText nameInput;
	private EditText phoneInput;
	private EditText addressInput;
	
	/**
	 * Saved only by submitBuy, so these hold the last submitted text, not the live field contents.
	 */
	private String inputName;
	private String inputPhone;
	private String inputAddress;
	
	public static PointsProductItem getProduct(MineFuncChangeBuyDone activity) {
		return activity.productScore;
	}
	public static String getReceiverName(MineFuncChangeBuyDone activity) {
		return activity.inputName;
	}
	public static String getReceiverPhone(MineFuncChangeBuyDone activity) {
		return activity.inputPhone;
	}
	public static String getReceiverAddress(MineFuncChangeBuyDone activity) {
		return activity.inputAddress;
	}

	/*************** Activity的创建，以及下单页面的配置 ***************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initWindowFeatures(true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_func_changebuydone);
		setPageTitle(R.string.changebuydone_title);
		productScore = (PointsProductItem)
				getIntent().getSerializableExtra("productscore");
		TextView title = (TextView) findViewById(R.id.changebuydone_title);
		title.setText(productScore.title);
		TextView score = (TextView) findViewById(R.id.changebuydone_score);
		StringBuilder scoreBuilder = new StringBuilder();
		// Example: a jifenbao of 500 is shown as "500积分".
		scoreBuilder.append(productScore.jifenbao).append("积分");
		score.setText(scoreBuilder.toString());
		// 配置输入项
		nameInput = (EditText) findViewById(R.id.changebuydone_name);
		phoneInput = (EditText) findViewById(R.id.changebuydone_phonenum);
		addressInput = (EditText) findViewById(R.id.changebuydone_address);
		addressInput.setOnKeyListener(new DoneKeyListener(this));
		// 提交按钮的监听
		findViewById(R.id.changebuydone_buy)
				.setOnClickListener(new DoneClickListener(this));
		// Configures the inherited wait view that submitBuy shows later.
		loadWaitView.setSimpleType();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);//页面统计跟踪
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);//页面统计跟踪
	}
	
	public static void submitBuy(MineFuncChangeBuyDone activity) {
		activity.inputName = activity.nameInput.getText().toString();
		// Checks run name, phone, address; a later field is not read while an earlier one is
		// empty, so its getter keeps its previous value.
		if (TextUtils.isEmpty(activity.inputName)) {
			Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			activity.inputPhone = activity.phoneInput.getText().toString();
			if (TextUtils.isEmpty(activity.inputPhone)) {
				Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				activity.inputAddress = activity.addressInput.getText().toString();
				if (TextUtils.isEmpty(activity.inputAddress)) {
					Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Shown before the task starts; nothing in this class hides it again.
					activity.loadWaitView.setVisibility(View.VISIBLE);
					new BuyProductTask(activity).execute();
				}
			}
		}
	}
	
}
