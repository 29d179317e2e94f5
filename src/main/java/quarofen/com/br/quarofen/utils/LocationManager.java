package quarofen.com.br.quarofen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

/**
 * The device's position through Android's location service. requestCurrentLocation reports the
 * last known fix at once, if there is one, then asks every enabled provider for a single fresh fix;
 * so a caller may get onLocationFound twice. With no fix at all within TIMEOUT_MS (or no enabled
 * provider, or no permission) it gets onLocationUnavailable. Callbacks run on the main thread. Each
 * fix is kept in "Preferences" for getCachedLatLng.
 */
public class LocationManager {

	private static final long TIMEOUT_MS = 20000;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnCurrentLocation callback;
	private boolean found;

	public interface OnCurrentLocation {
		void onLocationFound(LatLng latLng);

		void onLocationUnavailable();
	}

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			OnCurrentLocation current = callback;
			reset();
			deliver(current, location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			OnCurrentLocation current = callback;
			boolean hadFix = found;
			reset();
			if (current != null && !hadFix) {
				current.onLocationUnavailable();
			}
		}
	};

	public LocationManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public void requestCurrentLocation(OnCurrentLocation onCurrentLocation) {
		reset();
		callback = onCurrentLocation;
		android.location.LocationManager service =
				(android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		boolean requested = false;
		if (service != null) {
			for (String provider : service.getProviders(true)) {
				try {
					Location location = service.getLastKnownLocation(provider);
					if (location != null && (last == null || location.getTime() > last.getTime())) {
						last = location;
					}
					if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
						service.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
						requested = true;
					}
				} catch (SecurityException e) {
					Log.w("LocationManager", "No permission for " + provider, e);
				}
			}
		}
		if (last != null) {
			deliver(onCurrentLocation, last);
		}
		if (requested) {
			handler.postDelayed(timeout, TIMEOUT_MS);
		} else {
			reset();
			if (last == null) {
				onCurrentLocation.onLocationUnavailable();
			}
		}
	}

	/**
	 * Stops any pending request; its callback is not called again. Safe when nothing is pending.
	 */
	public void reset() {
		handler.removeCallbacks(timeout);
		android.location.LocationManager service =
				(android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (service != null) {
			service.removeUpdates(listener);
		}
		callback = null;
		found = false;
	}

	/**
	 * The last fix this class reported, or null when there has been none.
	 */
	public static LatLng getCachedLatLng(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		String latitude = prefs.getString("cachedLatitude", null);
		String longitude = prefs.getString("cachedLongitude", null);
		if (latitude == null || longitude == null) {
			return null;
		}
		return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
	}

	private void deliver(OnCurrentLocation onCurrentLocation, Location location) {
		found = true;
		context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
				.putString("cachedLatitude", String.valueOf(location.getLatitude()))
				.putString("cachedLongitude", String.valueOf(location.getLongitude()))
				.apply();
		if (onCurrentLocation != null) {
			onCurrentLocation.onLocationFound(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}
}
