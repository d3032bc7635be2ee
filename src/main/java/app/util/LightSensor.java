/*
 * Relays ambient light readings through one shared instance: start registers with the system
 * sensor service, stop unregisters, and each reading in between goes to the listener set at that
 * moment.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mier.common.app.App;

/**
 * The device's light sensor: while started, each reading (lux) goes to the listener.
 */
public final class LightSensor implements SensorEventListener {
    private static final LightSensor INSTANCE = new LightSensor();
    /**
     * A single slot: setting a new listener replaces the old one, and with null the readings are
     * dropped.
     */
    private Listener listener;

    public interface Listener {
        void onLight(float lux);
    }

    private LightSensor() {
    }

    public static LightSensor getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        SensorManager manager = manager();
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // On a device without a light sensor nothing is registered and the listener is never
        // called.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        manager().unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            // The first value of a light sensor event is the illuminance in lux.
            listener.onLight(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager manager() {
        return (SensorManager) App.getContext().getSystemService(Context.SENSOR_SERVICE);
    }
}
