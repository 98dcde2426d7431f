/*
 * Main-thread handler that stops the activity's sound for every message it receives, whatever its
 * what value or contents.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.norbebex.aigou.activitys.DiceGameActivity;

/**
 * 在主线程处理滚动线程的消息：骰子都停下后停止音效
 */
public final class DiceHandler extends Handler {
	final DiceGameActivity activity;

	public DiceHandler(DiceGameActivity paramDiceGameActivity) {
		this.activity = paramDiceGameActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DiceGameActivity.stopSound(this.activity);
	}
}
