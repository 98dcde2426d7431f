/*
 * Drives the sub-category popup over TypeFragment. It finds the popup views in the host's root
 * view, sizes them from the screen width and fills a grid through SmallTypeAdapter. showSubTypes
 * loads the chosen category's names and values, aligns the head image with the pressed row and
 * plays the show animation. A tap on the close button or on the background plays the close
 * animation. Picking a grid cell opens ProductSlidingActivity for that sub-type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ProductSlidingActivity;

final class SmallTypePopup implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton closeButton;
	RelativeLayout container;
	
	private GridView grid;
	private SmallTypeAdapter adapter;
	
	//点击关闭后的动画
	private Animation closeAnim;
	//打开时的动画
	private Animation showAnim;
	//当前点中的类别index
	private int typeIndex;
	Integer[] iconIds;
	String[] names;
	private String[] values;
	
	final TypeFragment host;
	
	public SmallTypePopup(TypeFragment host) {
		this.host=host;
		this.container = (RelativeLayout) host.rootView.findViewById(R.id.small_type_layout);
		this.grid = (GridView) host.rootView.findViewById(R.id.small_type_content);
		
		closeButton = (ImageButton) host.rootView.findViewById(R.id.small_type_close);
		closeButton.setOnClickListener(this);
		container.setOnClickListener(this);
		//调整布局方便动画
		float left = host.itemWidth/4;
		// Left inset is a quarter tile: screen width 480 and tile width 100 give scale 455/421,
		// and the padding is 5.
		float scale = (int)(AppConfig.screenWidth - left)/421f;
		View content = container.getChildAt(0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins((int)left, 0, 0, 10);
		content.setLayoutParams(params);
		int padding = (int)(5*scale);//按屏幕宽度缩放的内边距
		content.setPadding(padding, 0, padding,0);
		showAnim=AnimationUtils.loadAnimation(host.getActivity(), R.anim.show);
		closeAnim=AnimationUtils.loadAnimation(host.getActivity(), R.anim.close);
		
		// Screens at least 480 wide get 4 grid columns, others 3.
		if(AppConfig.screenWidth>=480){
			grid.setNumColumns(4);
		}else {
			grid.setNumColumns(3);
		}
		adapter = new SmallTypeAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}
	
	/**显示二级栏目*/
	public final void showSubTypes(int index){
		//缓存栏目数据
		typeIndex = index;
		//清空之前的数据
		iconIds=null;
		// Nulling the icons and notifying first empties the grid before the new arrays are set.
		adapter.notifyDataSetChanged();
		
		// Each resource array holds one comma-separated string per category; names and values stay
		// parallel by position, which onItemClick relies on.
		this.names = host.getResources().getStringArray(R.array.small_type_name)[index].split(",");
		this.values = host.getResources().getStringArray(R.array.small_type_value)[index].split(",");
		//调整头部图片的位置
		View rowLayout = (View) host.pressedView.getParent();
		ImageView titleIcon = (ImageView) host.rootView.findViewById(R.id.small_type_head);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleIcon.getLayoutParams();
		float halfItemHeight = host.itemHeight/2f;
		float imgMargin = halfItemHeight - 19f;
		// The row of the host's pressedView, which must be set before this call, anchors the head
		// image: row top 240 and itemHeight 120 give 240 + 60 - 19 = 281.
		layoutParams.topMargin = (int) (rowLayout.getTop()+imgMargin);
		layoutParams.rightMargin = -15;
		//弹出窗口，显示内容
		iconIds = ThemeImageLookup.getIcons(typeIndex);
		container.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		container.getChildAt(0).startAnimation(showAnim);
	}

	@Override
	public final void onClick(View v) {
		container.getChildAt(0).startAnimation(closeAnim);
		closeAnim.setAnimationListener(new SmallTypeCloseListener(this));
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,long id) {
		Intent intent = new Intent(host.getActivity(), ProductSlidingActivity.class);
		intent.putExtra("product_type", SingleTypeCategory.getInstance(typeIndex, values[position], names[position]));
		host.getActivity().startActivity(intent);
	}
}
