/*
 * Turns accelerometer events into shake callbacks. The constructor registers this object with the
 * system sensor service. Each sample that arrives more than 100 ms after the last kept one is
 * compared with that sample, and a large enough change counts as a strong move; the third strong
 * move in a burst calls the OnShakeListener. The counters and the last sample live in fields
 * shared across events, and pause and resume unregister and re-register this same object.
 */
package anim.dqh.tvw.gameScreen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects shakes of the device with the accelerometer: a shake is a few strong, quick moves
 * (over FORCE_THRESHOLD) within SHAKE_DURATION. Listening starts at construction and follows
 * pause / resume.
 */
public class ShakeListener implements SensorEventListener {
    private static final int FORCE_THRESHOLD = 350;
    private static final int TIME_THRESHOLD = 100;
    private static final int SHAKE_TIMEOUT = 500;
    private static final int SHAKE_DURATION = 1000;
    private static final int SHAKE_COUNT = 3;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener shakeListener;
    private float lastX = -1.0f;
    private float lastY = -1.0f;
    private float lastZ = -1.0f;
    private long lastTime;
    private int shakeCount;
    private long lastShake;
    private long lastForce;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        resume();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        shakeListener = listener;
    }

    public void resume() {
        if (sensorManager == null) return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        long now = System.currentTimeMillis();
        // A gap of more than 500 ms since the last strong move starts a new burst from zero.
        if ((now - lastForce) > SHAKE_TIMEOUT) {
            shakeCount = 0;
        }
        // Samples closer than 100 ms to the last kept one are skipped entirely, without updating
        // the stored sample or time.
        if ((now - lastTime) > TIME_THRESHOLD) {
            long diff = now - lastTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The sum of the three axes is compared with the last sample's sum and scaled by the
            // elapsed milliseconds: a change of 4 over 110 ms gives 4 / 110 * 10000, about 364,
            // which passes 350. On the first event lastTime is 0, so diff is the whole clock
            // reading and the speed is near zero.
            float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diff * 10000;
            if (speed > FORCE_THRESHOLD) {
                // The third strong move fires the callback, but not within 1000 ms of the last
                // shake; while blocked, the count is not reset and keeps rising as long as strong
                // moves keep coming.
                if ((++shakeCount >= SHAKE_COUNT) && (now - lastShake > SHAKE_DURATION)) {
                    lastShake = now;
                    shakeCount = 0;
                    if (shakeListener != null) {
                        shakeListener.onShake();
                    }
                }
                lastForce = now;
            }
            lastTime = now;
            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }
}
