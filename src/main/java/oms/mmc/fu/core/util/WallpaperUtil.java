/*
 * Writes the three values in a single edit to the private fy_wallpaper preferences, replacing what
 * was there; apply stores them in the background.
 */
package oms.mmc.fu.core.util;

import android.content.Context;

/** Keeps the amulet the live wallpaper shows: its flags (kind, id, purchases), its own id and its five-element place. */
public class WallpaperUtil {

    public static void saveWallpaperFu(Context context, int flags, String fuId, int fiveFuIndex) {
        context.getSharedPreferences("fy_wallpaper", Context.MODE_PRIVATE).edit()
                .putInt("flags", flags)
                .putString("fuId", fuId)
                .putInt("fiveFuIndex", fiveFuIndex)
                .apply();
    }
}
