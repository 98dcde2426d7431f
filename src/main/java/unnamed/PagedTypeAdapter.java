/*
 * Feeds a list whose rows each hold several category tiles side by side. Row views are built once,
 * with one TypeItemChildView per column. On every bind, each tile is moved to the slot given by
 * the host's per-row order, tagged with its row, column and category index, and then filled or
 * hidden. Sizes, names, images and the tile click listener all come from TypeFragment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.norbebex.aigou.R;
import com.norbebex.aigou.view.TypeItemChildView;

/**类别列表的适配器*/
final class PagedTypeAdapter extends BaseAdapter {

	final TypeFragment host;
	
	PagedTypeAdapter(TypeFragment owner) {
		this.host = owner;
	}
	
	@Override
	public final int getCount() {
		return host.totalRows;
	}
	
	@Override
	public final Object getItem(int position) {
		int index = (int) getItemId(position);
		return host.typeImages[index];
	}
	
	@Override
	public final long getItemId(int position) {
		// Positions wrap over rowCount: with rowCount 5, position 7 binds row 2's data.
		return position % host.rowCount;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row = (ViewGroup) convertView;
		int rowIndex = (int) getItemId(position);
		// slotOrder[i] gives the horizontal slot for column i, so tiles can appear in an order
		// other than their column order.
		Integer[] slotOrder = (Integer[]) host.itemOrders.get(rowIndex);
		if (row == null) {
			RelativeLayout relativeLayout = new RelativeLayout(host.getActivity());
			AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) host.itemHeight);
			relativeLayout.setLayoutParams(listParams);
			
			for (int i = 0; i < host.columns;i++) {
				int realColumn = slotOrder[i];
				TypeItemChildView view = new TypeItemChildView(host.getActivity());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) host.itemWidth, (int) host.itemHeight);
				// Left margin is slot times (width plus gap): width 100, gap 10 and slot 2 give
				// 220.
				layoutParams.setMargins((int) (realColumn * host.itemWidth + realColumn * host.gap), 0, 0, 0);
				view.setLayoutParams(layoutParams);
				view.setOnClickListener(host);
				relativeLayout.addView(view);
			}
			relativeLayout.setBackgroundResource(R.color.default_alltran);
			row = relativeLayout;
		}
		for (int i = 0; i < host.columns; i++) {
			// With 3 columns, row 2 column 1 maps to category 7.
			int typeIndex = rowIndex * host.columns  + i;//得到类别标号
			TypeItemChildView childView = (TypeItemChildView) row.getChildAt(i);//得到真正显示的父容器中的子view
			int leftPadding = (int) (slotOrder[i] * host.itemWidth + slotOrder[i] * host.gap);
			((RelativeLayout.LayoutParams) childView.getLayoutParams()).leftMargin = leftPadding;
			// Changing leftMargin alone does not request a new layout, so layout() moves a reused
			// tile to its new slot at once.
			childView.layout(leftPadding,0,//进行偏移
					(int) (leftPadding + host.itemWidth),(int) (host.itemHeight));
			Object tag = childView.getTag();
			
			TypeItemTag itemTag = null;
			if(tag == null){
				itemTag = new TypeItemTag(host);
				childView.setTag(itemTag);
			}else {
				itemTag = (TypeItemTag) tag;
			}
			itemTag.row = rowIndex;
			itemTag.column = i;
			itemTag.position = typeIndex;
			
			// Tiles past the last category in the final row are hidden.
			if(typeIndex < host.typeImages.length){
				childView.setBackgroundResource(host.typeImages[typeIndex]);//设置缓存的背景图片
				childView.setTextLines((int) host.itemHeight, host.typeNames[typeIndex], host.scale);//设置内容及一些缓存的参数
				childView.setVisibility(View.VISIBLE);
			}else {
				childView.setVisibility(View.GONE);
			}
		}
		return row;
	}
	
}
