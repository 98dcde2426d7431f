/*
 * Forwards a tap on the done button to MineFuncChangeBuyDone.submitBuy, the same entry point that
 * DoneKeyListener uses for the Enter key.
 */
package unnamed;

import android.view.View;

import com.norbebex.aigou.activitys.MineFuncChangeBuyDone;

public final class DoneClickListener implements View.OnClickListener {
  final MineFuncChangeBuyDone activity;

  public DoneClickListener(MineFuncChangeBuyDone paramMineFuncChangeBuyDone)
  {
    this.activity = paramMineFuncChangeBuyDone;
  }

  @Override
  public final void onClick(View paramView) {
    MineFuncChangeBuyDone.submitBuy(this.activity);
  }
}
