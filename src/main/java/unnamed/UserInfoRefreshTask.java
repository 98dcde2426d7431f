package unnamed;

/**
 * Background poll that asks the main thread to refresh the header when the stored score differs
 * from the score shown.
 */
final class UserInfoRefreshTask implements Runnable {
    final MineInfoFragment fragment;
    /** Written on the main thread and read on the polling thread. */
    public volatile boolean running;

    UserInfoRefreshTask(MineInfoFragment mineInfoFragment) {
        this.fragment = mineInfoFragment;
    }

    @Override
    public final void run() {
        UserAccount user;
        // polls the stored user every five seconds and refreshes the view when the score changed
        while (this.running) {
            user = LoginHelper.loadUser();
            // Nothing is sent until the fragment has loaded a user at least once.
            if (!(user == null || this.fragment.userInfo == null || user.score == null)) {
                if (!user.score.equals(this.fragment.userInfo.score)) {
                    this.fragment.handler.sendEmptyMessage(0);
                }
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
