/*
 * Selection listener that keeps the activity but does nothing when an index is selected.
 */
package unnamed;

import com.norbebex.aigou.activitys.DiceGameActivity;

/**
 * 默认的游戏引擎：只摇骰子，不计分
 */
public final class DefaultDiceEngine implements OnSelectListener {
	final DiceGameActivity activity;

	public DefaultDiceEngine(DiceGameActivity paramDiceGameActivity) {
		this.activity = paramDiceGameActivity;
	}

	@Override
	public final void onSelect(int index) {
	}
}
