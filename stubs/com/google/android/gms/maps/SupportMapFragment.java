package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' SupportMapFragment (the Maps SDK is not served here). Its view is a
 * plain, empty View: no map is drawn. It owns one {@link GoogleMap}, handed to every callback once
 * the view exists.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;
	private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pending);
		pending.clear();
		for (OnMapReadyCallback callback : callbacks) {
			callback.onMapReady(map());
		}
	}

	/**
	 * Calls back at once when the view exists, otherwise as soon as it is created.
	 */
	public void getMapAsync(OnMapReadyCallback callback) {
		if (getView() != null) {
			callback.onMapReady(map());
		} else {
			pending.add(callback);
		}
	}

	private GoogleMap map() {
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
