package com.welrenor.shakedatapp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Hands each accelerometer reading to its listener, and a shake past 2.5 g at most once a second.
 */
public class AccelerometerManager implements SensorEventListener {
	SensorManager sensorManager;
	AccelerometerListener listener;
	long nextShake;
	
	public AccelerometerManager(Context context, AccelerometerListener listener) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}
	
	// without an accelerometer the sensor is null and nothing is registered
	public void startListening() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void stopListening() {
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Every reading is passed on, shake or not.
		listener.onAccelerationChanged(x, y, z);
		// Force in g is the magnitude over 9.81 m/s². At rest this is about 1; (0, 0, 40) gives
		// about 4.08.
		float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		// nextShake starts at 0, so the first strong reading counts; further ones within 1000 ms
		// of it are dropped.
		if (force > 2.5f && SystemClock.uptimeMillis() >= nextShake) {
			nextShake = SystemClock.uptimeMillis() + 1000;
			listener.onShake(force);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
