/*
 * Builds the home screen as a grid of category labels, each of which opens the Coffee activity to
 * search for one kind of place. Every click listener creates a fresh Intent carrying two string
 * extras, "color" and "placeType", so Coffee learns both the colour and the place types from the
 * label that was tapped. The back button is guarded so that the app exits only when BACK is
 * pressed twice within two seconds, using a flag that a delayed task clears.
 */
package com.welrenor.shakedatapp;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class Home extends Activity {
	TextView home, askAnother, getMeThere;
	ImageView image;
	
	private GoogleMap googleMap;
	private LocationManager locationManager;
	
	static final String GOOGLE_KEY = "YOUR_GOOGLE_API_KEY";
	
	String photorefKey, latitude, longtitude, city, photoCall, placeType, desLat, desLong;
	TextView cityHere, addressHere, placeName;
	ArrayList venuesList, venuesList2, refList;
	double mapLat, mapLong;
	ArrayAdapter myAdapter;
	ListView myList;
	String myString = "", temp, temp2;
	/**
	 * These three lists, and lat and lng, start empty when the activity is constructed, while
	 * venuesList, venuesList2 and refList stay null until something assigns them.
	 */
	List listTitle = new ArrayList(), listTitle2 = new ArrayList(), addressList = new ArrayList();
	List lat = new ArrayList();
	List lng = new ArrayList();
	static String tester;
	TextView next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The layout must be set before the findViewById calls below; otherwise every lookup
		// returns null and the first setOnClickListener call throws a NullPointerException.
		setContentView(R.layout.layout_home);
		
		// The view ids do not follow the variable names (TextView02 is the drink label, TextView03
		// is coffee), so which label does what is fixed only by the placeType each listener sends.
		TextView drink = findViewById(R.id.TextView02);
		TextView hungry = findViewById(R.id.hungry);
		TextView coffee = findViewById(R.id.TextView03);
		TextView hospital = findViewById(R.id.TextView04);
		TextView gasstation = findViewById(R.id.textView8);
		TextView pharmacies = findViewById(R.id.textView9);
		TextView mall = findViewById(R.id.textView10);
		TextView themeparks = findViewById(R.id.textView11);
		TextView banks = findViewById(R.id.textView12);
		TextView church = findViewById(R.id.textView13);
		TextView pets = findViewById(R.id.textView14);
		TextView carwash = findViewById(R.id.textView15);
		TextView gymers = findViewById(R.id.textView16);
		TextView busstop = findViewById(R.id.textView17);
		 
		
		
		// Every listener below repeats the same pattern with its own extras, so a new category
		// needs both a view in the layout and a listener of its own here.
		drink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "green");
				// One label can ask for several place types joined by a pipe, as here with two, so
				// a single tap covers bars and liquor stores together.
				intent.putExtra("placeType", "bar|liquor_store");
				startActivity(intent);			
			}
		});
		
		hungry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "red");
				// Only drink and hungry use a colour other than yellow:
				// drink is green, hungry is red.
				intent.putExtra("placeType", "food|restaurant");
				startActivity(intent);			
			}
		});
		
		hospital.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "hospital");
				startActivity(intent);			
			}
		});
		
		coffee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "cafe");
				startActivity(intent);			
			}
		});
		
		gasstation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "gas_station");
				startActivity(intent);			
			}
		});
		
		pharmacies.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "pharmacy");
				startActivity(intent);			
			}
		});
		
		mall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "shopping_mall");
				startActivity(intent);			
			}
		});
		
		themeparks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "amusement_park");
				startActivity(intent);			
			}
		});
		
		banks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				// Each pipe-separated part is a Places type, as Coffee passes it on unchanged.
				intent.putExtra("placeType", "bank|atm");
				startActivity(intent);			
			}
		});
		
		church.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				// The widest query on the screen, joining three place types for one label.
				intent.putExtra("placeType", "church|place_of_worship|synagogue");
				startActivity(intent);			
			}
		});
		
		pets.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "pet_store");
				startActivity(intent);			
			}
		});
		
		carwash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "car_wash|car_repair");
				startActivity(intent);			
			}
		});
		
		gymers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "gym");
				startActivity(intent);			
			}
		});
		
		busstop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, Coffee.class);
				intent.putExtra("color", "yellow");
				intent.putExtra("placeType", "bus_station");
				startActivity(intent);			
			}
		});
	}
	
	/**
	 * Shared between onBackPressed and the delayed reset task; both run on the main thread because
	 * the Handler is created there.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		// Only a press that arrives while the flag is still set reaches the default back handling,
		// which closes the activity.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}
		// Worked example: a press at 0 ms sets the flag and a press at 1500 ms exits. If the
		// second press comes at 2500 ms, the reset at 2000 ms has already cleared the flag, so
		// that press counts as a first press again and only shows the toast.
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

		// reset the flag if the second press doesn't come within two seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	} 
}
