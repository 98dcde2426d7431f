/*
 * Plain holder for one die's motion and face state, kept in public fields that the game reads and
 * writes directly; faceType and faceIndex start at 1.
 */
package unnamed;

import android.graphics.RectF;

import com.norbebex.aigou.activitys.DiceGameActivity;

/**
 * 一个骰子：位置、方向和速度，以及显示的图片 dicepic/faceType_faceIndex.png
 * （faceType 1 是正面，2、3 是滚动中的侧面；faceIndex 是点数 1~6）
 */
public final class Dice {
	final DiceGameActivity activity;

	public int angle, speed;

	public boolean atEdge, stopped;

	public RectF position, previousPosition;

	public int faceType = 1, faceIndex = 1;

	public Dice(DiceGameActivity paramDiceGameActivity) {
		this.activity = paramDiceGameActivity;
	}
}
