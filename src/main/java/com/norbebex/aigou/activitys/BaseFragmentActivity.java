/*
 * Gives fragment screens the shared title bar, filled by showHeader, with a left-button listener
 * bound to this activity.
 */
package com.norbebex.aigou.activitys;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbebex.aigou.R;

import unnamed.FinishFragmentActivityListener;
import unnamed.MainTitleHelper;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * 显示简单文本标题
     */
    public final void showHeader(String... argTitle) {
        View title = MainTitleHelper.findMainTitle(this);
        // Exactly one argument becomes the title text; null, no arguments or two or more fall back
        // to the tab_type_search string resource.
        if (argTitle != null && argTitle.length == 1) {
            MainTitleHelper.setTitleText(title, argTitle[0]);
        } else {
            MainTitleHelper.setTitleRes(title, R.string.tab_type_search);
        }
        MainTitleHelper.setLeftButtonListener(title, new FinishFragmentActivityListener(this));
    }
}
