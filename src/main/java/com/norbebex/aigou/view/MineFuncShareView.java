/*
 * Builds a vertical scrolling list of three share items from the share info saved with the user
 * account. Each item has a label, a slide toggle and a count line. The constructors build nothing:
 * items are created only when onRefresh or the static rebuild is called, and every build discards
 * the previous children. Items shared on the current day are built checked and locked, and
 * lockSlip lets other classes lock a toggle the same way. fetchShareInfo performs an HTTP GET
 * through HttpHelper, parses the reply into the account, saves it and sends message 0 to this
 * view's handler.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbebex.aigou.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.HttpHelper;
import unnamed.LoginHelper;
import unnamed.LovegouApi;
import unnamed.MineSubView;
import unnamed.ShareApi;
import unnamed.ShareClickListener;
import unnamed.ShareHandler;
import unnamed.ShareInfo;
import unnamed.SlipSwitchListener;
import unnamed.UserAccount;
import unnamed.WeChatShareClickListener;
import unnamed.XlShareClickListener;

/**
 * 我的“分享”界面显示。<br/>
 * <p/>
 * 我的“分享”显示区域在标签显示之下的全部界面区域
 */
public class MineFuncShareView extends ScrollView implements MineSubView
{
    /**
     * ScrollView可以滑动，但只有一个Container（LinearLayout）
     */
    private LinearLayout container;

    /**
     * The handler receives this view during field initialisation, before any constructor body
     * runs.
     */
    private Handler handler = new ShareHandler(this);

    public MineFuncShareView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MineFuncShareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MineFuncShareView(Context context)
    {
        super(context);
    }

    /**
     * 供外部回调，重新创建分享项
     */
    public static void rebuild(MineFuncShareView shareView)
    {
        shareView.buildShareItems();
    }


    /**
     * 创建View空间<br/>
     * <p/>
     * 创建分享的Item显示。[微信、新浪、腾讯微博]<br/>
     * 判断是否今天已分享,获得分享总数和购币总数
     */
    private void buildShareItems()
    {
        // Clearing first makes each build replace the items instead of appending another set.
        removeAllViews();
        container = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // On every build, this view's own layout params are replaced with fill-parent params.
        setLayoutParams(containerParams);
        container.setLayoutParams(containerParams);
        addView(container);
        // 设置竖向分布
        container.setOrientation(LinearLayout.VERTICAL);
        // 获得上次分享信息
        UserAccount user = LoginHelper.loadUser();
        // Building needs loadUser to return a saved user, because the account is used here without
        // a null check.
        ShareInfo[] shareInfos = user.shareInfos;

        // 没有分享信息时使用空的分享信息
        if (shareInfos == null) {
            // A stored array must hold at least three entries, because indices 0, 1 and 2 are read
            // below.
            shareInfos = new ShareInfo[]{new ShareInfo(), new ShareInfo(), new ShareInfo()};
        }

        // 微信Item
        SlipSwitchListener wxListener = new SlipSwitchListener(this, new WeChatShareClickListener(this));
        // In order, the four drawables are the shared off image and this item's on, slid-on and
        // slid-off images.
        View shareItemView = createShareItem(wxListener, R.string.share_tag_wx, new int[]{R.drawable.share_off,
                R.drawable.share_wx_on, R.drawable.share_wx_slipon, R.drawable.share_wx_slipoff}, shareInfos[0]);
        container.addView(shareItemView);

        // Item分隔线
        container.addView(createDivider());

        // 新浪微博
        SlipSwitchListener xlListener = new SlipSwitchListener(this, new XlShareClickListener(this));
        shareItemView = createShareItem(xlListener, R.string.share_tag_xl, new int[]{R.drawable.share_off,
                R.drawable.share_xl_on, R.drawable.share_xl_slipon, R.drawable.share_xl_slipoff}, shareInfos[1]);
        container.addView(shareItemView);

        // Item分隔线
        container.addView(createDivider());

        // 腾讯微博
        SlipSwitchListener txListener = new SlipSwitchListener(this, new ShareClickListener(this));
        // Unlike the first two items, this one wraps a plain ShareClickListener.
        shareItemView = createShareItem(txListener, R.string.share_tag_tx, new int[]{R.drawable.share_off,
                R.drawable.share_tx_on, R.drawable.share_tx_slipon, R.drawable.share_tx_slipoff}, shareInfos[2]);
        container.addView(shareItemView);

        // Item分隔线
        container.addView(createDivider());
    }

    /**
     * 创建这个分隔线<br/>
     * 并设置Drawable背景
     */
    private View createDivider()
    {
        View divider = new ImageView(getContext());
        divider.setBackgroundResource(R.drawable.share_item_space);
        LinearLayout.LayoutParams itemspaceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        divider.setLayoutParams(itemspaceParams);
        return divider;
    }

