/*
 * Shows the category screen: a search field with optional voice search and a list of category
 * images laid out two per row. Tapping an item records it as pressed and posts a delayed message;
 * the handler then opens the sub-type popup or, when the item's recorded order is 1, swaps the
 * row's two items with a slide. A scroll state change cancels that message and, once the list is
 * idle, runs the pending action at once. When the swap's slide ends, the action is cleared and the
 * popup opens. itemOrders keeps, per row, the order value of each column.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MainSlidingActivity;
import com.norbebex.aigou.activitys.SearchFragmentActivity;

public final class TypeFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, Animation.AnimationListener, AbsListView.OnScrollListener {
    String[] typeNames;
    /**
     * One image per category, 14 in all; their count sets the row count.
     */
    int[] typeImages = new int[]{R.drawable.type1, R.drawable.type2,
            R.drawable.type3, R.drawable.type4, R.drawable.type5,
            R.drawable.type6, R.drawable.type7, R.drawable.type8,
            R.drawable.type9, R.drawable.type10, R.drawable.type11,
            R.drawable.type12, R.drawable.type13, R.drawable.type14};
    int columns = 2;
    private SmallTypePopup subTypePopup;
    /**
     * With 14 images and 2 columns: 14 / 2 + 14 % 2 = 7 rows.
     */
    int rowCount;
    /**
     * Row index to an Integer[columns] of order values, starting as [0, 1]; swapItems exchanges
     * the two entries.
     */
    SparseArray itemOrders;
    private ListView typeList;
    /**
     * Tapped item waiting for its action; further taps are ignored while it is set, and
     * resetPressed clears it.
     */
    View pressedView;
    /**
     * Set on a tap and cleared by any scroll state change; the handler acts only while it is set.
     */
    boolean animating;
    float itemWidth;
    private TranslateAnimation shiftRightAnim;
    /**
     * Horizontal gap in pixels between the two items of a row when swapItems lays them out.
     */
    float gap = 5.0f;
    private int animDuration = 400;
    float scale;
    private EditText searchInput;
    int totalRows;
    private TranslateAnimation shiftLeftAnim;
    float itemHeight;
    private Handler handler;
    /**
     * 0 none, 1 swap, 2 open the popup; set on a tap and cleared when the swap animation ends.
     */
    int pendingAction;

    public TypeFragment() {
        this.rowCount = typeImages.length / columns + typeImages.length % columns;
        this.totalRows = rowCount;
        this.pressedView = null;
        this.animating = false;
        // The handler binds to the looper of the thread that constructs the fragment.
        this.handler = new TypeAnimHandler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(R.layout.main_type_layout2, inflater, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainSlidingActivity mainActivity = (MainSlidingActivity) getActivity();
        mainActivity.resetTitleBar();
        mainActivity.setTitleBar(R.string.tab_type_title, false, new String[0]);
        itemOrders = new SparseArray();
        for (int i = 0; i < this.rowCount; i++) {
            Integer[] array = new Integer[this.columns];
            for (int j = 0; j < array.length; j++) {
                array[j] = Integer.valueOf(j);
            }
            this.itemOrders.put(i, array);
        }
        this.searchInput = ((EditText) this.rootView.findViewById(R.id.type_search));
        this.searchInput.setOnKeyListener(new SearchKeyListener(this));
        rootView.findViewById(R.id.type_searchbut).setOnClickListener(new SearchClickListener(this));
        this.typeList = ((ListView) this.rootView.findViewById(R.id.type_list));
        this.typeNames = getResources().getStringArray(R.array.type_textarr);
        float gapLeft = (float) getResources().getDimensionPixelOffset(R.dimen.type_content_marginleft);
        float gapRight = (float) getResources().getDimensionPixelOffset(R.dimen.type_content_marginright);
        // Screen width minus both content margins, split over the columns; 720px with 10px margins
        // gives 350px, a scale of about 1.54 and a height of about 237.4px, keeping the 227x154
        // design ratio.
        this.itemWidth = AppConfig.screenWidth - gapLeft - gapRight;
        this.itemWidth /= (float) this.columns;
        this.scale = this.itemWidth / 227.0f;
        this.itemHeight = this.scale * 154.0f;
        PagedTypeAdapter adapter = new PagedTypeAdapter(this);
        this.typeList.setOnScrollListener(this);
        this.typeList.setOnTouchListener(this);
        this.typeList.setAdapter(adapter);
        // The left-moving item starts one width to the right and the other one width to the left;
        // only shiftLeftAnim reports here, so its end alone finishes a swap.
        this.shiftLeftAnim = createSlideAnimation(this.itemWidth);
        this.shiftLeftAnim.setAnimationListener(this);
        this.shiftRightAnim = createSlideAnimation(-this.itemWidth);
        this.subTypePopup = new SmallTypePopup(this);
        // voice search is only offered when a speech recognizer is installed
        if (getActivity().getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0) {
            rootView.findViewById(R.id.show_speaksearch).setOnClickListener(new SpeechClickListener(this));
        } else {
            rootView.findViewById(R.id.show_speaksearch).setVisibility(View.GONE);
        }
    }

    /**
     * Empty text only shows a toast; any other text opens the search screen with it as
     * search_content. The keyboard is hidden in both cases.
     */
    final void search() {
        String searchStr = this.searchInput.getText().toString();
        if (TextUtils.isEmpty(searchStr)) {
            Toast.makeText(getActivity(), "搜索词不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), SearchFragmentActivity.class);
            intent.putExtra("search_content", searchStr);
            getActivity().startActivity(intent);
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void searchFor(String text) {
        // The text goes into the field first, so an empty string also ends in the toast.
        this.searchInput.setText(text);
        search();
    }

    private TranslateAnimation createSlideAnimation(float startX) {
        // Slides from startX back to the laid-out position; with fill disabled the view stays
        // where layout put it after the end.
        TranslateAnimation animation = new TranslateAnimation(startX, 0.0f, 0.0f, 0.0f);
        animation.setDuration(this.animDuration);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(false);
        return animation;
    }

    @Override
    public final void onClick(View view) {
        // A tap is ignored while an earlier one is pending. The tag's row and column select an
        // order value: 0 schedules the popup and 1 the swap, run 500 ms later through message code
        // 0.
        if (this.pressedView == null) {
            TypeItemTag tag = (TypeItemTag) view.getTag();
            int lastRow = tag.row;
            int currentRow = tag.row;
            int col = tag.column;
            Integer[] order = (Integer[]) this.itemOrders.get(currentRow);
            this.pressedView = view;
            if (order[col].intValue() == 0) {
                this.pendingAction = 2;
            } else if (order[col].intValue() == 1) {
                this.pendingAction = 1;
            }
            Message msg = new Message();
            msg.what = 0;
            this.animating = true;
            this.handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        this.animating = false;
        this.handler.removeMessages(0);
        // When the list comes to rest with an action pending, that action runs at once instead of
        // after the delay.
        if (this.pendingAction == 0 || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) return;
        if (this.pendingAction ==1){
            swapItems();
        } else if (this.pendingAction==2){
            resetPressed();
        }
    }

    /**
     * Works on the pressed view's parent row: a child at the left edge counts as the left item and
     * any other as the right one; when both exist they trade places, the row's order entry is
     * swapped, and both slide in from their old spots.
     */
    final void swapItems() {
        if (this.pressedView != null) {
            RelativeLayout container = (RelativeLayout) this.pressedView.getParent();
            View selectedView = null;
            View hideView = null;
            // the item on the left moves to the right and the other one to the left
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view.getLeft() <= 0) {
                    hideView = view;
                } else {
                    selectedView = view;
                }
            }
            if (!(selectedView == null || hideView == null)) {
                selectedView.layout(0, 0, (int) this.itemWidth, (int) this.itemHeight);
                // With itemWidth 350 and a gap of 5, the former right item lands at 0 to 350 and
                // the former left item at 355 to 705.
                hideView.layout((int) (this.itemWidth + this.gap), 0, (int) ((this.itemWidth + this.itemWidth) + this.gap), (int) this.itemHeight);
                TypeItemTag tag = (TypeItemTag) this.pressedView.getTag();
                Integer[] order = (Integer[]) this.itemOrders.get(tag.row);
                int i2 = order[0];
                order[0] = order[1];
                order[1] = Integer.valueOf(i2);
                selectedView.startAnimation(this.shiftLeftAnim);
                hideView.startAnimation(this.shiftRightAnim);
            }
        }
    }

    /**
     * Opens the sub-type popup for the pressed item's list position and clears pressedView so the
     * next tap is accepted; does nothing with no pressed item.
     */
    final void resetPressed() {
        if (this.pressedView != null) {
            TypeItemTag tag = (TypeItemTag) this.pressedView.getTag();
            this.subTypePopup.showSubTypes(tag.position);
            this.pressedView = null;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the action before the popup keeps a later scroll from running the swap again.
        this.pendingAction = 0;
        resetPressed();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the list still handles every touch itself.
        return false;
    }
}
