/*
 * Validates the wish fields read from WishView and sends them through WishService as a new wish or
 * an update of an existing one. Each submit builds two parallel parameter sets: HttpParams for the
 * request and a typed map. After a successful server reply, the map is copied onto the item and
 * written to the local database. The waiting dialog brackets the request. Success ends with
 * finishThisView, so the item returns to the caller. Failure dismisses the dialog and shows an
 * error toast.
 */
package com.velviria.cangbaoge.writewish;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.writewish.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WishPresenter extends BasePresenter<WishView> {
    private WishService service;

    public void setDoLoginAction() {

    }

    protected WishPresenter(WishView view) {
        super(view);
        // Each presenter owns its own WishService instance.
        service = new WishService();

    }

    public void onResume(final Context context, final ShengPin shengPin) {
        // Does nothing but close the view with the item.
        view.finishThisView(shengPin);
    }

    public void checkIsLogin(final Context context, final ShengPin shengPin) {

        // Ignores context and closes the view with the item. It is the last step after a
        // successful save or update.
        view.finishThisView(shengPin);
    }

    /**
     * 获取活动信息
     *
     * @param context 上下文实体类
     */
    public void getNetOnlineEventIntroduction(final Context context) {
    }

    /**
     * 保存神品中的愿望
     *
     * @param context 上下文
     * @param shengPin 神品内容
     */

    public void saveShenPinWish(final Context context, final ShengPin shengPin) {

        String name = view.getWishPersonName();
        String wishContent = view.getWishContent();
        long wishBirthdayLong = view.getWishBirthdayLong();
        String wishBirthdayStr = view.getWishBirthdayStr();
        // A birthday counts as present if the seconds value is non-zero or the text is non-empty.
        // With all three fields empty, showNonWriteSourceDialog runs. With any one missing,
        // showWarmingFullDialog runs instead; e.g. name "Li", empty content and a picked date.
        if (name.isEmpty() && wishContent.isEmpty() && wishBirthdayLong == 0 && wishBirthdayStr.isEmpty()) {
            view.showNonWriteSourceDialog();
        } else if (name.isEmpty() || wishContent.isEmpty() || (wishBirthdayLong == 0 && wishBirthdayStr.isEmpty())) {
            view.showWarmingFullDialog();
        } else {
            saveCbgWishWithoutCheck(context, shengPin);
        }
    }

    /**
     * 保存藏宝阁商品中的愿望
     *
     * @param context 上下文
     */
    public void saveCbgWishWithoutCheck(final Context context, final ShengPin shengPin) {
        // The dialog is shown before the request and dismissed in both callbacks.
        view.showWaitingDialog();
        final HttpParams httpParams = new HttpParams();
        // saveCbgWishToLocalDataBase casts user_goods_id to int and wish_birthday to long. So the
        // map must hold an Integer and a Long under those keys, while HttpParams gets the birthday
        // as a string.
        final Map<String, Object> objectMap = new HashMap<>();
        httpParams.put("user_goods_id", shengPin.getUser_goods_id());
        objectMap.put("user_goods_id", shengPin.getUser_goods_id());
        httpParams.put("goods_wish_type", "single");
        objectMap.put("goods_wish_type", "single");
        httpParams.put("wish_name", view.getWishPersonName());
        objectMap.put("wish_name", view.getWishPersonName());
        httpParams.put("wish_birthday_str", view.getWishBirthdayStr());
        objectMap.put("wish_birthday_str", view.getWishBirthdayStr());
        httpParams.put("wish_birthday", String.valueOf(view.getWishBirthdayLong()));
        objectMap.put("wish_birthday", view.getWishBirthdayLong());
        httpParams.put("wish_content", view.getWishContent());
        objectMap.put("wish_content", view.getWishContent());
        // A single-type save sends the extended and family fields as empty strings.
        httpParams.put("wish_ext_name", "");
        objectMap.put("wish_ext_name", "");
        httpParams.put("wish_ext_birthday_str", "");
        objectMap.put("wish_ext_birthday_str", "");
        httpParams.put("wish_ext_birthday", "");
        objectMap.put("wish_ext_birthday", "");
        httpParams.put("wish_family_name", "");
        objectMap.put("wish_family_name", "");
        service.saveWishToService(context, httpParams, new WishCallback() {
            @Override
            public void onSaveWishSuccess() {
                Toast.makeText(context, R.string.cbg_fix_wish_success, Toast.LENGTH_SHORT).show();
                // The local copy is written before the dialog is dismissed and the view closed. On
                // failure nothing is written locally.
                service.saveCbgWishToLocalDataBase(context, httpParams, objectMap, shengPin);
                view.dismissWaitingDialog();
                checkIsLogin(context,shengPin);
            }

            @Override
            public void onSaveWishFail() {
                view.dismissWaitingDialog();
                view.printSaveWishFail();
            }
        });
    }

    /**
     * 修改愿望
     *
     * @param context 上下文
     * @param shengPin 神品内容
     */

    public void updateShengPinWish(final Context context, final ShengPin shengPin) {

        String name = view.getWishPersonName();
        String wishContent = view.getWishContent();
        long wishBirthdayLong = view.getWishBirthdayLong();
        String wishBirthdayStr = view.getWishBirthdayStr();
        // Same three-way check as saveShenPinWish, leading to the update request.
        if (name.isEmpty() && wishContent.isEmpty() && wishBirthdayLong == 0 && wishBirthdayStr.isEmpty()) {
            view.showNonWriteSourceDialog();
        } else if (name.isEmpty() || wishContent.isEmpty() || (wishBirthdayLong == 0 && wishBirthdayStr.isEmpty())) {
            view.showWarmingFullDialog();
        } else {
            updateCbgWishWithOutCheck(context, shengPin);
        }
    }

    /**
     * 修改藏宝阁商品中的愿望
     *
     * @param context 上下文
     */
    public void updateCbgWishWithOutCheck(final Context context, final ShengPin shengPin) {
        view.showWaitingDialog();
        final HttpParams httpParams = new HttpParams();
        final Map<String, Object> objectMap = new HashMap<>();
        // Unlike the save path, the map has no goods_wish_type, so the local record gets an empty
        // type. The request also carries user_wish_id from the item. The empty extended fields go
        // only into the map and are not sent.
        objectMap.put("user_goods_id", shengPin.getUser_goods_id());
        httpParams.put("user_goods_id", String.valueOf(shengPin.getUser_goods_id()));
        objectMap.put("user_wish_id", shengPin.getUser_wish_id());
        httpParams.put("user_wish_id", String.valueOf(shengPin.getUser_wish_id()));
        objectMap.put("wish_name", view.getWishPersonName());
        httpParams.put("wish_name", view.getWishPersonName());
        objectMap.put("wish_birthday_str", view.getWishBirthdayStr());
        httpParams.put("wish_birthday_str", view.getWishBirthdayStr());
        objectMap.put("wish_birthday", view.getWishBirthdayLong());
        httpParams.put("wish_birthday", String.valueOf(view.getWishBirthdayLong()));
        objectMap.put("wish_content", view.getWishContent());
        httpParams.put("wish_content", view.getWishContent());
        objectMap.put("wish_ext_name", "");
        objectMap.put("wish_ext_birthday_str", "");
        objectMap.put("wish_ext_birthday", "");
        objectMap.put("wish_family_name", "");
        service.updateWishToService(context, httpParams, new WishCallback() {
            @Override
            public void onSaveWishSuccess() {
                Toast.makeText(context, R.string.cbg_fix_wish_success, Toast.LENGTH_SHORT).show();
                // Same ordering as a save: local write, then dismiss the dialog, then close the
                // view.
                service.saveCbgWishToLocalDataBase(context, httpParams, objectMap, shengPin);
                view.dismissWaitingDialog();
                checkIsLogin(context,shengPin);
            }

            @Override
            public void onSaveWishFail() {
                view.dismissWaitingDialog();
                view.printSaveWishFail();
            }
        });
    }


}
