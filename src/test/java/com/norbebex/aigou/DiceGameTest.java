/*
 * Drives the dice game with a shadow accelerometer. The game's surface callbacks are handed in by
 * hand, as the system would call them. Two sensor events follow: an x reading of 10 leaves the
 * dice still, and 20 starts a roll. Once the roll ends, every die must be stopped and resting
 * inside the surface, and the first die must have moved.
 */
package com.norbebex.aigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceView;

import com.norbebex.aigou.activitys.DiceGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.Dice;

@RunWith(RobolectricTestRunner.class)
public class DiceGameTest {

    /** J17: a weak shake does nothing; a strong one rolls the three dice, which bounce and stop. */
    @Test
    public void shakeRollsThreeDiceUntilTheyStop() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the activity is built, so the sensor is there when the game looks for one.
        shadowOf(sensors).addSensor(accelerometer);
        final DiceGameActivity game = Robolectric.buildActivity(DiceGameActivity.class).setup().get();
        // the device has no real surface: the game gets the callback as the system would give it
        SurfaceView surface = (SurfaceView) game.findViewById(R.id.dicegame_surface);
        game.surfaceCreated(surface.getHolder());
        // Waits up to 3 seconds for the three dice to exist and be at rest.
        TestDevice.waitFor(() -> DiceGameActivity.getDice(game) != null && !DiceGameActivity.isRolled(game), 3000);
        Dice[] dice = DiceGameActivity.getDice(game);
        assertEquals(3, dice.length);
        // The first die's start edge, used later to show it moved.
        float startX = dice[0].position.left;

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {10f, 3f, 9f}).build());
        // An x reading of 10 with y 3 and z 9 is too weak to roll.
        assertFalse(DiceGameActivity.isRolled(game));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {20f, 3f, 9f}).build());
        // An x reading of 20 rolls at once, without waiting.
        assertTrue(DiceGameActivity.isRolled(game));

        TestDevice.waitFor(() -> !DiceGameActivity.isRolled(game), 10000);
        for (Dice d : dice) {
            assertTrue(d.stopped);
            assertEquals(1, d.faceType);
            // left plus 121 and top plus 121 must stay within the surface's width and height.
            assertTrue(d.position.left >= 0 && d.position.left + 121 <= surface.getWidth());
            assertTrue(d.position.top >= 0 && d.position.top + 121 <= surface.getHeight());
        }
        assertNotEquals(startX, dice[0].position.left, 0f);
        // Hands the same holder to the destroy callback to end the game's drawing.
        game.surfaceDestroyed(surface.getHolder());
    }
}
