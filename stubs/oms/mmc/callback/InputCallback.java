/* Stand-in for the maker's SDK class oms.mmc.callback.InputCallback: hears the text a dialog collected. */
package oms.mmc.callback;

public interface InputCallback {

    void onInputFinish(Wrapper wrapper, String result);

    /** What the dialog that collected the text hands back with it. */
    class Wrapper {

        public final Object source;

        public Wrapper(Object source) {
            this.source = source;
        }
    }
}
