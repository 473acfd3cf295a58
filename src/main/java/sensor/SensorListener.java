package sensor;

/**
 * Receives the device tilt from SensorHelper.
 */
public interface SensorListener {
    /**
     * angles are the rotation since the helper started, in radians: [0] about z, [1] about x
     * (pitch), [2] about y (roll).
     */
    void onTilt(float[] angles);
}
