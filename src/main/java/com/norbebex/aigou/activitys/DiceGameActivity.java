/*
 * Runs a shake-to-roll game for three dice drawn on a SurfaceView. A shake above a threshold gives
 * each die a random angle and a speed from the shake strength, sets rolled and starts a looping
 * sound. surfaceCreated starts a RollThread, and the game state is shared through the static
 * accessors here. Static helpers turn angle and speed into an offset, move a die within the
 * screen, and at an edge pick a new angle and slow it by 10 until it stops. The sensor listener is
 * registered in onResume and removed in onPause, and the player is released in onDestroy.
 */
package com.norbebex.aigou.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norbebex.aigou.R;

import java.io.FileDescriptor;
import java.util.Random;

import unnamed.OnSelectListener;
import unnamed.DiceHandler;
import unnamed.DefaultDiceEngine;
import unnamed.Dice;
import unnamed.RollThread;

/**
 * 摇骰子游戏
 */
public class DiceGameActivity extends Activity implements SensorEventListener, SurfaceHolder.Callback {

    /**
     * 用于监听手机动作，以控制骰子
     */
    private SensorManager mSensorManager;

    /**
     * 用来画骰子的Surface, 和一个游戏引擎
     */
    private SurfaceView mSurface;
    private SurfaceHolder holder;
    private OnSelectListener gameEngine;

    /**
     * Surface是否已被销毁
     */
    private boolean surfaceInvalid;

    private AssetManager assetManager;

    /**
     * 处理线程消息的Handler
     */
    private Handler handler = new DiceHandler(this);

    /**
     * Set on a shake and in surfaceCreated; while it is true, shakes start no new roll. It is
     * cleared from outside through setRolled.
     */
    private boolean rolled;

    /**
     * 骰子在碰撞中逐步减速，速度不高于它加10时停下
     */
    private int minPower = 50;
    /**
     * While false, every sensor event is ignored.
     */
    private boolean canSense = true;
    private int shakeCount = 0;

    /**
     * 画骰子的用的Paint...
     */
    private Paint paint;

    /**
     * 一个随机数，增加随机性
     */
    private Random random;

    // 宽高
    private float screenWidth, screenHeight;


    /**
     * 主要在摇到骰子后播放滚动的音效
     */
    private MediaPlayer mp;

    /**
     * 三个骰子对象
     */
    private Dice[] dice;

    /**
     * 骰子盘的边界
     */
    private RectF boardBounds;

    /**
     * Static accessors let other classes read and change this activity's private game state.
     */
    public static OnSelectListener getGameEngine(DiceGameActivity activity) {
        return activity.gameEngine;
    }

    public static AssetManager getAssetManager(DiceGameActivity activity) {
        return activity.assetManager;
    }

    public static SurfaceHolder getSurfaceHolder(DiceGameActivity activity) {
        return activity.holder;
    }

    public static boolean isSurfaceInvalid(DiceGameActivity activity) {
        return activity.surfaceInvalid;
    }

    public static void setRolled(DiceGameActivity activity, boolean rolled) {
        activity.rolled = rolled;
    }

    public static boolean isRolled(DiceGameActivity activity) {
        return activity.rolled;
    }

    public static void setCanSense(DiceGameActivity activity, boolean canSense) {
        activity.canSense = canSense;
    }

    public static void setShakeCount(DiceGameActivity activity, int shakeCount) {
        activity.shakeCount = shakeCount;
    }

    public static int getShakeCount(DiceGameActivity activity) {
        return activity.shakeCount;
    }

    public static Paint getPaint(DiceGameActivity activity) {
        return activity.paint;
    }

    public static float getScreenWidth(DiceGameActivity activity) {
        return activity.screenWidth;
    }

    public static void setScreenWidth(DiceGameActivity activity, float width) {
        activity.screenWidth = width;
    }

    public static float getScreenHeight(DiceGameActivity activity) {
        return activity.screenHeight;
    }

