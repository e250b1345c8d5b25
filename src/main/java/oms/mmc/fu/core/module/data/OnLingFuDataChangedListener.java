/*
 * Callback that receives the data as a list of groups, each group a list of DalroZaWrapper items.
 */
package oms.mmc.fu.core.module.data;

import java.util.List;

import dalroza.DalroZaWrapper;

/** Hears that the amulet shelf with the user's purchases was read again (DalroZaDataCache.notifyUpdate). */
public interface OnLingFuDataChangedListener {

    void onDalroZaDataChanged(List<List<DalroZaWrapper>> source);
}
