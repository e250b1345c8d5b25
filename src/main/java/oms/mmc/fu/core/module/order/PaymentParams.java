/*
 * Carries one purchase request: the stage is fixed at construction, and fu stays null until the
 * caller fills it in. PayType maps each stage to a ShopItem purchase code, and valueOf(int) scans
 * the constants to turn a code back into its stage. An unknown code throws
 * IllegalArgumentException.
 */
package oms.mmc.fu.core.module.order;

import dalroza.DalroZa;
import dalroza.ShopItem;

/** One purchase on the amulet screen: the stage bought and the amulet it is for (filled in by the screen). */
public class PaymentParams {

    /** The stages of an amulet, in the order they are bought; each code is the stage's purchase flag. */
    public enum PayType {
        QING(ShopItem.BUY_ITEM_QINGFU), KAIGUANG(ShopItem.BUY_ITEM_KAIGUANG), JIACHI(ShopItem.BUY_ITEM_JIACHI);

        public final int code;

        PayType(int code) {
            this.code = code;
        }

        public static PayType valueOf(int code) {
            for (PayType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new IllegalArgumentException("no pay type " + code);
        }
    }

    public final PayType payType;
    public DalroZa fu;

    public PaymentParams(PayType payType) {
        this.payType = payType;
    }
}