    /**
     * 创建Share的Item<br/>
     * <p/>
     * switchListener管理按钮切换效果；textId为提示文字；stateImageIds标示按钮的状态；shareInfo获得系列的分享信息
     */
    private View createShareItem(SlipSwitchListener switchListener, int textId, int[] stateImageIds, ShareInfo shareInfo)
    {
        /**
         * 分享Item 包含名称、滑动按钮等
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root means the layout_ attributes of the item's root element are
        // not applied. The caller adds the result to the vertical container.
        View shareItemView = inflater.inflate(R.layout.mine_func_shareitem, null);

        TextView shareTextView = (TextView) shareItemView.findViewById(R.id.share_item_name);
        shareTextView.setText(textId);

        SlipButtonPicChange slipButtonPicChange = (SlipButtonPicChange) shareItemView.findViewById(R.id.share_item_toggle);
        // The fourth and fifth image arguments are 0. The sixth is the slid-off drawable, boxed
        // with Integer.valueOf.
        slipButtonPicChange.setImages(stateImageIds[0], stateImageIds[1], stateImageIds[2], 0, 0, Integer.valueOf(stateImageIds[3]));

        // The toggle is sized from the drawing size it reports, so setImages must run before these
        // params are built.
        LinearLayout.LayoutParams slipParams = new LinearLayout.LayoutParams(slipButtonPicChange.getDrawWidth(), slipButtonPicChange.getDrawHeight());
        slipParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.mine_share_margin3);
        slipButtonPicChange.setLayoutParams(slipParams);

        slipButtonPicChange.setSlipListener(switchListener);

        // 如果今天已分享则禁止按钮
        // An item shared on the current day is shown checked and locked, so it cannot be shared
        // twice in one day.
        if (CommonUtils.isSameDay(String.valueOf(shareInfo.time))) {
            disableSlip(slipButtonPicChange);
        } else {
            // Any other stored time leaves the toggle unchecked and slidable, so a rebuild on a
            // later day re-enables it.
            enableSlip(slipButtonPicChange);
        }
        // 设置按钮标签信息
        TextView shareMark = (TextView) shareItemView.findViewById(R.id.share_item_mark);
        StringBuilder builder = new StringBuilder();
        // With points 3 and count 15, the text reads "你已分享3次，共获得15购币". The share count comes from
        // points and the coin total from count.
        builder.append("你已分享").append(shareInfo.points).append("次，共获得").append(shareInfo.count).append("购币");
        shareMark.setText(builder.toString());
        return shareItemView;
    }

    public static void lockSlip(MineFuncShareView shareView, SlipButtonPicChange slipButtonPicChange)
    {
        shareView.disableSlip(slipButtonPicChange);
    }

    /**
     * 禁止SlipButton设置+刷新
     */
    private void disableSlip(SlipButtonPicChange slipButtonPicChange)
    {
        // Checking comes before disabling, so the toggle shows the on state and cannot be slid
        // back.
        slipButtonPicChange.setCheck(true);
        slipButtonPicChange.setSlipEnabled(false);
    }

    /**
     * 启用SlipButton设置+刷新
     */
    private void enableSlip(SlipButtonPicChange slipButtonPicChange)
    {
        slipButtonPicChange.setCheck(false);
        slipButtonPicChange.setSlipEnabled(true);
    }

    /**
     * 获得用户的分享信息
     */
    public static void fetchShareInfo(MineFuncShareView mineFuncShareView, String shareType, boolean needFetch)
    {
        // Returns without sending any message when no fetch is wanted or no API host is
        // configured.
        if (!needFetch || TextUtils.isEmpty(AppConfig.apiHost)) {
            return;
        }
        UserAccount user = LoginHelper.loadUser();
        // A request is made only for a saved user with a key and a non-empty username.
        if (user == null || user.mykey == null || TextUtils.isEmpty(user.username)) {
            return;
        }

        String url = LovegouApi.buildShareJifenUrl(AppConfig.apiHost, user.username, user.mykey, shareType);
        HttpGet httpGet = new HttpGet(url);
        // A null response ends the call and leaves the saved account unchanged.
        HttpResponse response = HttpHelper.execute(httpGet);
        if (response == null) {
            return;
        }
        try {
            // A read or parse failure leaves the saved account unchanged. The handler is messaged
            // only after a successful parse and save.
            user = ShareApi.parseShareInfo(user, EntityUtils.toString(response.getEntity()), shareType);
            if (user == null || user.shareInfos == null) {
                return;
            }
            LoginHelper.saveUser(user);
            // 推送数据到UI上
            mineFuncShareView.handler.sendEmptyMessage(0);
        } catch (ParseException e) {
        } catch (IOException e) {
        }
    }


    /**
     * 重新创建分享项
     */
    @Override
    public final void onRefresh()
    {
        buildShareItems();
    }
}
