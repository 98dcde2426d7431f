/*
 * Climbs from the clicked view up to the child held directly by holder.container and removes that
 * child, so the clicked view must lie inside the container.
 */
package unnamed;

import android.view.View;

/**关闭“购币不足”的提示*/
public final class HintCloseListener implements View.OnClickListener {
    final ChangeBuyAdapter.ViewHolder holder;

    public HintCloseListener(ChangeBuyAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // 点击的可能是提示里的文字，向上找到提示本身
        while (v.getParent() != this.holder.container) {
            v = (View) v.getParent();
        }
        this.holder.container.removeView(v);
    }
}
