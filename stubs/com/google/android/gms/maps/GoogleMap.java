package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' GoogleMap (the Maps SDK is not served here). It draws nothing. It keeps
 * its camera, and when a camera update really moves it, it calls the camera-move-started listener
 * and then the camera-idle listener later on the main thread, as a map does after an animation.
 */
public final class GoogleMap {

	/** onCameraMoveStarted's reason for a move the code asked for. */
	private static final int REASON_DEVELOPER_ANIMATION = 3;

	public interface OnCameraMoveStartedListener {
		void onCameraMoveStarted(int reason);
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
	private float minZoom;
	private boolean movePending;
	private final UiSettings uiSettings = new UiSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnCameraMoveStartedListener moveStartedListener;
	private OnCameraIdleListener idleListener;

	GoogleMap() {
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		move(update.target, update.zoom == null ? camera.zoom : update.zoom);
	}

	/**
	 * Ends where moveCamera would.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * The camera never zooms out past it.
	 */
	public void setMinZoomPreference(float zoom) {
		minZoom = zoom;
		move(camera.target, camera.zoom);
	}

	/**
	 * Nothing is drawn here.
	 */
	public void setBuildingsEnabled(boolean enabled) {
	}

	/**
	 * Nothing is drawn, so any style is accepted.
	 */
	public boolean setMapStyle(MapStyleOptions style) {
		return true;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options.getPosition());
	}

	public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
		moveStartedListener = listener;
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener) {
		idleListener = listener;
	}

	/**
	 * Nothing is drawn, so nothing is clicked.
	 */
	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	private void move(LatLng target, float zoom) {
		zoom = Math.max(zoom, minZoom);
		// Differences below 1e-9 degrees (a tenth of a millimetre) are rounding noise and do not
		// move the camera; otherwise re-snapping onto the same street would never settle.
		if (Math.abs(target.latitude - camera.target.latitude) < 1e-9
				&& Math.abs(target.longitude - camera.target.longitude) < 1e-9 && zoom == camera.zoom) {
			return;
		}
		camera = new CameraPosition(target, zoom);
		if (movePending) {
			return;
		}
		movePending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				movePending = false;
				if (moveStartedListener != null) {
					moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
				}
				if (idleListener != null) {
					idleListener.onCameraIdle();
				}
			}
		});
	}
}
