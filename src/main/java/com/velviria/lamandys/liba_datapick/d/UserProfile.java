/*
 * Collects user attributes and reports them as a profile record. ProfileBuilder gathers caller
 * values in a LinkedHashMap, and build adds device and system fields. The private constructor then
 * moves everything into the holder map together with the LogType chosen when the builder was
 * created. logConvertJson pads every unset key in profileKeys with an empty string and sends the
 * map to DataPick.info or DataPick.infoUpdate, depending on that LogType. Setting a phone number
 * does more than fill the map: a non-empty number is also stored in DataPick and AppStore.
 */
package com.velviria.lamandys.liba_datapick.d;

import android.os.Build;
import android.text.TextUtils;

import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.lamandys.liba_datapick.enums.LogType;
import com.velviria.lamandys.liba_datapick.h.AppStore;
import com.velviria.lamandys.liba_datapick.i.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户信息
 *
 * @see ContentHolder
 */
public class UserProfile extends ContentHolder {
    /**
     * Keys guaranteed in every report: any that are absent when logConvertJson runs are added as
     * empty strings. Keys set but not listed here, such as $age, $profession, $sys or
     * $screen_size, appear only when something puts them.
     */
    private String[] profileKeys = {
            "$username",
            "$alias",
            "$gender",
            "$birthday",
            "$city",
            "$province",
            "$equipment_code",
            "$ip",
            "$wechat",
            "$qq",
            "$marital_status",
            "$work_status",
            "$mail",
            "$phone",
            "$token_umeng",
            "$token_person",
            "$app_userid",
            "$openid",
            "$equipment_brand",
            "$equipment_id",
            "$equipment_code",
            "$sys_version",
            "$screen_width",
            "$screen_height",
            "$phone_operator",
            "$token_phone",
            "$push_brand",
            "$vip_states",
            "$vip_start_time",
            "$vip_end_time"};

    /**
     * 日志类型，决定上报为Info或InfoUpdate
     */
    private LogType logType;


    public void logConvertJson() {
        // For example, a builder given only putUserAge(30) yields $age as "30", the device fields
        // from build, and empty strings for the remaining listed keys such as $username and $mail.
        for (String profileKey : profileKeys) {
            if (!getContentMap().containsKey(profileKey))
                putContent(profileKey, "");
        }
        // Padding happens before this check, so with a null type the map is still changed but
        // nothing is sent.
        if (logType == null) return;
        // A type for which neither isInfo nor isInfo_update is true also sends nothing.
        if (logType.isInfo()) {
            DataPick.getInstance().info(new JSONObject(getContentMap()));
        } else if (logType.isInfo_update()) {
            DataPick.getInstance().infoUpdate(new JSONObject(getContentMap()));
        }
    }


    /**
     * Copies the entries in the builder's insertion order, then clears the builder's map. Reusing
     * a builder after build therefore starts from an empty map, although its logType and
     * phoneNumber remain.
     */
    private UserProfile(LinkedHashMap<String, String> props, LogType logType) {
        this.logType = logType;
        for (Map.Entry<String, String> entry : props.entrySet()) {
            putContent(entry.getKey(), entry.getValue());
        }
        props.clear();
    }


    /**
     * 用户属性构建类
     */
    public static class ProfileBuilder {
        /**
         * Insertion-ordered store of caller values; a later put of the same key replaces the
         * earlier value.
         */
        private LinkedHashMap<String, String> props;
        private LogType logType;
        /**
         * Remembers the last number passed to putPhoneNumber, so build can tell whether to fall
         * back to the device number.
         */
        private String phoneNumber;

        /**
         * The LogType given here decides in logConvertJson whether the record goes out as info or
         * infoUpdate; null means nothing is sent.
         */
        public ProfileBuilder(LogType logType) {
            this.logType = logType;
            props = new LinkedHashMap<>();
        }

        /**
         * APP用户id
         *
         * @param appUserId appUserId
         */
        public ProfileBuilder putAppUserId(String appUserId) {
            props.put("$app_userid", appUserId);
            return this;
        }

        /**
         * 用户属性自定义
         *
         * @param key   自定义字段名称
         * @param value 内容
         */
        public ProfileBuilder putCustomProperty(String key, String value) {
            // Accepts any key, including built-in ones. Writing $phone this way bypasses
            // putPhoneNumber's side effects, and build then overwrites that value.
            props.put(key, value);
            return this;
        }

        /**
         * 婚姻状况
         *
         * @param maritalStatus 婚姻状况
         */
        public ProfileBuilder putMaritalStatus(String maritalStatus) {
            props.put("$marital_status", maritalStatus);
            return this;
        }

        /**
         * 电话号码
         *
         * @param phone 号码，不为空时会保存到{@link DataPick}与本地存储
         */
        public ProfileBuilder putPhoneNumber(String phone) {
            // An empty or null number is still written under $phone, but build treats it as unset
            // and substitutes the device number.
            phoneNumber = phone;
            props.put("$phone", phone);
            if (!TextUtils.isEmpty(phoneNumber)) {
                DataPick.getInstance().setPhone(phoneNumber);
                AppStore.getManager().saveAppPhone(phoneNumber);
            }
            return this;
        }

        /**
         * 用户年龄
         *
         * @param age 年龄
         */
        public ProfileBuilder putUserAge(int age) {
            // Stored as decimal text, so 30 becomes "30"; $age is not in profileKeys, so it
            // appears only when this is called.
            props.put("$age", String.valueOf(age));
            return this;
        }


        /**
         * 昵称
         *
         * @param userAlias 昵称
         */
        public ProfileBuilder putUserAlias(String userAlias) {
            props.put("$alias", userAlias);
            return this;
        }

