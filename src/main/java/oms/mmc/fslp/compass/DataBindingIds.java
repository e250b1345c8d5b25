/*
 * Numbers the bindable variable names from 0 to 6; the mapper's id-to-name table uses the same
 * pairs.
 */
package oms.mmc.fslp.compass;

public class DataBindingIds {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adapter = 2;

  public static final int item = 3;

  public static final int itemDecoration = 4;

  public static final int placeHolder = 5;

  public static final int vm = 6;
}
