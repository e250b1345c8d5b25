/* Stand-in for XPopup's com.lxj.xpopup.XPopup: its Builder sets whether back and a touch outside
   dismiss the popup, and shows the popup view given to asCustom(). */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            this.dismissOnBackPressed = value == null || value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            this.dismissOnTouchOutside = value == null || value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissRules(dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}
