/*
 * Lets the user pick a spot on a Google map by snapping it to the nearest line-shaped zone fetched
 * as GeoJSON, then returns its coordinates to the calling activity. onResume reads a cached
 * location and asks for the map, and onMapReady centres the camera and installs camera listeners.
 * When the camera settles, a move of more than 500 m from the last fetch position calls
 * fetchZones, which rebuilds the GeoJSON layer; a shorter move reuses the current layer. Both
 * paths end in selectNearestZone, which highlights a zone within 20 m, fills the address and time
 * texts and snaps the camera. The select button sends the snapped point, or the camera centre,
 * back as the result.
 */
package quarofen.com.br.quarofen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;

import java.util.List;

import org.json.JSONObject;

import quarofen.com.br.quarofen.ChangeAddressActivity;
import quarofen.com.br.quarofen.service.GeoJsonService;
import quarofen.com.br.quarofen.utils.LocationManager;

public class ChangeAddressFragment extends Fragment implements
		OnMapReadyCallback {
	/**
	 * Null until onMapReady runs; onDestroyView resets it, so a recreated view asks for the map
	 * again.
	 */
	private GoogleMap map;
	ImageView pinCenter;
	TextView txtAddress;
	TextView txtTime;
	Button btnSelect;
	LatLng currentLocation;
	LatLng nearestPoint;
	JSONObject geoJsonData;
	GeoJsonLayer geoJsonLayer;
	ProgressDialog progressDialog;

	/**
	 * minDistance and foundNearest hold the running minimum during one selectNearestZone scan;
	 * foundNearest is cleared at the end of every scan.
	 */
	double minDistance;
	boolean foundNearest;

	/**
	 * Set once a zone has been snapped to and cleared when any camera move starts; while it is
	 * true, camera idle events do nothing.
	 */
	boolean inZone;
	/**
	 * Camera target at the last zone fetch, used to decide whether the camera has moved far enough
	 * to fetch again.
	 */
	LatLng lastCameraTarget;
	/**
	 * Point on the nearest zone's path that was last snapped to; the select button prefers it over
	 * the camera centre.
	 */
	LatLng snapPoint;

	/**
	 * selectedFeature is the feature currently drawn red; nearestFeature is the winner of the
	 * latest scan.
	 */
	GeoJsonFeature selectedFeature;
	GeoJsonFeature nearestFeature;


	/**
	 * Shows the loading dialog and requests the map asynchronously only when no map is attached;
	 * the zone lookups that follow close the dialog.
	 */
	private void loadMap() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (map == null) {
			progressDialog.setMessage("Carregando sua localização...");
			if (!progressDialog.isShowing())
				progressDialog.show();
			// Try to obtain the map from the SupportMapFragment.
			((SupportMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.map)).getMapAsync(ChangeAddressFragment.this);
		}
	}

	public static ChangeAddressFragment newInstance() {
		return new ChangeAddressFragment();
	}

	@Override
	public void onDestroyView() {
		try {
			ButterKnife.unbind(this);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
			// Dropping the map makes the next onResume call getMapAsync again on the new view's
			// SupportMapFragment.
			map = null;
		} catch (Throwable t) {
			Log.e("OtherListFragment", "Error dstroying ParkMain", t);
		}

		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.fragment_changeaddress,
				container, false);
		ButterKnife.bind(this, view);

		((ChangeAddressActivity) getActivity())
				.updateTitle("Estacionar Veículo");
		// The user cannot dismiss this dialog; fetchZones, selectNearestZone and onDestroyView
		// close it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				
				// Prefers the last snapped point; if there is none yet, it falls back to the
				// current camera centre.
				if (snapPoint != null) {
					returnIntent.putExtra("newPlaceLatitude", snapPoint.latitude);
					returnIntent.putExtra("newPlaceLongitude", snapPoint.longitude);
				} else {
					LatLng loc = map.getCameraPosition().target;
					returnIntent.putExtra("newPlaceLatitude", loc.latitude);
					returnIntent.putExtra("newPlaceLongitude", loc.longitude);
				}
				// The coordinates go back as double extras named newPlaceLatitude and
				// newPlaceLongitude.
				getActivity().setResult(Activity.RESULT_OK, returnIntent);
				getActivity().finish();
			}
		});

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Read before loadMap so onMapReady can centre on it; a null cache leads to the fixed
		// fallback position there.
		currentLocation = LocationManager.getCachedLatLng(getContext());
		loadMap();
	}

	/**
	 * Requests zones around pos with the stored token. Without a stored e-mail nothing is
	 * requested and the dialog is left as it is. A missing or empty features array, a parse
	 * failure or a service error sets the address text to the no-zone message and dismisses the
	 * dialog. Otherwise the response replaces geoJsonData, the layer is rebuilt and the nearest
	 * zone is selected.
	 */
	public void fetchZones(final LatLng pos) {
		SharedPreferences sharedPreferences = getActivity().getApplicationContext()
				.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		final String userEmail = sharedPreferences.getString("userEmail", "");
		final String token = sharedPreferences.getString("token", "");

		if (!userEmail.equals("")) {

			if (progressDialog != null) {
				progressDialog.setMessage("Buscando zonas de estacionamento...");
				if (!progressDialog.isShowing())
					progressDialog.show();
			}

			GeoJsonService.fetchGeoJson(String.valueOf(pos.latitude),
					String.valueOf(pos.longitude), token, new GeoJsonService.GeoJsonCallback() {

						@Override
						public void onSuccess(final String json) {

							try {
								JSONObject js = new JSONObject(json);

								if (!js.has("features")
										|| js.getJSONArray("features").length() <= 0) {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}

									txtAddress
											.setText("Nenhuma zona selecionada");
									txtTime.setText("");

									return;
								}

								// Stored before refreshLayer, which builds the new layer from this
								// field.
								geoJsonData = js;

								refreshLayer();
								selectNearestZone(pos);
							} catch (Throwable t1) {
								t1.printStackTrace();
								// Once the view is destroyed, unbind has nulled the text fields,
								// so these calls can throw; the empty catch swallows that.
								try {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}

									txtAddress
											.setText("Nenhuma zona selecionada");
									txtTime.setText("");
								} catch (Throwable t) {
								}
							}
						}

						@Override
						public void onError() {

							try {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}

								txtAddress.setText("Nenhuma zona selecionada");
								txtTime.setText("");
							} catch (Throwable e) {
							}
						}
					});
		}
	}

	/**
	 * Scans each feature of the current layer for the smallest distance from pos to the straight
	 * line between the first and last coordinates of its path; a MultiLineString uses only its
	 * first line. The winner's path is then searched segment by segment for the exact nearest
	 * point. The zone is selected only when that point lies less than 20 m from pos. Requires
	 * geoJsonLayer to be set.
	 */
	public void selectNearestZone(LatLng pos) {

		List<LatLng> nearestPath = null;
		for (GeoJsonFeature feature : geoJsonLayer.getFeatures()) {
			List<LatLng> path = null;
			if (feature.getGeometry() instanceof GeoJsonLineString) {
				path = ((GeoJsonLineString) feature.getGeometry()).getCoordinates();
			} else if (feature.getGeometry() instanceof GeoJsonMultiLineString) {
				path = ((GeoJsonMultiLineString) feature
						.getGeometry()).getLineStrings().get(0).getCoordinates();
			}

			double distance = PolyUtil
					.distanceToLine(pos, path.get(0), path.get(path.size() - 1));

			// foundNearest shows that minDistance holds a real value. The first feature seeds it,
			// and later features replace it only when strictly closer, so a tie keeps the earlier
			// feature.
			if (foundNearest) {
				if (distance < minDistance) {
					minDistance = distance;
					nearestFeature = feature;
					nearestPoint = path.get(0);
					nearestPath = path;
				}
			} else {
				foundNearest = true;
				minDistance = distance;
				nearestFeature = feature;
				nearestPoint = path.get(0);
				nearestPath = path;
			}

		}

		// Unselect the old zone (put back to normal)
		if (selectedFeature != null) {
			// The previous selection goes back to the default blue style at width 6 before the new
			// distance is checked, so it does not stay red when pos is out of range.
			GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
			lineStringStyle.setWidth(6);
			lineStringStyle.setColor(Color.BLUE);

			selectedFeature.setLineStringStyle(lineStringStyle);
		}

		LatLng nearest = nearestPointOnPath(pos, nearestPath);

		Location l1 = new Location("");
		l1.setLatitude(nearest.latitude);
		l1.setLongitude(nearest.longitude);

		Location l2 = new Location("");
		l2.setLatitude(pos.latitude);
		l2.setLongitude(pos.longitude);

		// Meters between pos and its projection onto the nearest path, measured with
		// Location.distanceTo.
		float distance = l1.distanceTo(l2);
		Log.i("ChangeAddressFragment", "Distance: " + distance
				+ " meters to nearest Point  / Minor: " + minDistance);

		// Example: a projection 12 m away selects the zone and snaps to it; at 35 m inZone is
		// cleared, the old zone stays blue and the texts keep their last values.
		if (distance < 20.0f) {

			// Select the new one if it is close enough
			GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
			lineStringStyle.setWidth(6);
			lineStringStyle.setColor(Color.RED);

			selectedFeature = nearestFeature;
			if (selectedFeature != null) {
				selectedFeature.setLineStringStyle(lineStringStyle);

				// Property l fills the address text. The time text takes the first of aH, cH or fH
				// that is present, each paired with its aCAD, cCAD or fCAD value passed through
				// ParkNormalFragment.formatDuration; if none is present, it shows a fixed notice
				// to check the signs.
				if (selectedFeature.hasProperty("l")) {
					txtAddress.setText(selectedFeature.getProperty("l"));
				}

				if (selectedFeature.hasProperty("aH")) {
					txtTime.setText(Html.fromHtml("<b>Horário: </b>"
							+ selectedFeature.getProperty("aH") + " <b>Cartão: </b>"
							+ ParkNormalFragment.formatDuration(selectedFeature
							.getProperty("aCAD"))));
				} else if (selectedFeature.hasProperty("cH")) {
					txtTime.setText(Html.fromHtml("<b>Horário Caminhão: </b>"
							+ selectedFeature.getProperty("cH") + " <b>Cartão: </b>"
							+ ParkNormalFragment.formatDuration(selectedFeature
							.getProperty("cCAD"))));
				} else if (selectedFeature.hasProperty("fH")) {
					txtTime.setText(Html.fromHtml("<b>Horário Fretado: </b>"
							+ selectedFeature.getProperty("fH") + " <b>Cartão: </b>"
							+ ParkNormalFragment.formatDuration(selectedFeature
							.getProperty("fCAD"))));
				} else {
					txtTime.setText(Html
							.fromHtml("<b>Horário: </b> Consulte a sinalização"));
				}

			}

			snapPoint = nearestPointOnPath(pos, nearestPath);
			// The camera keeps its zoom when it is already closer than 17; for example 15 becomes
			// 17 and 18 stays 18.
			float zoom = map.getCameraPosition().zoom;
			if (zoom < 17f) {
				zoom = 17f;
			}
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(snapPoint,
					zoom);
			map.animateCamera(update);

			// Marks the camera as resting on a zone; the idle listener skips lookups until a new
			// camera move clears this flag.
			inZone = true;

		} else {
			inZone = false;
		}

		// Reset so the next scan seeds minDistance from its own first feature instead of comparing
		// against this scan's minimum.
		foundNearest = false;

		// Ends the loading dialog shown by loadMap or fetchZones.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Repeat callbacks are ignored while a map is held, so the listeners and the first camera
		// move are set up once per map.
		if (this.map != null) {
			return;
		}

		Log.i("map", "onmapready");

		this.map = googleMap;
		try {
			this.map.setBuildingsEnabled(false);
			// A false result from setMapStyle is only logged, and a thrown error is caught below,
			// so map setup goes on either way.
			boolean success = map.setMapStyle(
					MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.style_json));

			if (!success) {
				Log.e("ChangeAddress", "No Succcess Creating Map");
			}
		} catch (Throwable t) {
			Log.e("Change Address", "Error", t);
		}

		// Zoom 17 centres on the cached location; without one, the fixed fallback coordinates are
		// shown at the wider zoom 13.
		int zoom = 17;
		if (currentLocation == null) {
			currentLocation = new LatLng(-23.6823494, -46.7353818);
			zoom = 13;
		}
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(currentLocation,
				zoom);

		map.animateCamera(update);
		foundNearest = false;

		map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

			@Override
			public void onCameraMoveStarted(int reason) {
				// The reason is ignored, so any camera move, by gesture or animation, clears
				// inZone and lets the next idle event look again.
				inZone = false;
			}
		});

		map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

			@Override
			public void onCameraIdle() {

				if (!inZone) {
					// With no earlier fetch position, hasMoved stays true, so the first idle event
					// always fetches.
					boolean hasMoved = true;

					LatLng pos = map.getCameraPosition().target;
					if (lastCameraTarget != null) {
						Location l1 = new Location("");
						l1.setLatitude(lastCameraTarget.latitude);
						l1.setLongitude(lastCameraTarget.longitude);

						Location l2 = new Location("");
						l2.setLatitude(pos.latitude);
						l2.setLongitude(pos.longitude);
						float distance = l2.distanceTo(l1);
						// Example: an idle 300 m from the last fetch selects again within the
						// cached layer; at 800 m it fetches new zones and pos becomes the new
						// reference.
						hasMoved = distance > 500f;
					}

					if (hasMoved) {
						lastCameraTarget = pos;
						fetchZones(pos);
					} else {
						// Before any fetch has succeeded there is no layer to search, so a short
						// move does nothing.
						if (geoJsonLayer != null) {
							selectNearestZone(pos);
						}
					}

				}
			}

		});

	}

	/**
	 * A null point or path returns p unchanged, and so does an empty path. Every segment of the open
	 * line is tried; there is no closing one from the last point back to the first. A single-point
	 * path yields that point.
	 */
	private LatLng nearestPointOnPath(LatLng p, List<LatLng> path) {
		if (p == null || path == null) {
			return p;
		}
		LatLng result = p;
		double minDist = -1;

		for (int i = 0; i < path.size(); i++) {
			LatLng a = path.get(i);
			int index = i + 1;
			// The last point pairs with itself, so no segment closes the line.
			if (index >= path.size()) {
				index = i;
			}
			LatLng b = path.get(index);
			double d = PolyUtil.distanceToLine(p, a, b);
			// -1 marks that no segment has been measured yet; distances are never negative, so it
			// cannot clash with a real value. Only a strictly shorter segment replaces the result,
			// so the earlier of two equal segments wins.
			if (minDist == -1 || d < minDist) {
				minDist = d;
				result = projectOntoSegment(p, a, b);

			}
		}

		return result;
	}

	/**
	 * Projects p onto segment ab, treating latitude and longitude as flat x and y, and clamps the
	 * result to the ends. Equal ends return a at once, which keeps lengthSquared from being zero.
	 * The ratio d is computed in radians, but as a ratio it applies unchanged to the degree
	 * values. Example: a=(0,0), b=(0,2), p=(1,1) gives a dot product of 2 and a squared length of
	 * 4 in degree units, so d=0.5 and the result is (0,1).
	 */
	private LatLng projectOntoSegment(final LatLng p, final LatLng a,
			final LatLng b) {
		// Don't project if start == end
		if (a.equals(b))
			return a;

		double pLat = Math.toRadians(p.latitude);
		double pLng = Math.toRadians(p.longitude);
		double aLat = Math.toRadians(a.latitude); // A
		double aLng = Math.toRadians(a.longitude);
		double bLat = Math.toRadians(b.latitude); // B
		double bLng = Math.toRadians(b.longitude);

		double dotProduct = (pLat - aLat) * (bLat - aLat) + (pLng - aLng)
				* (bLng - aLng);
		double lengthSquared = (bLat - aLat) * (bLat - aLat) + (bLng - aLng)
				* (bLng - aLng);
		double d = dotProduct / lengthSquared;

		// If point is less than start of segment, don't project
		if (d <= 0) {
			return a;
		}

		// If point is greater than end of segment, don't project
		if (d >= 1) {
			return b;
		}

		// Project the point
		return new LatLng(a.latitude + d * (b.latitude - a.latitude),
				a.longitude + d * (b.longitude - a.longitude));
	}

	/**
	 * Removes the old layer from the map before building the new one from geoJsonData, so old
	 * zones do not stay drawn; setupLayer then styles the new layer, adds it to the map and
	 * attaches the click listener.
	 */
	private void refreshLayer() {
		if (geoJsonLayer != null) {
			geoJsonLayer.removeLayerFromMap();
		}

		geoJsonLayer = new GeoJsonLayer(map, geoJsonData);

		// Now that the Layer has been created, we can use it!
		setupLayer(geoJsonLayer);
	}

	/**
	 * One blue style at width 6 is shared by every feature; selection gives the chosen feature a
	 * fresh style object instead of editing this one.
	 */
	private void styleLayer(GeoJsonLayer layer) {
		GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
		lineStringStyle.setWidth(6);
		lineStringStyle.setColor(Color.BLUE);

		for (GeoJsonFeature feature : layer.getFeatures()) {
			feature.setLineStringStyle(lineStringStyle);

		}

	}

	/**
	 * A click compares the clicked feature's id with each layer feature. Each match turns the
	 * previous selection blue, draws the match red at width 7, fills the texts by the same
	 * property rules as selectNearestZone, and moves the camera to its first coordinate at zoom
	 * 17. A clicked feature with no id is ignored. Clicking does not set snapPoint.
	 */
	private void setupLayer(final GeoJsonLayer layer) {
		// add default styles
		styleLayer(layer);

		// Add geojson to the map and Allow user to interact with location data
		layer.addLayerToMap();
		layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {

			@Override
			public void onFeatureClick(Feature clickedFeature) {
				String id = clickedFeature.getProperty("id");
				if (id != null) {
					for (GeoJsonFeature feature : layer.getFeatures()) {
						if (feature.hasProperty("id")) {
							if (feature.getProperty("id").equals(id)) {

								// Unselect the old one
								if (selectedFeature != null) {
									GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
									lineStringStyle.setWidth(6);
									lineStringStyle.setColor(Color.BLUE);

									selectedFeature.setLineStringStyle(lineStringStyle);
								}

								// Select the new one
								GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
								lineStringStyle.setWidth(7);
								lineStringStyle.setColor(Color.RED);

								feature.setLineStringStyle(lineStringStyle);
								selectedFeature = feature;

								if (selectedFeature != null
										&& selectedFeature.hasProperty("l")) {
									txtAddress.setText(selectedFeature
											.getProperty("l"));
								}

								if (selectedFeature.hasProperty("aH")) {
									txtTime.setText(Html
											.fromHtml("<b>Horário: </b>"
													+ selectedFeature
															.getProperty("aH")
													+ " <b>Cartão: </b>"
													+ ParkNormalFragment
															.formatDuration(selectedFeature
																	.getProperty("aCAD"))));
								} else if (selectedFeature.hasProperty("cH")) {
									txtTime.setText(Html
											.fromHtml("<b>Horário Caminhão: </b>"
													+ selectedFeature
															.getProperty("cH")
													+ " <b>Cartão: </b>"
													+ ParkNormalFragment
															.formatDuration(selectedFeature
																	.getProperty("cCAD"))));
								} else if (selectedFeature.hasProperty("fH")) {
									txtTime.setText(Html
											.fromHtml("<b>Horário Fretado: </b>"
													+ selectedFeature
															.getProperty("fH")
													+ " <b>Cartão: </b>"
													+ ParkNormalFragment
															.formatDuration(selectedFeature
																	.getProperty("fCAD"))));
								} else {
									txtTime.setText(Html
											.fromHtml("<b>Horário: </b> Consulte a sinalização"));
								}

								try {
									// The geometry type is checked by name before the cast; any
									// failure while moving the camera is logged and the selection
									// stays.
									if ("LineString"
											.equalsIgnoreCase(selectedFeature
													.getGeometry().getGeometryType())) {
										CameraUpdate update = CameraUpdateFactory
												.newLatLngZoom(((GeoJsonLineString) selectedFeature
														.getGeometry())
														.getCoordinates().get(0),
														17f);

										map.animateCamera(update);
									} else if ("MultiLineString"
											.equalsIgnoreCase(selectedFeature
													.getGeometry().getGeometryType())) {
										CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
												((GeoJsonMultiLineString) selectedFeature
														.getGeometry())
														.getLineStrings().get(0).getCoordinates()
														.get(0), 17.0f);
										map.animateCamera(update);
									}
								} catch (Throwable t) {
									Log.e("ChangeAddressFragment",
											"Error animating camera", t);
								}

							}

						}
					}

				}

			}
		});

	}
}
