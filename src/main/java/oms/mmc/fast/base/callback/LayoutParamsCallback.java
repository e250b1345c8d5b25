package oms.mmc.fast.base.callback;

/**
 * Takes no arguments, so the implementer builds its layout parameters from its own state.
 */
public interface LayoutParamsCallback {

    void onGenerateLayoutParams();
}
