/*
 * Collects the name, phone, mail and address of the person receiving a points-product redemption,
 * and submits the order. A ViewFlipper holds two pages: child 0 shows the saved details read-only
 * and child 1 holds edit fields. onResume reads the saved JSON from preferences, picks the page,
 * wires the listeners and fetches the address list. onPause writes the fields back and may add the
 * address to the server list. Outside listeners and watchers read and write the four fields
 * through the static accessors. submitInfo validates them before starting SubmitOrderTask.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norbebex.aigou.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PointsProductItem;
import unnamed.UserAccount;
import unnamed.ChangeBuyInfoClickListener;
import unnamed.AddressManager;
import unnamed.OnResultListener;
import unnamed.AddressFetchTask;
import unnamed.BuyInfoTextWatcher;
import unnamed.PhoneWatcher;
import unnamed.PrefsHelper;
import unnamed.LoginHelper;
import unnamed.MailWatcher;
import unnamed.AddressWatcher;
import unnamed.ChooseAddrClickListener;
import unnamed.PriceDoneListener;
import unnamed.SubmitOrderTask;

/**
 * 礼品兑换的，生成订单
 */
public class ChangeBuyInfoActivity extends BaseActivity implements OnResultListener {

    /**
     * Child 0 is the summary page and child 1 the edit page; the code reaches both by index, so
     * their order in the layout matters.
     */
    private ViewFlipper infoFlipper;

    /**
     * A null or empty value means not filled in. The fields are loaded in onResume, changed
     * through the static setters and saved in onPause.
     */
    private String userName, userPhone, userMail, userAddress;