        /**
         * 用户生日
         *
         * @param userBirth 生日
         */
        public ProfileBuilder putUserBirthday(String userBirth) {
            props.put("$birthday", userBirth);
            return this;
        }

        /**
         * 性别
         *
         * @param gender 性别
         */
        public ProfileBuilder putUserGender(String gender) {
            props.put("$gender", gender);
            return this;
        }

        /**
         * 邮箱
         *
         * @param mail 邮箱
         */
        public ProfileBuilder putUserMail(String mail) {
            props.put("$mail", mail);
            return this;
        }

        /**
         * 真实姓名
         *
         * @param realName 真实姓名
         */
        public ProfileBuilder putUserName(String realName) {
            props.put("$username", realName);
            return this;
        }


        /**
         * 职业
         *
         * @param profession 职业
         */
        public ProfileBuilder putUserProfession(String profession) {
            props.put("$profession", profession);
            return this;
        }

        /**
         * 推送品牌
         *
         * @param userPushBrand 推送品牌
         */
        public ProfileBuilder putUserPushBrand(String userPushBrand) {
            props.put("$push_brand", userPushBrand);
            return this;
        }

        /**
         * qq
         *
         * @param qq qq号
         */
        public ProfileBuilder putUserQQ(String qq) {
            props.put("$qq", qq);
            return this;
        }


        /**
         * 个推token
         *
         * @param tokenGeTui 个推token
         */
        public ProfileBuilder putUserTokenGeTui(String tokenGeTui) {
            props.put("$token_person", tokenGeTui);
            return this;
        }

        /**
         * 手机token
         *
         * @param tokenPhone 手机token
         */
        public ProfileBuilder putUserTokenPhone(String tokenPhone) {
            props.put("$token_phone", tokenPhone);
            return this;
        }

        /**
         * 友盟token
         *
         * @param tokenUMeng 友盟token
         */
        public ProfileBuilder putUserTokenUmeng(String tokenUMeng) {
            props.put("$token_umeng", tokenUMeng);
            return this;
        }

        /**
         * VIP到期时间
         *
         * @param vipEndTime VIP到期时间
         */
        public ProfileBuilder putUserVipEndTime(String vipEndTime) {
            props.put("$vip_end_time", vipEndTime);
            return this;
        }

        /**
         * VIP开始时间
         *
         * @param vipStartTime VIP开始时间
         */
        public ProfileBuilder putUserVipStartTime(String vipStartTime) {
            props.put("$vip_start_time", vipStartTime);
            return this;
        }

        /**
         * vip状态
         *
         * @param vipStates vip状态
         */
        public ProfileBuilder putUserVipStates(boolean vipStates) {
            // Stored as the text "true" or "false", because the map holds only strings.
            props.put("$vip_states", String.valueOf(vipStates));
            return this;
        }

        /**
         * 微信
         *
         * @param userWeChat 微信号
         */
        public ProfileBuilder putUserWeChat(String userWeChat) {
            props.put("$wechat", userWeChat);
            return this;
        }

        /**
         * 微信openId
         *
         * @param wXOpenId 微信openId
         */
        public ProfileBuilder putWeChatOpenId(String wXOpenId) {
            props.put("$openid", wXOpenId);
            return this;
        }

        /**
         * 工作状态
         *
         * @param workStatus 就业状态
         */
        public ProfileBuilder putWorkStatus(String workStatus) {
            props.put("$work_status", workStatus);
            return this;
        }


        /**
         * Private, so callers cannot set device fields; only build fills them.
         */
        private ProfileBuilder putEquipmentBrand(String equipmentBrand) {
            props.put("$equipment_brand", equipmentBrand);
            return this;
        }

        private ProfileBuilder putEquipmentCode(String eqipCode) {
            props.put("$equipment_code", eqipCode);
            return this;
        }

        private ProfileBuilder putEquipmentId(String equipmentId) {
            props.put("$equipment_id", equipmentId);
            return this;
        }


        private ProfileBuilder putSys(String sys) {
            props.put("$sys", sys);
            return this;
        }


        private ProfileBuilder putSysVersion(String sysVersion) {
            props.put("$sys_version", sysVersion);
            return this;
        }


        private ProfileBuilder putScreenHeight(String screenHeight) {
            props.put("$screen_height", screenHeight);
            return this;
        }

        private ProfileBuilder putScreenSize(String screenSize) {
            props.put("$screen_size", screenSize);
            return this;
        }

        private ProfileBuilder putScreenWidth(String screenWidth) {
            props.put("$screen_width", screenWidth);
            return this;
        }

        private ProfileBuilder putPhoneOperator(String phoneOperator) {
            props.put("$phone_operator", phoneOperator);
            return this;
        }


        /**
         * Calls putPhoneNumber again with the caller's number, or with DeviceInfo.getPhoneNumber
         * when none or an empty one was given, so the DataPick and AppStore side effects also
         * apply to a device number. The device fields are put after the caller's values and
         * overwrite any custom property with the same key: putCustomProperty("$sys", "x") still
         * ends as "ANDROID".
         */
        public UserProfile build() {
            putPhoneNumber(TextUtils.isEmpty(phoneNumber) ? DeviceInfo.getPhoneNumber() : phoneNumber)
                    .putSys("ANDROID")
                    .putScreenSize(DeviceInfo.getScreenPhysicalSize())
                    .putEquipmentBrand(Build.BRAND)
                    .putEquipmentCode(Build.PRODUCT)
                    .putEquipmentId(DeviceInfo.getDeviceId())
                    .putSysVersion(Build.VERSION.RELEASE)
                    .putScreenWidth(DeviceInfo.getScreenWidth())
                    .putScreenHeight(DeviceInfo.getScreenHeight())
                    .putPhoneOperator(DeviceInfo.getTelephoneOperator());
            return new UserProfile(props, logType);
        }
    }

}
