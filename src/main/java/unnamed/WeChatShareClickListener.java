/*
 * Shares the app's text and link to WeChat when tapped. It stops with a toast if WeChat is missing
 * or its supported API level is too low. Otherwise it sends a text message request through the
 * WeChat SDK, then reports the share on a new thread through WeChatShareRunnable. The clicked view
 * is never read.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.MineFuncShareView;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public final class WeChatShareClickListener implements View.OnClickListener {
    final MineFuncShareView view;

    public WeChatShareClickListener(MineFuncShareView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        WeChatClient wx = new WeChatClient();
        wx.initWxApi(this.view.getContext());
        if (!wx.wxApi.isWXAppInstalled()) {
            Toast.makeText(this.view.getContext(), R.string.mine_share_wxhint1, Toast.LENGTH_SHORT).show();
        } else {
            // minimum WeChat API version required for this share
            boolean supported = wx.wxApi.getWXAppSupportAPI() >= 553779201;
            if (!supported) {
                Toast.makeText(this.view.getContext(), R.string.mine_share_wxhint2, Toast.LENGTH_SHORT).show();
            } else {
                String content = this.view.getResources().getString(R.string.content_share);
                String url = this.view.getResources().getString(R.string.content_share_url);
                content = content + url;
                WXTextObject obj = new WXTextObject();
                obj.text = content;
                WXMediaMessage msg = new WXMediaMessage(obj);
                // The description repeats the full text.
                msg.description = content;
                WeChatMessage req = new WeChatMessage();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = 1;
                wx.wxApi.sendReq(req);
                // The share is reported as succeeded without checking sendReq's result, and
                // fetchShareInfo runs off the main thread, as it does in the other share tasks.
                new Thread(new WeChatShareRunnable(this)).start();
            }
        }
    }
}