    private PointsProductItem product;
    private AddressManager addressManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindowFeatures(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changebuy_info_layout);
        setPageTitle(R.string.changebuy_info_title);
        infoFlipper = (ViewFlipper) findViewById(R.id.changebuy_info_container);
        infoFlipper.setInAnimation(this, R.anim.push_left_in);
        infoFlipper.setOutAnimation(this, R.anim.push_left_out);
        // showPriceInfo reads the product's points price from this extra.
        product = (PointsProductItem) getIntent().getSerializableExtra("product");
    }

    @Override
    protected void onResume() {
        super.onResume();

        String jsonString = PrefsHelper.getPref("aigou_info", "ChangeBuyInfo");
        // optString with a null fallback leaves a missing key as null, which the page choice below
        // treats as incomplete. A malformed string is ignored, and the fields keep the values they
        // already had.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject object;
            try {
                object = new JSONObject(jsonString);
                userName = object.optString("name", null);
                userPhone = object.optString("phone", null);
                userMail = object.optString("mail", null);
                userAddress = object.optString("address", null);

            } catch (JSONException e) {
            }
        }
        // 地址管理
        addressManager = new AddressManager();
        // It is rebuilt on every resume. onPause clears its context after starting any
        // save.
        addressManager.listener = this;

        // 两个页面的确认按钮共用同一个监听
        PriceDoneListener onClickListener = new PriceDoneListener(this);

        // This is the summary page even when the edit page is shown; listeners are still attached
        // to it below.
        View view = infoFlipper.getChildAt(0);
        // Mail is not needed for the summary page. A missing name, phone or address switches to
        // the edit page, with any known values filled in.
        if (userName == null || userPhone == null || userAddress == null) {
            bindEditFields(infoFlipper.getChildAt(1));
            infoFlipper.setDisplayedChild(1);
        } else {
            showPriceInfo(view);
            ((TextView) view.findViewById(R.id.changebuy_info_username))
                .setText(userName);
            ((TextView) view.findViewById(R.id.changebuy_info_phone))
                .setText(userPhone);
            ((TextView) view.findViewById(R.id.changebuy_info_address))
                .setText(userAddress);
        }

        // 设置点击事件
        view.findViewById(R.id.changebuy_info_otheraddress)
            .setOnClickListener(new ChangeBuyInfoClickListener(this));
        // The same listener instance serves the confirm buttons on both pages.
        view.findViewById(R.id.changebuy_info_pricedone).setOnClickListener(onClickListener);

        View editView = infoFlipper.getChildAt(1);
        // 添加各种输入框的TextWatcher
        ((EditText) editView
            .findViewById(R.id.changebuy_info_writename))
            .addTextChangedListener(new BuyInfoTextWatcher(this));
        ((EditText) editView
            .findViewById(R.id.changebuy_info_writephone))
            .addTextChangedListener(new PhoneWatcher(this));
        ((EditText) editView
            .findViewById(R.id.changebuy_info_writemail))
            .addTextChangedListener(new MailWatcher(this));
        ((EditText) editView
            .findViewById(R.id.changebuy_info_writeaddr))
            .addTextChangedListener(new AddressWatcher(this));
        editView.findViewById(R.id.changebuy_info_pricedone).setOnClickListener(onClickListener);

        // The context is set only for the span between resume and pause; onPause sets it back to
        // null.
        addressManager.context = this;

        UserAccount user = LoginHelper.loadUser();
        // The "list" request is signed with the logged-in user's name and key; its outcome reaches
        // onResult through addressManager.listener.
        String url = AddressManager.buildSignUrl("list", null, user.username, user.mykey);
        new AddressFetchTask(addressManager, null, url).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSONObject infoJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userName)) {
                infoJson.put("name", userName);
            }
            if (!TextUtils.isEmpty(userPhone)) {
                infoJson.put("phone", userPhone);
            }
            if (!TextUtils.isEmpty(userMail)) {
                infoJson.put("mail", userMail);
            }
            if (!TextUtils.isEmpty(userAddress)) {
                infoJson.put("address", userAddress);
            }
        } catch (JSONException e) {
        }
        String result = infoJson.toString();
        PrefsHelper.savePref("aigou_info", "ChangeBuyInfo",
            result.length() == 0 ? null : result);

        // 地址还可以保存起来啊。
        if (!TextUtils.isEmpty(userAddress) && !addressManager.allMatch(userAddress)) {
            UserAccount user = LoginHelper.loadUser();
            String url = AddressManager.buildSignUrl("add", userAddress, user.username, user.mykey);
            new AddressFetchTask(addressManager, "添加地址", url).execute();
        }
        // This is cleared after the add task has started; that task already holds the manager.
        addressManager.context = null;
    }

    /**
     * Static wrapper so other classes can reach the private bindEditFields.
     */
    public static void fillEditFields(ChangeBuyInfoActivity activity, View editView) {
        activity.bindEditFields(editView);
    }

    /**
     * 设置输入框的数据
     */
    private void bindEditFields(View editView) {
        // The points display on the edit page is refreshed too. Empty fields are skipped, so any
        // text already in those inputs stays.
        showPriceInfo(editView);
        if (!TextUtils.isEmpty(userName)) {
            ((EditText) editView.findViewById(R.id.changebuy_info_writename)).setText(userName);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            ((EditText) editView.findViewById(R.id.changebuy_info_writephone)).setText(userPhone);
        }
        if (!TextUtils.isEmpty(userMail)) {
            ((EditText) editView.findViewById(R.id.changebuy_info_writemail)).setText(userMail);
        }
        if (!TextUtils.isEmpty(userAddress)) {
            ((EditText) editView.findViewById(R.id.changebuy_info_writeaddr)).setText(userAddress);
        }
    }

    /**
     * 显示积分部分
     *
     * @param view 某个用户地址界面
     */
    private void showPriceInfo(View view) {
        UserAccount user = LoginHelper.loadUser();
        // A value that fails to parse counts as 0. Example: a price of 300 and a score of 1000
        // show -300 and 700; a score of "abc" shows -300 and -300.
        int price = 0, have = 0;
        try {
            price = Integer.valueOf(product.jifenbao);
        } catch (NumberFormatException e) {
        }
        try {
            have = Integer.valueOf(user.score);
        } catch (NumberFormatException e) {
        }
        ((TextView) view.findViewById(R.id.changebuy_info_pricebuy))
            .setText(String.valueOf(-price));
        ((TextView) view.findViewById(R.id.changebuy_info_pricehave))
            .setText(String.valueOf(have - price));
    }

    public static void submitInfo(ChangeBuyInfoActivity activity) {
        // The checks run in order and each failure overwrites tip, so only the last failing check
        // is shown; an empty name and an empty address report the address message. Phone must be 8
        // or 11 characters and mail exactly 6.
        String tip = null;
        if (TextUtils.isEmpty(activity.userName)) {
            tip = "姓名不能为空";
        }
        if (TextUtils.isEmpty(activity.userPhone)) {
            tip = "电话号码不能为空";
        } else if (activity.userPhone.length() != 11 && activity.userPhone.length() != 8) {
            tip = "请填写正确的电话";
        }
        if (TextUtils.isEmpty(activity.userMail)) {
            tip = "邮编不能为空";
        } else if (activity.userMail.length() != 6) {
            tip = "请填写正确的邮编";
        }
        if (TextUtils.isEmpty(activity.userAddress)) {
            tip = "地址不能为空";
        }
        if (tip == null) {
            // The loading view is shown before the task starts.
            activity.loadWaitView.setVisibility(View.VISIBLE);
            new SubmitOrderTask(activity).execute();
        } else {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResult(boolean success) {
        // The choose-address control on the edit page is shown and made clickable only when
        // success is true; otherwise it is removed from the layout.
        View chooseView = infoFlipper.getChildAt(1).findViewById(R.id.changebuy_info_chooseaddr);
        if (success) {
            chooseView.setVisibility(View.VISIBLE);
            chooseView.setOnClickListener(new ChooseAddrClickListener(this));
        } else {
            chooseView.setVisibility(View.GONE);
        }
    }

    // 供其他类访问字段的getter和setter方法
    public static String getUserName(ChangeBuyInfoActivity activity) {
        return activity.userName;
    }
    public static void setUserPhone(ChangeBuyInfoActivity activity, String userPhone) {
        activity.userPhone = userPhone;
    }
    public static String getUserPhone(ChangeBuyInfoActivity activity) {
        return activity.userPhone;
    }
    public static void setUserName(ChangeBuyInfoActivity activity, String userName) {
        activity.userName = userName;
    }
    public static void setUserMail(ChangeBuyInfoActivity activity, String userMail) {
        activity.userMail = userMail;
    }
    public static String getUserMail(ChangeBuyInfoActivity activity) {
        return activity.userMail;
    }
    public static void setUserAddress(ChangeBuyInfoActivity activity, String address) {
        activity.userAddress = address;
    }

    public static String getUserAddress(ChangeBuyInfoActivity activity) {

        return activity.userAddress;
    }

    public static ViewFlipper getPageFlipper(ChangeBuyInfoActivity activity) {
        return activity.infoFlipper;
    }

    public static PointsProductItem getProduct(ChangeBuyInfoActivity activity) {
        return activity.product;
    }

    public static AddressManager getAddressManager(ChangeBuyInfoActivity activity) {
        return activity.addressManager;
    }
}
