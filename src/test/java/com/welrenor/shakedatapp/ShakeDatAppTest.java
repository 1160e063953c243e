/*
 * Robolectric tests of the app's screens, run against a local places server that startPlaces
 * launches once and points Coffee.placesUrl at. The open helper supplies a location and builds
 * Coffee with colour and type extras. It then starts the lookup itself and polls the main looper
 * until the background fetch has written a place name. Other tests cover the launcher route from
 * Home, Home's double-back exit, shake paging and the offline redirect.
 */
package com.welrenor.shakedatapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.location.*;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShakeDatAppTest {
	Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startPlaces() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the bound address. The
		// static URL must be set before any Coffee is built.
		Coffee.placesUrl = "http://127.0.0.1:" + places.PlacesServer.start(0).getAddress().getPort() + "/maps/api/place/nearbysearch/json";
	}

	@Test
	public void launcherOpensHomeAndCategoryOpensCoffee() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
		home.findViewById(R.id.textView12).performClick();
		Intent coffee = shadowOf(home).getNextStartedActivity();
		assertEquals(Coffee.class.getName(), coffee.getComponent().getClassName());
		assertEquals("yellow bank|atm", coffee.getStringExtra("color") + " " + coffee.getStringExtra("placeType"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		Home home = Robolectric.setupActivity(Home.class);
		home.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// Waits out the two-second window, so the next press counts as a first press and does not
		// finish.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	Coffee open(String placeType) throws Exception {
		// A fresh Location has latitude and longitude 0, and these are the coordinates sent to the
		// server.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location("gps"));
		Coffee coffee = Robolectric.buildActivity(Coffee.class, new Intent().putExtra("color", "green").putExtra("placeType", placeType)).setup().get();
		// Calls the result handler directly to start the lookup.
		coffee.onRequestPermissionsResult(0, null, null);
		// Waits up to 200 × 25 ms, or 5 s, idling the looper so that onPostExecute can run.
		for (int i = 0; i < 200 && coffee.placeName.length() == 0; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		return coffee;
	}

	@Test
	public void coffeeShowsNearestPlaceOfAnyTypeOrSaysWhyNot() throws Exception {
		Coffee coffee = open("church|place_of_worship|synagogue");
		assertEquals(Color.GREEN, ((ColorDrawable) coffee.getWindow().getDecorView().getBackground()).getColor());
		assertEquals("Synagogue 20 Elm Road", coffee.placeName.getText() + " " + coffee.addressHere.getText());
		// No entry matches "gym", so the server answers with empty results.
		assertEquals("No place found", open("gym").placeName.getText().toString());
	}

	@Test
	public void strongShakeShowsNextPlaceOncePerSecond() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added so that getDefaultSensor finds it and the manager registers.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Coffee coffee = open("bank|atm");
		String shown = "";
		// 9.8 is about 1 g, so the first place, ATM, stays. 40 is about 4.1 g, a shake, so Bank
		// shows. The repeat falls in the same second and is ignored. -1 idles one second. The last
		// 40 wraps back to ATM.
		for (float z : new float[] { 9.8f, 40, 40, -1, 40 }) {
			if (z < 0)
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			else
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, z }).build());
			shown += coffee.placeName.getText() + ";";
		}
		assertEquals("ATM;Bank;Bank;Bank;ATM;", shown);
	}

	@Test
	public void noNetworkOpensOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Coffee coffee = Robolectric.setupActivity(Coffee.class);
		assertEquals(Offline.class.getName(), shadowOf(coffee).getNextStartedActivity().getComponent().getClassName());
		assertTrue(coffee.isFinishing());
	}
}
