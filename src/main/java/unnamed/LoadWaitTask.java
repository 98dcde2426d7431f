/*
 * Timer job that appends a cycling run of dots to the view's text and posts the result to the
 * view's handler as a what-1 message.
 */
package unnamed;

import android.os.Message;

import com.norbebex.aigou.view.LoadWaitView;

import java.util.TimerTask;

public final class LoadWaitTask extends TimerTask {
    final LoadWaitView view;

    public LoadWaitTask(LoadWaitView view) {
        this.dotCount = 1;
        this.view = view;
    }

    private int dotCount;

    @Override
    public final void run() {
        String dots = "";
        for (int i = 0; i < this.dotCount; i++) {
            dots += ".";
        }
        dots = LoadWaitView.getText(view) + dots;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = dots;
        LoadWaitView.getHandler(view).sendMessage(msg);
        // The count cycles 1, 2, 3, 0, 1, so successive runs show one, two, three, then no dots.
        this.dotCount++;
        if (this.dotCount >= 4) {
            this.dotCount = 0;
        }
    }
}