    public static void setScreenHeight(DiceGameActivity activity, float height) {
        activity.screenHeight = height;
    }

    public static void setBoardBounds(DiceGameActivity activity, RectF bounds) {
        activity.boardBounds = bounds;
    }

    public static void setDice(DiceGameActivity activity, Dice[] dice) {
        activity.dice = dice;
    }

    public static Dice[] getDice(DiceGameActivity activity) {
        return activity.dice;
    }

    public static Handler getHandler(DiceGameActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dicegame_layout);

        mSurface = (SurfaceView) findViewById(R.id.dicegame_surface);
        holder = mSurface.getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        assetManager = getAssets();

        random = new Random();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gameEngine = new DefaultDiceEngine(this);

        mp = new MediaPlayer();
        mp.setLooping(true);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored until dice have been supplied through setDice.
        if (dice != null && canSense) {
            int type = event.sensor.getType();
            float[] values = event.values;
            if (type == Sensor.TYPE_ACCELEROMETER) {
                float x = Math.abs(values[0]);
                float y = Math.abs(values[1]);
                float z = Math.abs(values[2]);
                // The largest absolute axis is used, so gravity alone, about 9.8, stays under the
                // 16 threshold.
                float max = Math.max(x, Math.max(y, z));

                // 把强度定低点，不难摇吧
                if (max > 16f) {
                    // Example: a peak of 20 gives power 340 and minPower 260, so a die keeps
                    // bouncing while its speed is above 270.
                    int power = (int) (17 * max);
                    minPower = power - 80;
                    if (!rolled) {
                        for (int i = 0; i < dice.length; i++) {
                            Dice d = dice[i];

                            // nextInt(359) + 1 gives 1 to 359, so a shake never picks 0 or 360.
                            d.angle = random.nextInt(359) + 1;
                            d.speed = power;
                            d.atEdge = false;
                            d.stopped = false;
                        }
                        rolled = true;

                        // 播放或设置音频文件
                        mp.reset();
                        // reset clears the looping set in onCreate, so it is set again; the sound
                        // plays until stopSound or onPause stops it. Any failure loading or
                        // playing it is ignored, and the dice still roll.
                        mp.setLooping(true);
                        try {
                            AssetFileDescriptor fd = assetManager.openFd("dice_sound.wav");
                            FileDescriptor fdr = fd.getFileDescriptor();
                            mp.setDataSource(fdr, fd.getStartOffset(), fd.getLength());
                            fd.close();
                            mp.prepare();
                            mp.start();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public static void stopSound(DiceGameActivity activity) {
        activity.mp.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, accelerometer,
            SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause ends sensor events before the activity pauses.
        mSensorManager.unregisterListener(this);
        super.onPause();
        mp.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            // Nulling the player makes the check above skip a second release.
            mp = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // rolled is set so shakes are ignored until it is cleared, and surfaceInvalid is reset
        // before the new thread starts.
        rolled = true;
        surfaceInvalid = false;
        new Thread(new RollThread(this)).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This only sets the flag; no thread is stopped or joined here.
        surfaceInvalid = true;
    }

    public static String getDiceImagePath(Dice dice) {
        // Example: faceType 2 and faceIndex 5 give "dicepic/2_5.png".
        return "dicepic/" + dice.faceType + "_" + dice.faceIndex + ".png";
    }

    // 1~5的随机数
    public static int randomRollSpeed(DiceGameActivity activity) {
        // nextInt(5) gives 0 to 4, so the result is 1 to 5.
        return activity.random.nextInt(5) + 1;
    }

    // 1~3的随机数
    public static int randomAngleStep(DiceGameActivity activity) {
        return activity.random.nextInt(3) + 1;
    }

    /**
     * 简化一个墙反弹逻辑
     */
    public static void bounceOffWall(Dice dice) {

        float nx = dice.position.left;
        float ny = dice.position.top;
        float ox = dice.previousPosition.left;
        float oy = dice.previousPosition.top;

        // Only diagonal moves are handled; if either coordinate is unchanged, the die is left
        // where it is.
        if (nx != ox && ny != oy) {
            // 利用移动方向按速度计算反向的新位置
            float dx = nx - ox, dy = ny - oy;
            float movedDis = (float) Math.sqrt(Math.abs(dx) * Math.abs(dx) + Math.abs(dy)
                * Math.abs(dy));
            // ratio scales the reversed step to the die's speed. Example: dx 3 and dy 4 (distance
            // 5) at speed 10 give ratio 2, so the new point is 6 left of and 8 above the current
            // one.
            float ratio = dice.speed / movedDis;

            float nnx = nx + ratio * (-dx), nny = ny + ratio * (-dy);
            // dx is tested first, so the dy branches are reached only when dx < 0. If the new
            // point lands past the previous one on the tested axis, the die is marked atEdge;
            // otherwise the new point is taken.
            if (dx >= 0) {
                if (nnx < ox) {
                    // 不移动，标记到达边缘
                    dice.atEdge = true;
                } else {
                    ox = nnx;
                    oy = nny;
                }
            } else if (dy >= 0) {
                if (nny < oy) {
                    // 不移动
                    dice.atEdge = true;
                } else {
                    ox = nnx;
                    oy = nny;
                }
            } else if (dx < 0) {
                if (nnx > ox) {
                    // 不移动
                    dice.atEdge = true;
                } else {
                    ox = nnx;
                    oy = nny;
                }
            } else if (dy < 0 && nny > oy) {
                // 不移动
                dice.atEdge = true;
            } else {
                ox = nnx;
                oy = nny;
            }

            // In the atEdge cases ox and oy still hold the previous position, so the die is put
            // back there.
            dice.position.left = ox;
            dice.position.top = oy;
        }

    }

    /**
     * 想通过当前骰子的角度和速度算出其移动的偏移量dx,dy
     * 因为tan90,tan270不好算，转化为sin,cos
     */
    public static double[] computeVelocity(Dice dice) {
        // Angles are in degrees: 0 points to -x, 90 to -y, 180 to +x and 270 to +y. Inside each
        // quarter the angle % 90 remainder is used. Example: angle 120 at speed 10 has remainder
        // 30, so vx = 5 and vy ≈ -8.66. An angle outside 0 to 360 gives (0, 0).
        double vx = 0d, vy = 0d;
        if (dice.angle >= 0 && dice.angle <= 90) {
            if (dice.angle == 0) {
                vx = -(dice.speed);
            } else if (dice.angle == 90) {
                vy = -(dice.speed);
            } else {
                vx = -Math.cos(Math.PI * dice.angle / 180) * dice.speed;
                vy = -Math.sin(Math.PI * dice.angle / 180) * dice.speed;
            }
        } else if (dice.angle > 90 && dice.angle <= 180) {
            if (dice.angle == 180) {
                vx = dice.speed;
            } else {
                int angle = dice.angle % 90;
                vx = Math.sin(Math.PI * angle / 180) * dice.speed;
                vy = -Math.cos(Math.PI * angle / 180) * dice.speed;
            }
        } else if (dice.angle > 180 && dice.angle <= 270) {
            if (dice.angle == 270) {
                vy = dice.speed;
            } else {
                int angle = dice.angle % 90;
                vx = Math.cos(Math.PI * angle / 180) * dice.speed;
                vy = Math.sin(Math.PI * angle / 180) * dice.speed;
            }
        } else if (dice.angle > 270 && dice.angle <= 360) {
            if (dice.angle == 360) {
                vx = -dice.speed;
            } else {
                int angle = dice.angle % 90;
                vx = -Math.sin(Math.PI * angle / 180) * dice.speed;
                vy = Math.cos(Math.PI * angle / 180) * dice.speed;
            }
        }
        return new double[]{vx, vy};
    }

    public static void moveDice(DiceGameActivity activity, Dice dice, double vx, double vy) {
        // The position is kept within 0 to screenWidth-121 and 0 to screenHeight-121, on each axis.
        float nx = (float) (dice.position.left + vx), ny = (float) (dice.position.top + vy);

        // 把移动逻辑从反弹逻辑里移过来，这个只是移动而已
        if (nx < 0) {
            // 先把超出边界的滚回去
            nx = 0;
        } else if(nx + 121f > activity.screenWidth){
            // Example: screenWidth 720 and nx 650 give 771 > 720, so nx becomes 599.
            nx = activity.screenWidth - 121f;
        }
        if (ny < 0) {
            ny = 0;
        } else if(ny + 121f > activity.screenHeight){
            ny = activity.screenHeight - 121f;
        }
        dice.position.left = nx;
        dice.position.top = ny;
    }

    // 碰到边界后随机改变方向，并逐步减速
    public static void reflectDice(DiceGameActivity activity, Dice dice) {
        float x = dice.position.left;
        float y = dice.position.top;

        int oldAngle = dice.angle;

        // 碰撞后改变方向, 速度在一个方向的范围
        int angle = (int) (activity.random.nextFloat() * 180);

        boolean reflect = false;
        // An edge is found by exact equality with the values moveDice clamps to. The left edge
        // gives 90 to 269, the top 180 to 359, the right 0 to 89 or 271 to 360, and the bottom 0
        // to 179. Away from an edge the old angle is kept.
        if (x == 0) {
            angle += 90;
            reflect = true;
        } else if (y == 0) {
            angle += 180;
            reflect = true;
        } else if (x + 121f == activity.screenWidth) {
            angle = angle >= 90 ? angle - 90 : 360 - angle;
            reflect = true;
        } else if (y + 121f == activity.screenHeight) {
            reflect = true;
        } else {
            angle = oldAngle;
        }
        dice.angle = angle;

        // On a bounce the die loses 10 while its speed is above minPower + 10, and is stopped
        // otherwise. Example: with minPower 260, speed 280 drops to 270, and the next bounce stops
        // it.
        if (reflect & dice.speed > activity.minPower + 10) {
            // 速度会逐步降低下来
            dice.speed -= 10;
        } else {
            // 最后，会停下来啊
            if (reflect & dice.speed <= activity.minPower + 10) {
                dice.stopped = true;
            }
        }
    }

    /**
     * 由于每次创建骰子时的偏移量都是一样的，所以封装了一步
     */
    public static Dice[] createDice(DiceGameActivity activity) {
        // boardBounds must be set through setBoardBounds first. Example: right 720, top 100 and
        // bottom 900 put the dice at (300, 140), (120, 260) and (480, 260).
        Dice[] dice = new Dice[3];
        for (int i = 0; i < dice.length; i++) {

            dice[i] = new Dice(activity);
            dice[i].position = new RectF();
            RectF bounds = dice[i].position;
            switch (i) {
                case 0:
                    bounds.left = activity.boardBounds.right / 2 - 60f;
                    bounds.top = activity.boardBounds.top + (activity.boardBounds.bottom
                        - activity.boardBounds.top) * 0.05f;
                    break;
                case 1:
                    bounds.left = activity.boardBounds.right /  4 - 60f;
                    bounds.top = activity.boardBounds.top + (activity.boardBounds.bottom
                        - activity.boardBounds.top) * 0.2f;
                    break;
                case 2:
                    bounds.left = activity.boardBounds.right / 4 * 3  - 60f;
                    bounds.top = activity.boardBounds.top + (activity.boardBounds.bottom
                        - activity.boardBounds.top) * 0.2f;
                    break;
                default:
                    break;
            }
            // 记录初始位置
            dice[i].previousPosition = new RectF(dice[i].position);
        }
        return dice;
    }
}
