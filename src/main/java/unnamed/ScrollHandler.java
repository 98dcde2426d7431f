package unnamed;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{
  ScrollHandler(CommendFragment paramCommendFragment)
  {
    this.owner = paramCommendFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (this.owner.visible && this.owner.autoScroll)
    {
      int i = this.owner.themeFlow.getSelectedItemPosition();
      int k = CommendFragment.nextPosition(i, this.owner.themeAdapter.getCount());
      if (k != 0)
        this.owner.themeFlow.a(k);
      else
        this.owner.themeFlow.setSelection(k);
    }
  }

  final CommendFragment owner;
}
