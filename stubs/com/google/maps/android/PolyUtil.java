package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for android-maps-utils' PolyUtil (it needs the Maps SDK, which is not served here):
 * distances on a spherical Earth.
 */
public final class PolyUtil {

	/** Mean Earth radius in metres. */
	private static final double EARTH_RADIUS = 6371009;

	private PolyUtil() {
	}

	/**
	 * Metres from p to the nearest point of the great-circle segment from start to end.
	 */
	public static double distanceToLine(LatLng p, LatLng start, LatLng end) {
		double[] q = vector(p);
		double[] a = vector(start);
		double[] b = vector(end);
		double[] n = cross(a, b);
		double length = Math.sqrt(dot(n, n));
		if (length > 1e-15) {
			n = new double[] {n[0] / length, n[1] / length, n[2] / length};
			// sine of the angle between p and the segment's great circle
			double sine = dot(q, n);
			// p's foot on that circle lies on the segment when a, foot, b turn the same way
			double[] foot = {q[0] - sine * n[0], q[1] - sine * n[1], q[2] - sine * n[2]};
			if (dot(cross(a, foot), n) >= 0 && dot(cross(foot, b), n) >= 0) {
				return EARTH_RADIUS * Math.asin(Math.min(1, Math.abs(sine)));
			}
		}
		return EARTH_RADIUS * Math.min(angle(q, a), angle(q, b));
	}

	private static double[] vector(LatLng point) {
		double lat = Math.toRadians(point.latitude);
		double lng = Math.toRadians(point.longitude);
		return new double[] {Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
	}

	private static double[] cross(double[] u, double[] v) {
		return new double[] {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
	}

	private static double dot(double[] u, double[] v) {
		return u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
	}

	private static double angle(double[] u, double[] v) {
		double[] c = cross(u, v);
		return Math.atan2(Math.sqrt(dot(c, c)), dot(u, v));
	}
}
