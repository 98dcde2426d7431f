/*
 * Runs on the handler's thread for each message from ScrollRunnable and moves the carousel one
 * page, but only while the fragment is visible and auto-scroll is on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{
  ScrollHandler(CommendFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.owner.visible && this.owner.autoScroll)
    {
      int current = this.owner.themeFlow.getSelectedItemPosition();
      int next = CommendFragment.nextPosition(current, this.owner.themeAdapter.getCount());
      // Forward steps animate with snapToScreen, while wrapping back to the first page jumps there
      // with setSelection.
      if (next != 0)
        this.owner.themeFlow.snapToScreen(next);
      else
        this.owner.themeFlow.setSelection(next);
    }
  }

  final CommendFragment owner;
}
