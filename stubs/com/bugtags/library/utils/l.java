// Stand-in for the bug-report library's shake detector used by BugtagsService: listens to the
// accelerometer and calls hearShake() when the device is shaken (3 strong readings within 0.5 s).
package com.bugtags.library.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class l implements SensorEventListener {

    public interface a_2 {
        void hearShake();
    }

    private static final float THRESHOLD = 13f;

    private final a_2 listener;
    private SensorManager sensorManager;
    private long firstTime;
    private int count;

    public l(a_2 listener) {
        this.listener = listener;
    }

    /** Start listening. */
    public boolean a(SensorManager sensorManager) {
        if (this.sensorManager != null) {
            return true;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stop listening. */
    public void a() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (Math.sqrt(x * x + y * y + z * z) < THRESHOLD) {
            return;
        }
        long now = event.timestamp / 1000000L;
        if (count == 0 || now - firstTime > 500) {
            firstTime = now;
            count = 0;
        }
        if (++count >= 3) {
            count = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
