package oms.mmc.version;

/**
 * A screen's version adapter: a version manager that a screen looks up by its key in the
 * VersionManagerRegistry (for example the web browser's back handling).
 */
public abstract class VersionAdapter extends BaseVersionManager {
}
