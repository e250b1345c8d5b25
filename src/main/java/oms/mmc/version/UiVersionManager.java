/*
 * Adds nothing; serves as the type bound for the UI registry slot.
 */
package oms.mmc.version;

public class UiVersionManager extends BaseVersionManager {

}
