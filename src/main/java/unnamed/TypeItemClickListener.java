/*
 * Handles clicks in the shop type list. A row other than the selected one gets the selected
 * background and text colour, the previous row returns to the normal look, and the fragment's
 * listener receives the position with true. Tapping the selected row again does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norbebex.aigou.R;

final class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ShopTypeListFragment fragment;

    TypeItemClickListener(ShopTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!view.equals(fragment.selectedView)) {
            view.setBackgroundResource(R.drawable.typelist_itembgsel);
            TextView tv = (TextView)view.findViewById(R.id.typelist_typename);
            tv.setTextColor(fragment.getResources().getColor(R.color.typelist_textselcolor));
            // selectedView starts as the row that TypeNameAdapter highlighted for position 0, so
            // the first tap elsewhere clears that highlight.
            if (fragment.selectedView != null) {
                fragment.selectedView.setBackgroundResource(R.drawable.typelist_itembg);
                tv = (TextView)fragment.selectedView.findViewById(R.id.typelist_typename);
                tv.setTextColor(fragment.getResources().getColor(R.color.default_white));
            }
            fragment.selectedView = view;
            if (fragment.listener != null) {
                fragment.listener.onToggle(position, true);
            }
        }
    }

}
