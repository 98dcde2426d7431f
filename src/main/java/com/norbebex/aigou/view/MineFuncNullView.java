/*
 * Shows a single text line from a string resource, 20 sp in size, centred in this RelativeLayout.
 * The constructor builds it.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;

/**
 * 用户不登录显示的页面
 */
public class MineFuncNullView extends RelativeLayout
{

    public MineFuncNullView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public MineFuncNullView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public MineFuncNullView(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        TextView tview = new TextView(getContext());
        tview.setText(R.string.mine_notuser);
        tview.setTextSize(20);

        LayoutParams tviewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tview.setLayoutParams(tviewParams);
        // The rule is added after setLayoutParams and still takes effect, because the view holds
        // this same params object and reads it when it is added and laid out.
        tviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(tview);
    }

}
