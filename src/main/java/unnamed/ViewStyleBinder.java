/*
 * Stores, per view id, a map from StyleAttr keys to resource ids, and applies either the normal or
 * the selected set to a view on demand. putAttr fills the map. applyState looks up the view's id,
 * picks keys containing "sel" when selected and the other keys when not, and sets the background,
 * top compound drawable or text color by matching the key.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public final class ViewStyleBinder {
	private SparseArray attrMaps;
	
	private Resources resources;
	
	public ViewStyleBinder(Resources resources){
		this.resources=resources;
		
		attrMaps=new SparseArray();
	};
	
	public final void putAttr(int viewId,StyleAttr attr,int res){
		HashMap attrMap=(HashMap) attrMaps.get(viewId);
		if(attrMap==null){
			attrMap = new HashMap();
			attrMaps.put(viewId, attrMap);
		}
		attrMap.put(attr.attr, res);
		
	}
	
	public final void applyState(View view,boolean isSelect){
		HashMap attrMap=(HashMap) attrMaps.get(view.getId());
		
		// A view with no registered attributes is left unchanged.
		if(attrMap!=null){
			boolean isOk=false;
			int _res=0;
			for (String key : (Set<String>)attrMap.keySet()) {
				// Matching is by substring: "drawable_bg_sel" contains "drawable_bg", so the
				// base-name tests below serve both states.
				isOk=isSelect?key.indexOf("sel")!=-1:key.indexOf("sel")==-1;
				if (isOk) {
					_res=(Integer) attrMap.get(key);
					
					if (key.indexOf(StyleAttr.Drawable_bg.attr)!=-1) {
						view.setBackgroundDrawable(resources.getDrawable(_res));
					}else if (key.indexOf(StyleAttr.DrawableCompound_top.attr)!=-1) {
						((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(_res), null, null);
					}else if (key.indexOf(StyleAttr.Text_color.attr)!=-1) {
						((TextView)view).setTextColor(resources.getColor(_res));
					}
				}
			}
		}
	};
	
	public View view;
}
