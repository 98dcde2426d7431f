/*
 * Runs the dice loop on its own thread. It records the surface size and board bounds, creates and
 * draws the dice, then repeats until the surface becomes invalid: while a roll is on, each moving
 * die is advanced, bounced and given a new face. Frames are drawn through the activity's
 * SurfaceHolder. When every die has stopped, the roll flag is cleared and message 0 goes to the
 * activity's handler. Decoded bitmaps are cached by asset path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.View;

import com.norbebex.aigou.R;
import com.norbebex.aigou.activitys.DiceGameActivity;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 骰子的滚动线程：摆好三个骰子，摇动后逐帧移动、碰边反弹并画出，全部停下后结束这一轮
 */
public final class RollThread implements Runnable {
	final DiceGameActivity activity;

	/**
	 * Maps asset path to decoded bitmap. Only this thread uses it.
	 */
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public RollThread(DiceGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		View surface = activity.findViewById(R.id.dicegame_surface);
		DiceGameActivity.setScreenWidth(activity, surface.getWidth());
		DiceGameActivity.setScreenHeight(activity, surface.getHeight());
		DiceGameActivity.setBoardBounds(activity, new RectF(0, 0, surface.getWidth(), surface.getHeight()));
		Dice[] dice = DiceGameActivity.createDice(activity);
		DiceGameActivity.setDice(activity, dice);
		draw(dice);
		// The dice are shown at rest, and no roll runs until something sets the flag again.
		DiceGameActivity.setRolled(activity, false);
		while (!DiceGameActivity.isSurfaceInvalid(activity)) {
			if (DiceGameActivity.isRolled(activity)) {
				// Computed before moving, so the frame in which the last die stops still reports
				// false. The next pass finds every die stopped, draws once more and then signals
				// the end.
				boolean allStopped = true;
				for (Dice d : dice) {
					if (!d.stopped) {
						allStopped = false;
						// The previous position is kept before the move.
						d.previousPosition.set(d.position);
						double[] v = DiceGameActivity.computeVelocity(d);
						DiceGameActivity.moveDice(activity, d, v[0], v[1]);
						DiceGameActivity.reflectDice(activity, d);
						// 滚动时换面换点数（加1~5，点数一定变），停下时摆正
						d.faceType = d.stopped ? 1 : DiceGameActivity.randomAngleStep(activity);
						// Cycles the face within 1 to 6. For example, face 5 with a step of 3
						// gives (4 + 3) % 6 + 1 = 2.
						d.faceIndex = (d.faceIndex - 1 + DiceGameActivity.randomRollSpeed(activity)) % 6 + 1;
					}
				}
				draw(dice);
				if (allStopped) {
					DiceGameActivity.setRolled(activity, false);
					DiceGameActivity.getHandler(activity).sendEmptyMessage(0);
				}
			}
			try {
				// About 50 ms between passes. An interrupt ends the thread.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void draw(Dice[] dice) {
		SurfaceHolder holder = DiceGameActivity.getSurfaceHolder(activity);
		Canvas canvas = holder.lockCanvas();
		// lockCanvas returns null when the surface is not ready; that frame is skipped.
		if (canvas == null) {
			return;
		}
		// Clears the whole frame with a solid fill before the dice are drawn over it.
		canvas.drawColor(0xff2e7d32);
		for (Dice d : dice) {
			canvas.drawBitmap(getImage(d), d.position.left, d.position.top, DiceGameActivity.getPaint(activity));
		}
		holder.unlockCanvasAndPost(canvas);
	}

	private Bitmap getImage(Dice d) {
		String path = DiceGameActivity.getDiceImagePath(d);
		Bitmap image = images.get(path);
		if (image == null) {
			try {
				InputStream in = DiceGameActivity.getAssetManager(activity).open(path);
				image = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}
			// A failed decode leaves image null, and that null is what gets cached and returned.
			images.put(path, image);
		}
		return image;
	}
}
