/*
 * Sets up a sliding menu on the right, behind the content, and lets subclasses fill it with a
 * fragment, swap content fragments and drive the shared title bar. onCreate configures the menu's
 * look and installs an empty frame with a fixed id as the menu container. setMenuFragment replaces
 * into that frame, so it must run after onCreate. The back key first closes an open menu;
 * otherwise it goes to handleKeyDown, which subclasses can override.
 */
package com.norbebex.aigou.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norbebex.aigou.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import unnamed.BaseSlidingClickListener;
import unnamed.SlidingCanvasTransformer;
import unnamed.MainTitleHelper;

/**
 * 利用这个Activity可以轻松实现菜单的滑动效果
 * 用法：直接继承
 */
public abstract class BaseSlidingActivity extends SlidingFragmentActivity {

    /**
     * 这个一定是内容的fragment啊
     */
    public Fragment contentFragment;

    /**
     * The menu slides in from the right. Its content area is a plain frame that setMenuFragment
     * fills later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlidingMenu menu = getSlidingMenu();
        menu.setMode(SlidingMenu.RIGHT);
        menu.setBackgroundColor(getResources().getColor(R.color.typelist_bg));
        menu.setShadowWidthRes(R.dimen.slidingmenu_shadowwidth);
        menu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setBehindCanvasTransformer(new SlidingCanvasTransformer(this));
        menu.setFadeEnabled(true);
        menu.setFadeDegree(0.35f);

        // 设置菜单的内容容器
        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // This fixed id is what setMenuFragment replaces into, so both places must use the same
        // value.
        frameLayout.setId(1192737);
        // From here on the frame exists in the hierarchy, so fragment transactions that target its
        // id can find it.
        setBehindContentView(frameLayout);
    }

    /**
     * 禁止在内容区域通过触摸滑出菜单
     */
    public final void disableMenuTouch() {
        // TOUCHMODE_NONE stops touches on the content from revealing the menu.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    /**
     * 使用这个方法加载菜单的内容
     */
    public final void setMenuFragment(Fragment fragment) {
        // Despite its name, this field holds the fragment placed in the menu frame;
        // setContentFragment does not update it.
        contentFragment = fragment;
        getSupportFragmentManager()
            .beginTransaction().replace(1192737, fragment)
            .commit();
    }

    /**
     * 菜单未显示时按下返回键的处理，子类可以覆盖
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The default hands the key to the superclass's onKeyDown and skips this class's override,
        // so calling it from onKeyDown cannot recurse.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu open only closes the menu and consumes the key; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSlidingMenu().isMenuShowing()) {
                getSlidingMenu().showContent();
                return true;
            } else {
                return handleKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改标题
     */
    public final void setMainTitle(String text) {
        View title = MainTitleHelper.findMainTitle(this);
        MainTitleHelper.setTitleText(title, text);
    }

    /**
     * 显示标题，设置左侧按钮的点击效果，并隐藏右侧按钮
     *
     * @param showDraw 是否给左侧按钮设置点击事件
     */
    public final void setTitleBar(int textRes, boolean showDraw, String...argTitle) {
        View title = MainTitleHelper.findMainTitle(this);
        if (argTitle != null && argTitle.length == 1) {
        	MainTitleHelper.setTitleText(title, argTitle[0]);
        } else {
        	MainTitleHelper.setTitleRes(title, textRes);
        }
        MainTitleHelper.setLeftButtonListener(title,
            showDraw ? new BaseSlidingClickListener(this) : null);
        // The right button is hidden after checkMainTitle, so on this title bar only the left
        // button can stay visible.
        MainTitleHelper.checkMainTitle(title);
        title.findViewById(R.id.main_title_rightbut).setVisibility(View.GONE);
    }

    /**
     * layoutRes is used as the id of the container view to replace into, not as a layout; the menu
     * is closed afterwards so the new content is visible.
     */
    public final void setContentFragment(Fragment newContent, int layoutRes) {
        getSupportFragmentManager().beginTransaction()
            .replace(layoutRes, newContent, null).commit();
        getSlidingMenu().showContent();
    }

    /**
     * 退栈操作
     */
    public final void goBack() {
        // Pops one back-stack entry when there is one, otherwise finishes; neither transaction in
        // this class adds to the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
