/*
 * Shows a map of GeoJSON lines and moves the camera so its centre lands on the nearest line, while
 * a spinner lists the user's plates. onResume asks LocationManager for a position and passes it,
 * or null, to loadStatus. loadStatus fetches the account status, refills plates, plateNames and
 * the spinner adapter, and then calls loadMap. The map arrives in onMapReady, which loads the
 * layer and installs the camera listeners. After each camera move, the idle listener finds the
 * closest line, turns it red and the previous pick blue, and animates to the closest point on it;
 * cameraSettled is set after each snap and cleared when any camera move starts.
 */
package quarofen.com.br.quarofen.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarofen.com.br.quarofen.MainActivity;
import quarofen.com.br.quarofen.service.StatusService;
import quarofen.com.br.quarofen.utils.LocationManager;

public class ParkNormalFragmentbkp extends Fragment implements OnMapReadyCallback {

    /**
     * Bound from the layout by ParkNormalFragmentbkp$$ViewBinder when onCreateView calls
     * ButterKnife.bind, so both are null before that.
     */
    Spinner carTypesSpinner;
    ImageView carTypeArrow;

    /**
     * Set by the first onMapReady only; while it is non-null, every later onMapReady returns at
     * once.
     */
    private GoogleMap map;
    private ImageView pinView;
    /**
     * Stays null when addGeoJsonLayer cannot read or parse the raw resource.
     */
    GeoJsonLayer geoJsonLayer;
    /**
     * Scratch state for one idle scan: while hasNearestPoint is false, the next feature seeds
     * minDistance, closestFeature and nearestPoint. The scan resets it to false when it ends, so
     * each scan starts empty.
     */
    GeoJsonFeature closestFeature;
    /**
     * The line currently drawn red. It is set by a camera snap or a feature click, and turned blue
     * again when another line is picked.
     */
    GeoJsonFeature selectedFeature;
    double minDistance;
    boolean hasNearestPoint;
    LatLng nearestPoint;
    /**
     * True from the end of a snap until the next camera move starts; the idle listener skips while
     * it is set.
     */
    boolean cameraSettled;

    /**
     * Written only when a location is found; it is left unchanged when the location is
     * unavailable.
     */
    LatLng currentLocation;
    LocationManager locationManager;

    /**
     * plates and plateNames stay index-aligned: entry i of each comes from the same JSON object,
     * and plateAdapter shows plateNames in the spinner.
     */
    List<JSONObject> plates;
    List<String> plateNames;
    ArrayAdapter plateAdapter;

    /**
     * Asks the child SupportMapFragment for its map, which onMapReady receives later. This runs
     * after every successful status load, and the map field stops setup from running twice.
     */
    private void loadMap() {
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parknormal, container, false);
        // Binding has to happen before the spinner and arrow are used below.
        ButterKnife.bind(this, view);

