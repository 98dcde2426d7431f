package unnamed;

import android.os.Message;

import com.norbebex.aigou.view.LoadWaitView;

import java.util.TimerTask;

public final class LoadWaitTask extends TimerTask {
    final LoadWaitView view;

    private LoadWaitTask(LoadWaitView view) {
        this.dotCount = 1;
        this.view = view;
    }

    public LoadWaitTask(LoadWaitView view, byte unused) {
        this(view);
    }

    private int dotCount;

    @Override
    public final void run() {
        String dots = new String();
        for (int i = 0; i < this.dotCount; i++) {
            dots = new StringBuilder(String.valueOf(dots)).append(".").toString();
        }
        dots = LoadWaitView.getText(view) + dots;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = dots;
        LoadWaitView.getHandler(view).sendMessage(msg);
        this.dotCount++;
        if (this.dotCount >= 4) {
            this.dotCount = 0;
        }
    }
}
