/*
 * Shows nearby places of the type passed in the "placeType" extra, on a background taken from the
 * "color" extra, and a shake moves to the next place. With no active network it opens Offline and
 * finishes before any layout is set. Otherwise it asks for location, and the permission result
 * starts the whole lookup. That lookup takes a last known position, builds a nearby-search URL,
 * fetches the JSON on a background thread and shows the first result. Shakes then step through the
 * shared results array, and current records which entry is on screen.
 */
package com.welrenor.shakedatapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Shows the nearest place of the types that Home sends, on its colour; a shake shows the next.
 */
public class Coffee extends Activity implements AccelerometerListener {
	// tests point it at the stand-in
	static String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
	TextView placeName, addressHere;
	/**
	 * Starts empty, so a shake that arrives before any answer finds length 0 and is ignored.
	 */
	JSONArray results = new JSONArray();
	int current;
	AccelerometerManager accelerometerManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the offline check, so the field is set whichever way onCreate ends.
		accelerometerManager = new AccelerometerManager(this, this);
		if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
			startActivity(new Intent(this, Offline.class));
			finish();
			return;
		}
		setContentView(R.layout.coffee);
		// Color.parseColor takes names like "green" as well as "#RRGGBB" strings.
		getWindow().getDecorView().setBackgroundColor(Color.parseColor(getIntent().getStringExtra("color")));
		placeName = findViewById(R.id.placeName);
		addressHere = findViewById(R.id.addressHere);
		requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 0);
	}
	
	// comes at once when the permission is already granted
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = null;
		try {
			// Stops asking once a provider has given a location, so the first enabled provider
			// with a last fix wins.
			for (String provider : locationManager.getProviders(true))
				if (location == null)
					location = locationManager.getLastKnownLocation(provider);
		} catch (SecurityException denied) {
		}
		// A denied permission throws SecurityException above, which also leaves location null and
		// ends here.
		if (location == null) {
			placeName.setText("No location");
			return;
		}
		// For location 1.5,2.5 and placeType "bank|atm" the query is
		// ?location=1.5,2.5&rankby=distance&types=bank%7Catm&key=..., since URLEncoder turns the
		// bar into %7C.
		new AsyncTask<String, Void, JSONArray>() {
			@Override
			protected JSONArray doInBackground(String... url) {
				try {
					// The "\\A" delimiter makes Scanner return the whole response as one token.
					return new JSONObject(new Scanner(new URL(url[0]).openStream()).useDelimiter("\\A").next()).getJSONArray("results");
				} catch (Exception e) {
					// Any failure, such as network, bad JSON or no "results" key, becomes null and
					// shows "No answer".
					return null;
				}
			}
			
			@Override
			protected void onPostExecute(JSONArray answer) {
				if (answer == null)
					placeName.setText("No answer");
				else if (answer.length() == 0)
					placeName.setText("No place found");
				else {
					// Replaced only on a non-empty answer, so an index used by show is always in
					// range.
					results = answer;
					show(0);
				}
			}
		}.execute(placesUrl + "?location=" + location.getLatitude() + "," + location.getLongitude() + "&rankby=distance&types="
				+ URLEncoder.encode(getIntent().getStringExtra("placeType")) + "&key=" + Home.GOOGLE_KEY);
	}
	
	void show(int index) {
		current = index;
		placeName.setText(results.optJSONObject(index).optString("name"));
		addressHere.setText(results.optJSONObject(index).optString("vicinity"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		accelerometerManager.startListening();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		accelerometerManager.stopListening();
	}
	
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
	}
	
	// with no results a shake changes nothing
	@Override
	public void onShake(float force) {
		// With 3 results and current 2, (2 + 1) % 3 gives 0, so shakes wrap back to the nearest
		// place.
		if (results.length() > 0)
			show((current + 1) % results.length());
	}
}
