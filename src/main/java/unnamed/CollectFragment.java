/*
 * Hosts a two-tab favourites screen. onActivityCreated sets the title bar, tags each tab button
 * with its index, gives all tabs one shared TabClickListener, selects the first tab, and then
 * initialises FavoriteSync. selectTab restyles the buttons and, for tag 0 or 1, mounts a
 * RadioCollectProducts or RadioCollectShop view in the frame container when its class differs from
 * the one shown. The lifecycle callbacks pass pause, resume, stop and destroy on to the current
 * view. onActivityCreated must run before any tab click, because it assigns container and tabBar.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.fragment.BaseCollectView;
import com.norbebex.aigou.fragment.RadioCollectProducts;
import com.norbebex.aigou.fragment.RadioCollectShop;

public final class CollectFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflateView(R.layout.main_collect_layout, inflater, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainSlidingActivity activity = (MainSlidingActivity)getActivity();
		activity.resetTitleBar();
		activity.setTitleBar(R.string.tab_collect_title, false, new String[0]);
		container = (FrameLayout) rootView.findViewById(R.id.collect_content);
		tabBar = (ViewGroup) rootView.findViewById(R.id.collect_tab);
		TabClickListener listener = new TabClickListener(this);
		for (int i = 0; i < tabBar.getChildCount(); ++i) {
			View tab = tabBar.getChildAt(i);
			// The tag holds the child index and selectTab switches on it, so the tab order in the
			// layout decides which view each tab opens.
			tab.setTag(i);
			tab.setOnClickListener(listener);
		}
		// On first creation currentView is null, so the first tab's view is mounted here.
		selectTab(tabBar.getChildAt(0));
		FavoriteSync.init();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (currentView != null) {
			currentView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (currentView != null) {
			currentView.resume();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (currentView != null) {
			currentView.stop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending favourite changes are synced before the current view is destroyed.
		FavoriteSync.syncNow();
		if (currentView != null) {
			currentView.destroy();
		}
	}

	final void selectTab(View tab) {
		Button btn = (Button)tab;
		// Clicking the selected tab again skips the restyling but still goes through the view
		// check below.
		if (!btn.equals(selectedTab)) {
			if (selectedTab != null) {
				selectedTab.setTextColor(getResources().getColor(R.color.collect_tab_tc_nosel));
				selectedTab.setBackgroundResource(R.drawable.collect_butbg_nosel);
			}
			btn.setTextColor(getResources().getColor(R.color.collect_tab_tc_sel));
			btn.setBackgroundResource(R.drawable.collect_butbg_sel);
			selectedTab = btn;
		}
		BaseCollectView view = null;
		switch((Integer)tab.getTag()) {
		case 0:
			view = new RadioCollectProducts(getActivity());
			break;
		case 1:
			view = new RadioCollectShop(getActivity());
			break;
		}
		// A new view is built on every call, but it replaces the current one only when the class
		// differs. Clicking the same tab again therefore keeps the existing view and its state.
		if (currentView == null || !currentView.getClass().equals(view.getClass())) {
			if (currentView != null) {
				// The old view is stopped and then destroyed before it leaves the container, in
				// lifecycle order.
				currentView.stop();
				currentView.destroy();
				currentView = null;
				container.removeAllViews();
			}
			if (view != null) {
				// Width and height of -1 are MATCH_PARENT, so the view fills the container.
				container.addView(view, -1, -1);
				// load and then resume start the new view as if the fragment had just resumed.
				view.load();
				view.resume();
				currentView = view;
			}
		}
	}
	
	private FrameLayout container;
	private ViewGroup tabBar;
	private Button selectedTab;
	private BaseCollectView currentView;
}
