/*
 * Handles the buy button of a points product. The clicked view's tag holds the PointsProductItem,
 * and its jifenbao cost is compared with the user's score. Enough points opens
 * MineFuncChangeBuyDone with the item; otherwise a full-screen hint is inflated over the activity
 * content, and a HintCloseListener removes it again.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.MineFuncChangeBuy;
import com.norbebex.aigou.activitys.MineFuncChangeBuyDone;

/**积分购的购买：积分够时去下单，不够时显示提示*/
public final class ChangeBuyClickListener implements View.OnClickListener {
    final MineFuncChangeBuy activity;

    public ChangeBuyClickListener(MineFuncChangeBuy activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PointsProductItem item = (PointsProductItem) v.getTag();
        boolean valid = false;
        try {
            // Example: a score of 120 and jifenbao "100" gives true; a cost that is not a number
            // leaves valid false, so the hint is shown.
            valid = MineFuncChangeBuy.getUserScore(this.activity) >= Float.valueOf(item.jifenbao);
        } catch (NumberFormatException e) {
        }
        if (valid) {
            Intent it = new Intent(this.activity, MineFuncChangeBuyDone.class);
            it.putExtra("productscore", item);
            this.activity.startActivity(it);
        } else {
            // The ViewHolder serves only to carry the content container to HintCloseListener.
            ChangeBuyAdapter.ViewHolder holder = new ChangeBuyAdapter.ViewHolder();
            holder.container = (ViewGroup) this.activity.findViewById(android.R.id.content);
            View hint = LayoutInflater.from(this.activity).inflate(R.layout.changebuy_hint_notgoubi, null);
            holder.container.addView(hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            HintCloseListener listener = new HintCloseListener(holder);
            hint.findViewById(R.id.textView1).setOnClickListener(listener);
            // Tapping either the hint text or the hint itself closes it.
            hint.setOnClickListener(listener);
        }
    }
}
