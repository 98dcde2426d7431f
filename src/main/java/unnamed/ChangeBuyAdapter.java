/*
 * Lists points products for MineFuncChangeBuyView and handles their buy buttons. Rows read the
 * view's shared item list, ask the view's loader for each picture, and tag the buy button with the
 * row's product. A click compares the stored user's score with the product's price, then either
 * overlays a not-enough-points hint on the view's main layout or opens ChangeBuyInfoActivity with
 * the product.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.ChangeBuyInfoActivity;
import com.norbebex.aigou.view.MineFuncChangeBuyView;
import com.norbebex.aigou.view.waterfall.FlowView;

public final class ChangeBuyAdapter extends BaseAdapter implements View.OnClickListener {
    final MineFuncChangeBuyView view;

    @Override
    public final int getCount() {
        // Row count follows the view's item list, which ChangeBuyLoadTask appends to before
        // calling notifyDataSetChanged.
        return MineFuncChangeBuyView.getItems(this.view).size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(this.view.getContext()).inflate(R.layout.mine_func_changebuy_item2, null);
            // The click listener is attached once per inflated row, and recycled rows keep it;
            // only the tag set below changes on each bind.
            view.findViewById(R.id.changebuy_buy).setOnClickListener(this);
        } else {
            view = convertView;
        }
        // Called ahead of getLoader on every bind.
        MineFuncChangeBuyView.ensureLoader(this.view);
        PointsProductItem product = (PointsProductItem) MineFuncChangeBuyView.getItems(this.view).get(position);
        FlowView picView = (FlowView) view.findViewById(R.id.changebuy_pic);
        product.setImageView(picView);
        // The product id tag lets ChangeBuyImageCallback drop a bitmap that arrives after this
        // view has been recycled for another product.
        picView.setTag(product.id);
        MineFuncChangeBuyView.getLoader(this.view).load(product);
        ((TextView) view.findViewById(R.id.changebuy_title)).setText(product.title);
        ((TextView) view.findViewById(R.id.changebuy_pricegoubi)).setText(product.jifenbao);
        // onClick reads the product back from this tag, so a recycled row buys the product it
        // currently shows.
        view.findViewById(R.id.changebuy_buy).setTag(product);
        return view;
    }

    /**
     * Only carries the container into HintCloseListener.
     */
    static final class ViewHolder {
        ViewGroup container;
    }

    public ChangeBuyAdapter(MineFuncChangeBuyView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        boolean valid = false;
        PointsProductItem item = (PointsProductItem) v.getTag();
        UserAccount user = LoginHelper.loadUser();
        // Any parse failure, including a null or non-numeric score or price, leaves valid false
        // and shows the hint. Example: score "120" against price "150" gives 120 < 150, so the
        // hint appears, while "150" against "150" opens the purchase screen.
        try {
            int uScore = Integer.valueOf(user.score).intValue();
            int pScore = Integer.valueOf(item.jifenbao).intValue();
            if (uScore >= pScore) {
                valid = true;
            }
        } catch (Exception e) {
        }
        if (!valid) {
            // Without a main layout there is nowhere to overlay the hint, so the click does
            // nothing.
            if (MineFuncChangeBuyView.getMainLayout(this.view) != null) {
                ViewHolder holder = new ViewHolder();
                Context context = this.view.getContext();
                holder.container = MineFuncChangeBuyView.getMainLayout(this.view);
                View hint = LayoutInflater.from(context).inflate(R.layout.changebuy_hint_notgoubi, null);
                holder.container.addView(hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The same listener serves the hint's textView1 and the whole hint view.
                HintCloseListener listener = new HintCloseListener(holder);
                hint.findViewById(R.id.textView1).setOnClickListener(listener);
                hint.setOnClickListener(listener);
            }
        } else {
            Intent it = new Intent(this.view.getContext(), ChangeBuyInfoActivity.class);
            it.putExtra("product", item);
            this.view.getContext().startActivity(it);
        }
    }
}
