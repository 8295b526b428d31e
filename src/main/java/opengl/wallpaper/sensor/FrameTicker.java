package opengl.wallpaper.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Tilt source for the parallax wallpapers. It reads the rotation-vector sensor and hands the
 * listener, at most ratePerSecond times a second, the orientation angles in radians in
 * SensorManager.getOrientation order (azimuth, pitch, roll). The angles are measured from the
 * attitude the device had when start() was called, and that reference slowly follows the device
 * so a phone held still drifts back to the centre.
 */
public class FrameTicker implements SensorEventListener {

    public interface SensorListener {
        void onSensorChanged(float[] values);
    }

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final SensorListener listener;
    public final long frameMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    public final float[] reference = new float[3];
    public final float[] values = new float[3];
    public boolean running;
    public boolean hasReference;
    public boolean hasNewValues;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (hasNewValues) {
                hasNewValues = false;
                listener.onSensorChanged(values.clone());
            }
            handler.postDelayed(this, frameMillis);
        }
    };

    public FrameTicker(Context context, SensorListener listener, int ratePerSecond) {
        this.listener = listener;
        this.frameMillis = Math.max(1, 1000 / Math.max(1, ratePerSecond));
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor found = null;
        if (sensorManager != null) {
            found = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (found == null) {
                found = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            }
        }
        this.sensor = found;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        hasReference = false;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        handler.post(tick);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
        handler.removeCallbacks(tick);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        for (int i = 0; i < 3; i++) {
            if (!hasReference) {
                reference[i] = orientation[i];
            }
            float delta = wrap(orientation[i] - reference[i]);
            values[i] = delta;
            reference[i] = wrap(reference[i] + delta * 0.01f);
        }
        hasReference = true;
        hasNewValues = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Brings an angle difference into -PI..PI, so a roll passing +-180 degrees does not jump. */
    public static float wrap(float angle) {
        while (angle > Math.PI) {
            angle -= (float) (2 * Math.PI);
        }
        while (angle < -Math.PI) {
            angle += (float) (2 * Math.PI);
        }
        return angle;
    }
}
