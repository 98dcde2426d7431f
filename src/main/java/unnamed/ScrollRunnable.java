/*
 * Background loop that posts an empty message to the fragment's scroll handler every scrollDelay
 * milliseconds until the fragment stops being visible.
 */
package unnamed;

final class ScrollRunnable
  implements Runnable
{
  ScrollRunnable(CommendFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void run()
  {
    while (this.owner.visible)
    {
      try
      {
        Thread.sleep(this.owner.scrollDelay);
      }
      catch (InterruptedException e)
      {
      }
      // An interrupt cuts the sleep short, and a message is still posted.
      this.owner.scrollHandler.sendEmptyMessage(0);
    }
  }

  final CommendFragment owner;
}
