/*
 * Shows the profile screen: avatar, display name, score, a row of tab buttons and a flipper
 * holding three function pages. onActivityCreated sizes views against a 480px design and wires the
 * listeners. onResume rebuilds the flipper pages only when the login state differs from the last
 * build: real sign, share and 0元购 pages for a named user, or placeholders and a login prompt.
 * onStart launches a polling thread that posts to the handler, which reloads name and score on the
 * handler's thread; onStop ends it. Avatar results from camera or gallery are cropped, and the
 * cropped bitmap is saved, then uploaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.view.MineFuncChangeBuyView;
import com.norbebex.aigou.view.MineFuncNullView;
import com.norbebex.aigou.view.MineFuncShareView;
import com.norbebex.aigou.view.MineFuncSignView;

public final class MineInfoFragment extends BaseFragment implements Refreshable {
    /**
     * Poller created in each onStart, then stopped and dropped in onStop.
     */
    private UserInfoRefreshTask refreshTask;
    /**
     * Holds the three tab pages in tab order 0 to 2; TabCheckedListener switches the displayed
     * child.
     */
    ViewFlipper tabFlipper;
    UserAccount userInfo;
    private ImageView avatarView;
    private MineSubView mineSubView;
    /**
     * Set by TabCheckedListener when a page tab is chosen; the game tab opens its activity only
     * while this is set, and clears it.
     */
    boolean tabChanged;
    ImageView hintView;
    /**
     * Radio button id of the last chosen page tab, checked again in onResume when the game tab is
     * left checked.
     */
    int checkedTab;
    ViewGroup mainLayout;
    private View mainTitle;
    private RadioGroup tabGroup;
    /**
     * Login state of the last page rebuild; null until the first onResume, which therefore always
     * builds the pages.
     */
    private Boolean lastLoggedIn;
    /**
     * Radio button id checked after every page rebuild.
     */
    private int defaultTab;
    /**
     * Ends true only when onResume refreshed a share page from an earlier build; the extra refresh
     * after a rebuild runs only while it is false.
     */
    private boolean firstRun = true;
    AvatarPicker avatarHelper;
    /**
     * True while the sign-in hint overlay still has to be added in onResume.
     */
    private boolean initialRefresh;
    /**
     * Runs refreshUserInfo for the poller's messages on the thread whose looper it was created
     * with.
     */
    Handler handler = new UserInfoHandler(this);

    /**
     * Receives the main layout directly and the radio button id to check after each rebuild.
     */
    public MineInfoFragment(ViewGroup viewGroup, int firstTab) {
        this.mainLayout = viewGroup;
        defaultTab = firstTab;
    }

    /** Used when the framework restores the fragment; the home's main layout is then looked up. */
    public MineInfoFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is read back from rootView, so inflateView must have set it.
        inflateView(R.layout.main_mine_newinfo2, inflater, container);
        return this.rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The picker holds the activity and this fragment as its callback; onDestroy clears the
        // activity reference again.
        avatarHelper = new AvatarPicker();
        avatarHelper.activity = getActivity();
        avatarHelper.callback = this;
        // The no-arg constructor leaves mainLayout null, and the avatar lookup below goes through
        // mainLayout, so it is found here first.
        if (mainLayout == null) {
            mainLayout = (ViewGroup) getActivity().findViewById(R.id.main_layout);
        }
        ((MainSlidingActivity) getActivity()).resetTitleBar();
        View userInfoLayout = rootView.findViewById(R.id.mine_info_user);
        // sizes are designed for a 480px wide screen and scaled to the real width
        float scale = AppConfig.screenWidth / 480.0f;
        // On a 720px screen the scale is 1.5, giving a 408px header, avatar margins of 27 and 60,
        // and a 202px avatar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (272.0f * scale));
        userInfoLayout.setLayoutParams(lp);
        View avatarArea = rootView.findViewById(R.id.mine_camerapic_layout);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int left = (int) (18.0f * scale);
        int top = (int) (40.0f * scale);
        lp.setMargins(left, top, 0, 0);
        avatarArea.setLayoutParams(lp);
        this.avatarView = ((ImageView) this.mainLayout.findViewById(R.id.mine_camerapic));
        int avatarSize = (int) (135.0f * scale);
        lp = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        this.avatarView.setLayoutParams(lp);
        this.avatarView.setOnClickListener(new AvatarClickListener(this));
        View userNameArea = rootView.findViewById(R.id.mine_info_userlayout);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The name block starts right of the avatar and a quarter of its height lower; with those
        // numbers the margins are 229 and 110.
        lp.setMargins(left + avatarSize, top + (int) (avatarSize / 4.0f), 0, 0);
        userNameArea.setLayoutParams(lp);
        this.mainTitle = MainTitleHelper.findMainTitle(getActivity());
        // One listener serves all four menu entries and dispatches on the view id.
        MineMenuClickListener menuClickListener = new MineMenuClickListener(this);
        this.rootView.findViewById(R.id.mine_info_setting).setOnClickListener(menuClickListener);
        this.rootView.findViewById(R.id.mine_info_changebuy).setOnClickListener(menuClickListener);
        this.rootView.findViewById(R.id.mine_getfund_sign).setOnClickListener(menuClickListener);
        this.rootView.findViewById(R.id.mine_getfund_share).setOnClickListener(menuClickListener);
        int buttonGap = getResources().getDimensionPixelOffset(R.dimen.mine_info_margin2);
        this.tabGroup = ((RadioGroup) this.rootView.findViewById(R.id.mine_info_tab));
        this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // Four buttons share the width with five gaps; on 720px with a 10px gap each is (720 - 50)
        // / 4 = 167px wide and 167 * 52 / 92 = 94px tall.
        int buttonWidth = (int) ((AppConfig.screenWidth - buttonGap * 5) / 4.0f);
        int buttonHeight = (int) (buttonWidth * 52.0f / 92.0f);
        for (int i = 0; i < this.tabGroup.getChildCount(); i++) {
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonLp.leftMargin = buttonGap;
            tabGroup.getChildAt(i).setLayoutParams(buttonLp);
        }
        tabFlipper = ((ViewFlipper) this.rootView.findViewById(R.id.mine_info_tabcontainer));
    }

    /**
     * Shows the saved photo fitted to the view, or the default picture centred without scaling
     * when no photo loads.
     */
    private void updateAvatar() {
        Bitmap bitmap = AvatarPicker.loadPhoto();
        if (bitmap != null) {
            this.avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.avatarView.setImageBitmap(bitmap);
            return;
        }
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER);
        this.avatarView.setImageResource(R.drawable.mine_info_picdef);
    }

    /**
     * Drives the avatar flow by request code: 1 crops the picker's photo file, 2 crops the uri of
     * a gallery pick, 3 saves the crop's "data" bitmap and uploads it in the background.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        AvatarPicker avatar = this.avatarHelper;
        Uri uri;
        Bundle extras;
        Bitmap map;
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    uri = Uri.fromFile(avatar.photoFile);
                    avatar.cropPhoto(uri);
                    return;
                case 2:
                    // A gallery result without an intent carries no uri, so nothing is cropped.
                    if (result != null) {
                        uri = result.getData();
                        avatar.cropPhoto(uri);
                        return;
                    }
                    return;
                case 3:
                    if (result != null) {
                        extras = result.getExtras();
                        if (extras != null) {
                            map = (Bitmap) extras.getParcelable("data");
                            // A missing bitmap or a failed save ends the flow without an upload.
                            if (map != null && avatar.savePhoto(map)) {
                                new AvatarUploadTask(avatar).execute();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Releases the 0元购 page, the third flipper child, before it is dropped or the fragment stops;
     * the exact class match skips placeholder pages.
     */
    private void refreshChangeBuyView() {
        View v = tabFlipper.getChildAt(2);
        if (v != null && MineFuncChangeBuyView.class.equals(v.getClass())) {
            ((MineFuncChangeBuyView) v).release();
        }
    }

    /**
     * Replaces userInfo, the baseline the poller compares scores with, so a changed score triggers
     * refreshes only until it is shown. The nick is shown when non-empty, else the username.
     */
    final void refreshUserInfo() {
        this.userInfo = LoginHelper.loadUser();
        TextView nameView = (TextView) rootView.findViewById(R.id.mine_info_username);
        String nickName = this.userInfo.nick;
        nameView.setText(TextUtils.isEmpty(nickName) ? this.userInfo.username : nickName);
        ((TextView) rootView.findViewById(R.id.mine_info_fund)).setText(this.userInfo.score);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Hides the activity's main title while this screen is started; onStop shows it again.
        this.mainTitle.setVisibility(View.GONE);
        this.refreshTask = new UserInfoRefreshTask(this);
        // The flag is set before the thread starts, so the loop runs at least once.
        this.refreshTask.running = true;
        new Thread(this.refreshTask).start();
    }

    @Override
    public final void onResume() {
        boolean currentLoggedIn = false;
        super.onResume();
        this.firstRun = false;
        updateAvatar();
        // The game tab (index 3) has no page, so if it is still checked the last page tab is
        // checked again.
        if (this.tabGroup != null && getTabIndex(this.tabGroup.getCheckedRadioButtonId()) >= 3) {
            this.tabGroup.check(this.checkedTab);
        }
        // Refreshes the share page kept from an earlier build, then marks firstRun so the rebuild
        // below does not refresh again.
        if (this.mineSubView != null) {
            this.mineSubView.onRefresh();
            this.firstRun = true;
        }
        // the tab pages are only rebuilt when the login state has changed
        if (this.lastLoggedIn != null) {
            UserAccount currentUser = LoginHelper.loadUser();
            // Logged in here means a non-null username, while the rebuild branch below tests for a
            // non-empty one.
            if (currentUser != null && currentUser.username != null) {
                currentLoggedIn = true;
            }
            if (this.lastLoggedIn.equals(Boolean.valueOf(currentLoggedIn))) {
                return;
            }
        }
        // Page slots match tab indices: 0 sign, 1 share, 2 0元购.
        View[] subViews = new View[3];
        UserAccount user = LoginHelper.loadUser();
        // The old 0元购 page is released before removeAllViews drops it.
        refreshChangeBuyView();
        this.tabFlipper.removeAllViews();
        this.mineSubView = null;
        if (user == null || !TextUtils.isEmpty(user.username)) {
            rootView.findViewById(R.id.mine_info_userinfo_true).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mine_info_userinfo_false).setVisibility(View.GONE);
            subViews[0] = new MineFuncSignView(getActivity());
            MineFuncShareView shareView = new MineFuncShareView(getActivity());
            subViews[1] = shareView;
            // Only the share page is kept as mineSubView, the page refreshed on later resumes.
            this.mineSubView = shareView;
            this.mineSubView.onRefresh();
            MineFuncChangeBuyView changeBuyView = new MineFuncChangeBuyView(getActivity());
            changeBuyView.setMainLayout(this.mainLayout);
            subViews[2] = changeBuyView;
            refreshUserInfo();
            this.lastLoggedIn =Boolean.valueOf(true);
        } else {
            rootView.findViewById(R.id.mine_info_userinfo_true).setVisibility(View.GONE);
            View v = rootView.findViewById(R.id.mine_info_userinfo_false);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new OpenLoginListener(this));
            subViews[0] = new MineFuncNullView(getActivity());
            subViews[1] = new MineFuncNullView(getActivity());
            subViews[2] = new MineFuncNullView(getActivity());
            this.lastLoggedIn = Boolean.valueOf(false);
        }
        int length = subViews.length;
        for (int i = 0; i < length; i++) {
            this.tabFlipper.addView(subViews[i]);
        }
        // When this changes the checked tab, TabCheckedListener flips to the matching page.
        this.tabGroup.check(this.defaultTab);
        if (!(this.firstRun || this.mineSubView == null)) {
            this.mineSubView.onRefresh();
        }
        // the sign-in hint overlay is shown until the preference has been stored
        this.initialRefresh = PrefsHelper.getPref("aigou_setting", "userinfo_isfrist") != null ? false : true;
        if (this.initialRefresh) {
            this.initialRefresh = false;
            this.hintView = new ImageView(getActivity());
            this.hintView.setBackgroundResource(R.drawable.sign_hint);
            this.hintView.setOnClickListener(new HintDismissListener(this));
            // The overlay covers the whole layout until it is tapped.
            this.mainLayout.addView(this.hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.hintView != null) {
            // Once the overlay was created, the first pause records it as seen, so later onResume
            // calls skip it.
            PrefsHelper.savePref("aigou_setting", "userinfo_isfrist", "true");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        refreshChangeBuyView();
        this.mainTitle.setVisibility(View.VISIBLE);
        // Clears the flag the poller loop checks; the thread ends after its current sleep, up to
        // five seconds later.
        this.refreshTask.running = false;
        this.refreshTask = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the picker's activity reference so it does not outlive the fragment.
        this.avatarHelper.activity = null;
    }

    /**
     * Maps a radio button id to a page index by its label: 签到 0, 分享 1, 0元购 2, any other label 3;
     * an id with no button in the group gives 0.
     */
    final int getTabIndex(int tabId) {
        int tabIndex = 0;
        RadioButton tab = (RadioButton) this.tabGroup.findViewById(tabId);
        if (tab != null) {
            String tabName = (String) tab.getText();
            if ("签到".equals(tabName)) {
                tabIndex = 0;
            } else if ("分享".equals(tabName)) {
                tabIndex = 1;
            } else if ("0元购".equals(tabName)) {
                tabIndex = 2;
            } else {
                tabIndex = 3;
            }
        }
        return tabIndex;
    }

    @Override
    public final void refresh() {
        // Only the avatar picture is reloaded here, not the name or score.
        updateAvatar();
    }
}
