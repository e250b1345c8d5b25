/*
 * Converts the chart engine's star table into the older Star type. Each star keeps only its id and
 * name, and the other four constructor arguments are passed as null. The map key is the id written
 * as decimal text. Every loadStars call makes a new reader and a new map.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.data2.StarsMapReader;

/**
 * The star table of the old chart engine (MingGongFactory): the same stars the chart engine
 * (elrevan/chart) reads through StarsMapReader, as elrevan.data.Star keyed by id text.
 */
public class StarProvider {

	private final Context context;

	public StarProvider(Context context) {
		this.context = context;
	}

	/** Every star of the table by its id as text ("0" 紫微 ...); empty when the table can't be read. */
	public Map<String, Star> loadStars() {
		Map<String, Star> stars = new HashMap<String, Star>();
		Map<String, oms.mmc.fortunetelling.independent.elrevan.chart.Star> table = new StarsMapReader(context).getStarsMap();
		// A null table leaves the map empty rather than failing.
		if (table != null) {
			for (oms.mmc.fortunetelling.independent.elrevan.chart.Star star : table.values()) {
				// When the table holds two stars with the same id, the one read last overwrites
				// the other under that key.
				stars.put(String.valueOf(star.getId()), new Star(star.getId(), star.getName(), null, null, null, null));
			}
		}
		return stars;
	}
}
