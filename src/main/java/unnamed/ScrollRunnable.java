package unnamed;

final class ScrollRunnable
  implements Runnable
{
  ScrollRunnable(CommendFragment paramCommendFragment)
  {
    this.owner = paramCommendFragment;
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
      catch (InterruptedException localInterruptedException)
      {
      }
      this.owner.scrollHandler.sendEmptyMessage(0);
    }
  }

  final CommendFragment owner;
}
