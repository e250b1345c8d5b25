/*
 * Integer ids for data binding variables. adapter, itemDecoration and vm are final fields set in
 * the static block, so the ids cover 0 to 6.
 */
package oms.mmc.fast;

/**
 * 数据绑定变量的id
 */
public class BindingIds {

    static {
        adapter = 2;
        itemDecoration = 4;
        vm = 6;
    }

    public static final int _all = 0;
    public static final int activity = 1;
    public static final int adapter;
    public static final int itemDecoration;

    public static final int item = 3;
    public static final int placeHolder = 5;
    public static final int vm;
}
