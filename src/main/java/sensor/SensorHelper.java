package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tilt sensor of the 4D wallpaper and its preview. While started it reads the rotation vector and
 * reports to the listener how far the device turned since the first reading after start(), so
 * the layers rest centred in whatever position the device is held.
 */
public final class SensorHelper implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final SensorListener listener;

    private final float[] rotationMatrix = new float[9];
    private final float[] angles = new float[3];
    private float[] initialMatrix;
    private boolean started;

    public SensorHelper(Context context, SensorListener listener) {
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = null;
        if (sensorManager != null) {
            rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotation == null) {
                rotation = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            }
        }
        this.sensor = rotation;
    }

    /**
     * Starts listening; the next reading becomes the rest position. A device without a rotation
     * sensor gives no tilt.
     */
    public void start() {
        if (started || sensor == null) {
            return;
        }
        initialMatrix = null;
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (!started) {
            return;
        }
        sensorManager.unregisterListener(this);
        started = false;
    }

    public void register() {
        start();
    }

    public void unregister() {
        stop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        if (initialMatrix == null) {
            initialMatrix = rotationMatrix.clone();
        }
        SensorManager.getAngleChange(angles, rotationMatrix, initialMatrix);
        listener.onTilt(angles.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
