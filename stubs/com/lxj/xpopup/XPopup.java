/* Stand-in for XPopup's com.lxj.xpopup.XPopup: its Builder sets whether back and a touch outside
   dismiss the popup and whether the screen behind it is dimmed, and shows the popup view given to asCustom(). */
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
        private boolean hasShadowBg = true;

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

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(Boolean value) {
            this.hasShadowBg = value == null || value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupRules(dismissOnBackPressed, dismissOnTouchOutside, hasShadowBg);
            return popupView;
        }
    }
}
