/*
 * Connects the bottom tab bar to the main body. The constructor tags each tab child with its index
 * and routes its clicks to onClick, which calls selectTab. selectTab builds a new fragment,
 * recolors the labels, moves the bar's highlight to the chosen child, swaps the fragment into
 * main_body and records it on the activity as current.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.view.BottomMoveTab;

/**
 * 首页控制器：底部四个标签（推荐、分类、收藏、我的）切换主体的Fragment
 */
public final class MainController implements View.OnClickListener {

	private final MainSlidingActivity activity;

	private final View mainLayout;

	private final Resources resources;

	private final BottomMoveTab tabBar;

	public MainController(MainSlidingActivity activity, View mainLayout, Resources resources) {
		this.activity = activity;
		this.mainLayout = mainLayout;
		this.resources = resources;
		tabBar = (BottomMoveTab) mainLayout.findViewById(R.id.main_tabbar);
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			// The tag is the child's position, which onClick reads back, so the order of the bar's
			// children decides which fragment each tab opens.
			tabBar.getChildAt(i).setTag(i);
			tabBar.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index == 3) {
			// 点击“我的”标签时显示第一页（签到）
			MainSlidingActivity.selectFirstTab(activity);
		}
		selectTab(index);
	}

	/**
	 * 选中第index个标签并显示它的Fragment，3是“我的”
	 */
	public void selectTab(int index) {
		Fragment fragment;
		switch (index) {
		case 0:
			fragment = new CommendFragment();
			break;
		case 1:
			fragment = new TypeFragment();
			break;
		case 2:
			fragment = new CollectFragment();
			break;
		default:
			// Any index other than 0 to 2 lands here. The tab id is read after onClick has already
			// called selectFirstTab for index 3.
			fragment = new MineInfoFragment((ViewGroup) mainLayout, MainSlidingActivity.getSelectedTabId(activity));
			break;
		}
		// The selected label is white and all others are black; every bar child is cast to
		// TextView.
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			((TextView) tabBar.getChildAt(i)).setTextColor(resources.getColor(i == index ? R.color.default_white
					: R.color.default_black));
		}
		tabBar.updateTargetRect(tabBar.getChildAt(index));
		// replace removes whatever fragment main_body held. commit is asynchronous, so the
		// fragment is recorded below before it is attached.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_body, fragment).commit();
		MainSlidingActivity.setCurrentFragment(activity, fragment);
	}
}