        plates = new ArrayList<JSONObject>();
        plateNames = new ArrayList<String>();
        // The adapter holds the plateNames list itself, so changing that list and calling
        // notifyDataSetChanged updates the spinner.
        plateAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, plateNames);

        carTypesSpinner.setAdapter(plateAdapter);

        carTypeArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                carTypesSpinner.performClick();
            }
        });

        locationManager = new LocationManager(getContext());


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status and plates are reloaded each time the fragment comes
        // back to the foreground.
        locationManager.requestCurrentLocation(new LocationManager.OnCurrentLocation() {
            @Override
            public void onLocationFound(LatLng latLng) {
                currentLocation = latLng;
                loadStatus(latLng);

            }

            @Override
            public void onLocationUnavailable() {

                loadStatus(null);
            }
        });
    }

    /**
     * Does nothing when no user email is stored. On a reply with statusCode 0, stores the balance
     * total on the activity, replaces the plates and then loads the map. Any error reply ends in
     * logout.
     */
    public void loadStatus (final LatLng loc) {
        final SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "Preferences", Context.MODE_PRIVATE);
        String userEmail =  sharedPref.getString("userEmail", "");
        if (userEmail.equals("")) { return;}
        String auth = sharedPref.getString("token", "");

        // Without a location the status is asked for with empty coordinates.
        StatusService.fetchStatus(auth, loc == null ? "" : String.valueOf(loc.latitude), loc == null ? "" : String.valueOf(loc.longitude),
                new StatusService.StatusCallback() {
                    @Override
                    public void onSuccess(String content) {

                        try {
                            JSONObject response = new JSONObject(content);
                            // A reply with no status, or with a non-zero statusCode, is ignored:
                            // the plates do not change and the map is not loaded.
                            if (!response.has("status")) {
                                return;
                            }
                            JSONObject responseStatus = response.getJSONObject("status");
                            int responseCode = responseStatus.getInt("statusCode");
                            if (responseCode != 0) {
                                return;
                            }

                            // If any key along clientStatus.cadStatus.balance.total is missing, a
                            // JSONException is thrown and caught below, which also skips loadMap.
                            JSONObject balance = response.getJSONObject("clientStatus").getJSONObject("cadStatus").getJSONObject("balance");
                            int freeCads  = balance.getInt("total");
                            ((MainActivity)getActivity()).freeCads = freeCads;
                            ((MainActivity)getActivity()).setCadsText(freeCads+"");
                            // Both lists are cleared first, so a reload replaces the plates
                            // instead of appending them again.
                            plates.clear();
                            plateNames.clear();
                            // Notifying right after the clear stops the spinner from showing
                            // removed names while the new ones are added.
                            plateAdapter.notifyDataSetChanged();
                            if (response.getJSONObject("clientStatus").has("plates")) {
                                JSONArray platesJS = response.getJSONObject("clientStatus").getJSONArray("plates");
                                for (int i = 0; i < platesJS.length(); i++) {
                                    JSONObject plateJS = platesJS.getJSONObject(i);
                                    plates.add(plateJS);
                                    plateNames.add(plateJS.getString("name"));
                                    plateAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached only once the plates are filled. On the first success this
                            // leads to onMapReady; on later successes the map field makes
                            // onMapReady return at once.
                            loadMap();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(String content) {

                        // Both branches end in logout. The extra call runs only when
                        // AccessToken.getCurrentAccessToken() is non-null.
                        if (AccessToken.getCurrentAccessToken() == null) {
                            ((MainActivity)getActivity()).logout();
                        } else {
                            LoginManager.getInstance().logOut();
                            ((MainActivity)getActivity()).logout();
                        }

                    }

                    @Override
                    public void onPreExecute() {

                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every reload through loadMap calls back here, and returning early adds the layer and
        // listeners only once.
        if (map != null) {return;}
        Log.d("map","onmapready");
        map = googleMap;
        pinView = getView().findViewById(R.id.pin);

        // The layer must exist before the idle listener below runs, because that listener iterates
        // its features.
        addGeoJsonLayer();

        hasNearestPoint = false;

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Any camera move start, including the snap's own animation, re-arms the idle
                // listener.
                cameraSettled = false;
            }
        });



        // When the camera stops, highlight the nearest line and snap the camera onto it
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (cameraSettled) {
                    return;
                }
                Log.d("map","oncameraidle");
                // The lines are compared against the map centre, not against the user location.
                LatLng center = map.getCameraPosition().target;
                List<LatLng> path = null;
                for (GeoJsonFeature feature: geoJsonLayer.getFeatures()) {
                    List<LatLng> thisPath = null;
                    if (feature.getGeometry() instanceof GeoJsonLineString) {
                        // For a multi-line string, only its first line string is considered.
                        thisPath = ((GeoJsonLineString) feature.getGeometry()).getCoordinates();
                    } else if (feature.getGeometry() instanceof GeoJsonMultiLineString) {
                        thisPath = ((GeoJsonMultiLineString) feature.getGeometry()).getLineStrings().get(0).getCoordinates();
                    }

                    // Distance is measured to the straight segment joining the line's first and
                    // last points, not to each vertex, so a curved line is ranked by its chord.
                    double dist = PolyUtil.distanceToLine(center, thisPath.get(0), thisPath.get(thisPath.size() - 1));
                    // The first feature seeds the minimum. Later features replace it only when
                    // strictly closer, so on a tie the earlier feature wins.
                    if (!hasNearestPoint) {
                        hasNearestPoint = true;
                        minDistance = dist;
                        closestFeature = feature;
                        nearestPoint = thisPath.get(0);
                        path = thisPath;
                        continue;
                    }

                    if (dist < minDistance) {
                        minDistance = dist;
                        closestFeature = feature;
                        nearestPoint = thisPath.get(0);
                        path = thisPath;
                    }
                }
                // The previous pick goes back to blue before the new one turns red; if both are
                // the same feature, it ends red.
                if (selectedFeature != null) {
                    GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
                    style.setWidth(6);
                    style.setColor(Color.BLUE);
                    selectedFeature.setLineStringStyle(style);
                }

                GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
                style.setWidth(6);
                style.setColor(Color.RED);
                selectedFeature = closestFeature;
                selectedFeature.setLineStringStyle(style);
                // The chosen line is then searched pair by pair for the snap point, which can
                // differ from the chord used to pick it.
                LatLng target = closestPointOnPath(center, path);
                map.animateCamera(CameraUpdateFactory.newLatLng(target));
                // Resets the scan state so the next idle event starts with no candidate.
                hasNearestPoint = false;
                cameraSettled = true;
            }
        });

    }

    /**
     * Returns center when either argument is null. Checks each consecutive pair of the open path,
     * and pairs the last point with itself: A,B,C checks A-B, B-C and C-C. The centre is projected
     * onto the pair with the smallest PolyUtil.distanceToLine value.
     */
    private LatLng closestPointOnPath(LatLng center, List<LatLng> path) {
        if (center == null || path == null) {return center;}
        LatLng closestSoFar = center;
        // -1 marks that no distance has been stored yet; a distance is never negative, so it
        // cannot clash with a real value.
        double minDistance = -1;
        for(int i = 0; i < path.size(); i++) {
            LatLng curr = path.get(i);
            int nextIndex = i + 1;
            if (nextIndex >= path.size()) {nextIndex = i;}
            LatLng next = path.get(nextIndex);
            double distance = PolyUtil.distanceToLine(center, curr, next);
            if (minDistance == -1 || distance < minDistance) {
                minDistance = distance;
                // Only the pair with the smallest distance is projected, and a tie keeps the
                // earlier pair.
                closestSoFar = closestPointOnSegment(center, curr, next);
            }
        }

        return closestSoFar;
    }

    // Projects center onto the segment curr-next, clamped to its end points
    private LatLng closestPointOnSegment(LatLng center, LatLng curr, LatLng next) {
        // Equal end points would make ab2 zero and t a division by zero, so the point itself is
        // returned instead.
        if (curr.equals(next)) {
            return curr;
        }
        // Latitude and longitude are treated as flat x/y values in radians, so this is a planar
        // projection, not a great-circle one.
        double cLat = Math.toRadians(center.latitude);
        double cLng = Math.toRadians(center.longitude);
        double aLat = Math.toRadians(curr.latitude);
        double aLng = Math.toRadians(curr.longitude);
        double bLat = Math.toRadians(next.latitude);
        double bLng = Math.toRadians(next.longitude);

        double ap_lat = cLat - aLat;
        double ap_lng = cLng - aLng;
        double ab_lat = bLat - aLat;
        double ab_lng = bLng - aLng;

        double ap_ab = ap_lat * ab_lat + ap_lng * ab_lng;

        double ab2 = ab_lat*ab_lat + ab_lng*ab_lng;

        // t is where center projects onto curr-next, as a fraction of its length. With curr (0,0),
        // next (0,2) and center (1,1), ap·ab = 2 and ab2 = 4, so t = 0.5, which gives the midpoint
        // (0,1).
        double t = ap_ab / ab2;

        if (t <= 0.0) {
            return curr;
        }
        else if (t >= 1.0) {
            return next;
        }
        else {
            // t has no unit, so it can scale the degree differences directly even though it was
            // computed in radians.
            return new LatLng(curr.latitude + t * (next.latitude - curr.latitude), curr.longitude + t * (next.longitude - curr.longitude));
        }
    }

    private void addGeoJsonLayer() {
        try {
            // Reads the raw GeoJSON resource. On either exception, geoJsonLayer stays null and
            // only a log line is written.
            geoJsonLayer = new GeoJsonLayer(map, R.raw.earthquakes_with_usa, getActivity());
            setupLayer(geoJsonLayer);
        } catch (IOException ioe) {
            Log.e("ParkNormalFragment", "GeoJSON file could not be read");
        } catch (JSONException je) {
            Log.e("ParkNormalFragment", "GeoJSON file could not be converted to a JSONObject");
        }
    }

    /**
     * Gives every feature the blue, width-6 style that marks unselected lines; red is used only
     * for the selected one.
     */
    private void styleFeatures(GeoJsonLayer layer) {
        for (GeoJsonFeature feature: layer.getFeatures()) {
            GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
            style.setWidth(6);
            style.setColor(Color.BLUE);
            feature.setLineStringStyle(style);
        }
    }

    private void setupLayer(final GeoJsonLayer layer) {
        // Styles are applied before layer.addLayerToMap() is called.
        styleFeatures(layer);
        layer.addLayerToMap();
        // moveCamera jumps without animation, placing the camera at fixed coordinates before any
        // snap.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.4118, -103.5355)));
        // Matches the clicked feature to the layer's features by its id property, then recolours
        // as the idle snap does, but without moving the camera.
        layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                String featureId = feature.getProperty("id");
                for (GeoJsonFeature f: layer.getFeatures()) {
                    // Every feature with the matching id is turned red in turn; selectedFeature
                    // ends as the last match, and earlier matches go back to blue.
                    if (f.getProperty("id").equals(featureId)){
                        if (selectedFeature != null){
                            GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
                            style.setWidth(6);
                            style.setColor(Color.BLUE);
                            selectedFeature.setLineStringStyle(style);
                        }
                        GeoJsonLineStringStyle style = new GeoJsonLineStringStyle();
                        style.setWidth(6);
                        style.setColor(Color.RED);
                        f.setLineStringStyle(style);
                        selectedFeature = f;
                        Toast.makeText(getActivity(), "teste 1", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
}
