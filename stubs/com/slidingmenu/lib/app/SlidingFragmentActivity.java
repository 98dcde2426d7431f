/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (no registry serves the
 * library): a support FragmentActivity whose content lies in a SlidingMenu above the menu.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, slidingMenu.getContent());
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
