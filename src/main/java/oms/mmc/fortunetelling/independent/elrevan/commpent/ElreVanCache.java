package oms.mmc.fortunetelling.independent.elrevan.commpent;

/**
 * 紫微应用的缓存：ElreVanBaseApplication 持有的缓存对象
 */
public class ElreVanCache {
}
