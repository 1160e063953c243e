package com.welrenor.shakedatapp;

/**
 * Receives accelerometer readings on each change, and a separate call with a force value when a
 * shake is detected.
 */
public interface AccelerometerListener {
	
	// callback to lisen for change in acceleration
	public void onAccelerationChanged(float x, float y, float z);
	
	// callback when device is shaken
	public void onShake(float force);
}
