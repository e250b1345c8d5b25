/*
 * Exposes one eagerly created shared instance through get(), and useAlternateRating always returns
 * false.
 */
package oms.mmc.app.baziyunshi.version;

/**
 * What this version of the bazi module does differently from the others: this one rates the app on the
 * market's own rating page.
 */
public class VersionManager {
	private static final VersionManager INSTANCE = new VersionManager();

	public static VersionManager get() {
		return INSTANCE;
	}

	public boolean useAlternateRating() {
		return false;
	}
}
