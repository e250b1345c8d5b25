/*
 * Static launch helpers, each of which builds an explicit Intent for one screen, attaches that
 * screen's data under fixed string keys, and starts it from the caller. The Activity overloads
 * that use startActivityForResult pass request codes so the caller's onActivityResult can tell the
 * returns apart. The Context overloads only call startActivity. The target screens read the same
 * extra keys, so renaming a key here means changing the reader too.
 */
package com.velviria.cangbaoge.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velviria.cangbaoge.activity.CbgAreaChoiceActivity;
import com.velviria.cangbaoge.activity.CbgChoiceActivity;
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity;
import com.velviria.cangbaoge.activity.CbgPayResultActivity;
import com.velviria.cangbaoge.activity.CbgShengPinActivity;
import com.velviria.cangbaoge.activity.CbgWallpaperActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.writewish.CbgWishActivity;

import java.io.Serializable;

public class ActivityNavigator {

    /**
     * Request code sent with the area chooser. The calling Activity matches it in onActivityResult
     * to pick up the chosen address.
     */
    public static final int REQUEST_ADDRESS = 1;
    public static final int RESPONSE_CODE_ADDRESS = 2;
    /**
     * Shared by both wish-screen launches, so create and update results arrive under the same
     * code. The caller has to tell them apart by other means, such as the isupdate extra it sent.
     */
    public static final int REQUEST_UPDATE_OR_FIX_WISH = 3;
    public static boolean isShowDialog = false;
    
    public static void goToAddressSelector(Activity context) {
        Intent intent = new Intent(context, CbgAreaChoiceActivity.class);
        context.startActivityForResult(intent, REQUEST_ADDRESS);
    }

    public static void goToCbgWishActivity(Activity context, ShengPin shengPin) {
        Intent intent = new Intent(context, CbgWishActivity.class);
        // The cast selects the Serializable overload of putExtra. If the ShengPin object is not
        // Serializable at runtime, the cast throws ClassCastException.
        intent.putExtra("shengpin", (Serializable) shengPin);
        context.startActivityForResult(intent, REQUEST_UPDATE_OR_FIX_WISH);
    }

    public static void goToMainActivity(Activity context) {
        Intent intent = new Intent(context, CbgChoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as the overload above, plus an int under ext_data_8. The choice screen decides
     * what that number selects.
     */
    public static void goToMainActivity(Activity context,int fragment) {
        Intent intent = new Intent(context, CbgChoiceActivity.class);
        intent.putExtra("ext_data_8",fragment);
        context.startActivity(intent);
    }

    public static void goToMyGoods(Context context) {
        Intent intent = new Intent(context, CbgMyGoodsActivity.class);
        context.startActivity(intent);
    }

    public static void goToPaySuccessActivity(Activity context, ShengPinBaseInfo shengPinBaseInfo, String serviceId) {
        Intent intent = new Intent(context, CbgPayResultActivity.class);
        intent.putExtra("shengpinbaseinfo", shengPinBaseInfo);
        intent.putExtra("serviceid", serviceId);
        context.startActivity(intent);
    }

    public static void goToShengPinDetail(Activity context, ShengPinBaseInfo shengPinBaseInfo) {
        Intent intent = new Intent(context, CbgShengPinActivity.class);
        intent.putExtra("shengpin", shengPinBaseInfo);
        // Request code 50 is a literal, not one of the constants above, so the caller's
        // onActivityResult must match 50 directly.
        context.startActivityForResult(intent,50);
    }

    /**
     * Variant for an item the user already owns. Besides the catalogue info it passes the owned
     * ShengPin, a true flag, an action command of -2 and the owned user_goods_id. shengPin must be
     * non-null because its id is read directly.
     */
    public static void goToShengPinDetail(Activity context, ShengPinBaseInfo shengPinBaseInfo, ShengPin shengPin) {
        Intent intent = new Intent(context, CbgShengPinActivity.class);
        intent.putExtra("shengpin", shengPinBaseInfo);
        intent.putExtra("userShengpin", (Serializable) shengPin);
        intent.putExtra("isComeFromMyDalroZa", true);
        intent.putExtra("myShengPinActionCmd", -2);
        intent.putExtra("myUserGoodsId", shengPin.getUser_goods_id());
        context.startActivityForResult(intent,50);
    }

    public static void goToShengPinDetail(Context context, ShengPinBaseInfo shengPinBaseInfo) {
        Intent intent = new Intent(context, CbgShengPinActivity.class);
        // A Context that is not an Activity, such as the Application, has no task of its own to
        // launch into. Android requires FLAG_ACTIVITY_NEW_TASK in that case, while an Activity
        // starts the screen in its own task.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("shengpin", shengPinBaseInfo);
        context.startActivity(intent);
    }

    public static void goToShengPinWallper(Activity context, ShengPinBaseInfo shengPinBaseInfo, ShengPin shengPin) {
        Intent intent = new Intent(context, CbgWallpaperActivity.class);
        intent.putExtra("shengpinbaseinfo", shengPinBaseInfo);
        intent.putExtra("shengpin", (Serializable) shengPin);
        context.startActivity(intent);
    }

    /**
     * Same target and request code as goToCbgWishActivity, with the isupdate boolean added so the
     * wish screen knows which case it is in.
     */
    public static void goToUpdateWishActivity(Activity context, ShengPin shengPin, boolean isUpdate) {
        Intent intent = new Intent(context, CbgWishActivity.class);
        intent.putExtra("shengpin", (Serializable) shengPin);
        intent.putExtra("isupdate", isUpdate);
        context.startActivityForResult(intent, REQUEST_UPDATE_OR_FIX_WISH);
    }
}
