/*
 * Shows a fixed screen from the offline layout and has no other behaviour.
 */
package com.welrenor.shakedatapp;

import android.app.Activity;
import android.os.Bundle;

public class Offline extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.offline);
	}
}
