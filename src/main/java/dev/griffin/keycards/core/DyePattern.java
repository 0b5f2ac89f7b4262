/*
 * Turns a 3×3 grid of dye colours into a 16×16 pixel image, a 54-character hex encoding and a
 * blend label, all computed in the constructor. Filled cells become colour stops at their grid
 * coordinates, the image spans the stops' bounding box, and pixels take one colour, a piecewise
 * gradient along a line, or an inverse-distance blend. Parsed encodings are cached.
 */
package dev.griffin.keycards.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DyePattern {
	// Access-ordered map used as a bounded LRU cache of parsed patterns
	private static final Map<String, DyePattern> CACHE = Collections.synchronizedMap(new LinkedHashMap<>(128, .75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, DyePattern> e) {
			// Once a put pushes the size past 512, the least recently accessed entry is dropped.
			return size() > 512;
		}
	});
	public static final DyePattern WHITE = solid(0xFFFFFF);

	private final int[] cells;
	private final int[] pixels = new int[256];
	private final String encoded;
	private final String kind;

	public DyePattern(int[] colors) {
		if (colors.length != 9) throw new IllegalArgumentException("Expected 9 dye cells");
		cells = colors.clone();
		var key = new StringBuilder(54);
		var stops = new ArrayList<double[]>();
		for (int i = 0; i < 9; i++) {
			int c = cells[i];
			if (c < -1 || c > 0xFFFFFF) throw new IllegalArgumentException("Invalid dye color");
			key.append(c < 0 ? "------" : String.format(Locale.ROOT, "%06x", c));
			if (c >= 0) stops.add(new double[]{i % 3, i / 3, c});
		}
		// With no dye at all, a white stop in the centre makes the pattern solid white.
		if (stops.isEmpty()) stops.add(new double[]{1, 1, 0xFFFFFF});
		encoded = key.toString();
		double minX = 2, minY = 2, maxX = 0, maxY = 0;
		for (double[] stop : stops) {
			minX = Math.min(minX, stop[0]);
			minY = Math.min(minY, stop[1]);
			maxX = Math.max(maxX, stop[0]);
			maxY = Math.max(maxY, stop[1]);
		}
		double[] a = stops.get(0), b = stops.get(stops.size() - 1);
		// length is the squared distance from first to last stop, used to scale projections so the
		// first stop is 0 and the last is 1.
		double dx = b[0] - a[0], dy = b[1] - a[1], length = dx * dx + dy * dy;
		// All stops collinear with the first and last one means a linear gradient
		boolean line = true;
		for (double[] stop : stops) {
			if (Math.abs((stop[0] - a[0]) * dy - (stop[1] - a[1]) * dx) > 1e-8) line = false;
		}
		// Example: cells 0 and 4 give dx=1, dy=1, a diagonal gradient; cells 0, 1 and 3 are not
		// collinear, so they form a corner blend.
		kind = stops.size() == 1 ? "Solid" : line ? dx == 0 ? "Vertical gradient" : dy == 0 ? "Horizontal gradient" : "Diagonal gradient" : "Corner blend";
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 16; x++) {
				// Pixel 0 maps to the bounding box minimum and pixel 15 to its maximum; stops in a
				// single row give minY equal to maxY, so every pixel row samples the same line.
				double px = minX + (maxX - minX) * x / 15, py = minY + (maxY - minY) * y / 15;
				if (stops.size() == 1) {
					pixels[y * 16 + x] = (int) a[2];
				} else if (line) {
					// Example: stops at cells 0 and 2 give dx=2, dy=0, length 4; pixel x=15
					// samples px=2, so t=4/4=1 and takes the last stop's colour.
					double t = Math.max(0, Math.min(1, ((px - a[0]) * dx + (py - a[1]) * dy) / length));
					int value = (int) b[2];
					for (int i = 1; i < stops.size(); i++) {
						double[] p = stops.get(i - 1), q = stops.get(i);
						double tp = ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / length;
						double tq = ((q[0] - a[0]) * dx + (q[1] - a[1]) * dy) / length;
						if (t <= tq) {
							value = mix((int) p[2], (int) q[2], (t - tp) / (tq - tp));
							break;
						}
					}
					pixels[y * 16 + x] = value;
				} else {
					// Inverse-distance weighting (power 4) over all stops
					double sum = 0, r = 0, g = 0, bl = 0;
					int exact = -1;
					for (double[] stop : stops) {
						double d = (px - stop[0]) * (px - stop[0]) + (py - stop[1]) * (py - stop[1]);
						if (d < 1e-10) {
							exact = (int) stop[2];
							break;
						}
						double w = 1 / (d * d);
						int c = (int) stop[2];
						sum += w;
						r += ((c >> 16) & 255) * w;
						g += ((c >> 8) & 255) * w;
						bl += (c & 255) * w;
					}
					pixels[y * 16 + x] = exact >= 0 ? exact : (int) Math.round(r / sum) << 16 | (int) Math.round(g / sum) << 8 | (int) Math.round(bl / sum);
				}
			}
	}

	private static int mix(int a, int b, double t) {
		t = Math.max(0, Math.min(1, t));
		int r = 0;
		for (int s : new int[]{0, 8, 16})
			r |= (int) Math.round(((a >> s) & 255) * (1 - t) + ((b >> s) & 255) * t) << s;
		return r;
	}

	public static DyePattern solid(int color) {
		int[] cells = new int[9];
		Arrays.fill(cells, -1);
		cells[4] = color & 0xFFFFFF;
		return new DyePattern(cells);
	}

	public static DyePattern parse(String s) {
		if (s == null || s.length() != 54) return WHITE;
		var p = CACHE.get(s);
		if (p != null) return p;
		try {
			int[] a = new int[9];
			for (int i = 0; i < 9; i++) {
				var part = s.substring(i * 6, i * 6 + 6);
				a[i] = part.equals("------") ? -1 : Integer.parseInt(part, 16);
			}
			p = new DyePattern(a);
			CACHE.put(s, p);
			return p;
		} catch (IllegalArgumentException e) {
			// A malformed hex part or an out-of-range value both end here as WHITE, and neither is
			// cached.
			return WHITE;
		}
	}

	public int color(int index) {
		// floorMod wraps any index into 0..255, so -1 reads pixel 255.
		return pixels[Math.floorMod(index, 256)];
	}

	public String encode() {
		return encoded;
	}

	public String kind() {
		return kind;
	}
}
