/*
 * Holds one order record that Gson reads from JSON through @SerializedName keys. Prices,
 * timestamps, links and person details are all kept as strings; only is_paid and status are ints.
 * Two nested shapes carry the people involved: ExtraBean with paired man/woman names, birth parts
 * and flags, and a list of InfoBean entries with birthday, timestamp and lunar values. Every class
 * here implements Serializable, because Java serialization of an order walks into extra and each
 * info element and fails with NotSerializableException on any member that is not serializable.
 * Accessors are plain getters and setters with no checks or copying.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class V3OrderData implements Serializable {
    /**
     * Fixed stream version that Java deserialization compares, so changing it makes previously
     * serialized orders unreadable with InvalidClassException.
     */
    private static final long serialVersionUID = -2725674524711034880L;

    @SerializedName("order_id")
    private String order_id;
    /**
     * Primitive int, so a missing "is_paid" key leaves 0 rather than null, since Gson only writes
     * fields whose keys are present.
     */
    @SerializedName("is_paid")
    private int is_paid;
    /**
     * Price values stay as strings, so no numeric parsing or rounding happens here; callers
     * convert "price", "pay_price" and "pay_point" themselves.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("pay_price")
    private String pay_price;
    @SerializedName("pay_point")
    private String pay_point;
    /**
     * Both "create_at" and "create_time" are read as raw strings with no format checked, and the
     * class never derives one from the other.
     */
    @SerializedName("create_at")
    private String create_at;
    @SerializedName("channel")
    private String channel;
    /**
     * Nested object that is null when the JSON has no "extra" key, so callers must check it before
     * reading the man/woman details.
     */
    @SerializedName("extra")
    private ExtraBean extra;
    @SerializedName("url")
    private String url;
    @SerializedName("result_url")
    private String result_url;
    @SerializedName("create_time")
    private String create_time;
    @SerializedName("forecast_name")
    private String forecast_name;
    @SerializedName("forecast")
    private String forecast;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private String gender;
    @SerializedName("name")
    private String name;
    /**
     * Like is_paid, an int that defaults to 0 when the key is absent.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    /**
     * Null when the key is absent, not an empty list; Gson fills a List field with an ArrayList,
     * which is serializable, as order serialization requires.
     */
    @SerializedName("info")
    private List<InfoBean> info;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getPay_point() {
        return pay_point;
    }

    public void setPay_point(String pay_point) {
        this.pay_point = pay_point;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the stored nested object itself, so changes made through it are seen by this order.
     */
    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Replaces the reference without copying; passing null clears the details, and toString then
     * prints extra=null.
     */
    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getForecast_name() {
        return forecast_name;
    }

    public void setForecast_name(String forecast_name) {
        this.forecast_name = forecast_name;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * order; the result may be null.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Concatenates every field, with string values in single quotes and extra and info
        // rendered through their own toString; a null string prints as 'null' inside the quotes.
        return "ListBean{" +
                "order_id='" + order_id + '\'' +
                ", is_paid=" + is_paid +
                ", price='" + price + '\'' +
                ", pay_price='" + pay_price + '\'' +
                ", pay_point='" + pay_point + '\'' +
                ", create_at='" + create_at + '\'' +
                ", channel='" + channel + '\'' +
                ", extra=" + extra +
                ", url='" + url + '\'' +
                ", result_url='" + result_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", forecast_name='" + forecast_name + '\'' +
                ", forecast='" + forecast + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", info=" + info +
                '}';
    }

    public static class ExtraBean implements Serializable {
        private String orderId;
        private String manName;
        /**
         * Each birth is its own nested type with the same four string parts, and is null when
         * absent.
         */
        private WomanBirBean womanBir;
        private String womanName;
        private ManBirBean manBir;
        /**
         * Hour marks and the is-lunar values are kept as strings; nothing here converts them to
         * numbers or booleans.
         */
        private String manHourMark;
        private String womanHourMark;
        private String manIsLunar;
        private String womanIsLunar;

        /**
         * The accessor uses an underscore name while the field is orderId; renaming the accessor
         * changes no JSON mapping, which follows the field name.
         */
        public String getOrder_id() {
            return orderId;
        }

        public void setOrder_id(String orderId) {
            this.orderId = orderId;
        }

        public String getMan_name() {
            return manName;
        }

        public void setMan_name(String manName) {
            this.manName = manName;
        }

        public WomanBirBean getWoman_bir() {
            return womanBir;
        }

        public void setWoman_bir(WomanBirBean womanBir) {
            this.womanBir = womanBir;
        }

        public String getWoman_name() {
            return womanName;
        }

        public void setWoman_name(String womanName) {
            this.womanName = womanName;
        }

        public ManBirBean getMan_bir() {
            return manBir;
        }

        public void setMan_bir(ManBirBean manBir) {
            this.manBir = manBir;
        }

        public String getMan_hour_mark() {
            return manHourMark;
        }

        public void setMan_hour_mark(String manHourMark) {
            this.manHourMark = manHourMark;
        }

        public String getWoman_hour_mark() {
            return womanHourMark;
        }

        public void setWoman_hour_mark(String womanHourMark) {
            this.womanHourMark = womanHourMark;
        }

        public String getMan_is_lunar() {
            return manIsLunar;
        }

        public void setMan_is_lunar(String manIsLunar) {
            this.manIsLunar = manIsLunar;
        }

        public String getWoman_is_lunar() {
            return womanIsLunar;
        }

        public void setWoman_is_lunar(String womanIsLunar) {
            this.womanIsLunar = womanIsLunar;
        }

        @Override
        public String toString() {
            // Prints the man's name and birth before the woman's, not in field declaration order,
            // with the birth parts formatted by the nested toString methods.
            return "ExtraBean{" +
                    "order_id='" + orderId + '\'' +
                    ", man_name='" + manName + '\'' +
                    ", man_bir=" + manBir +
                    ", woman_name='" + womanName + '\'' +
                    ", woman_bir=" + womanBir +
                    ", man_hour_mark='" + manHourMark + '\'' +
                    ", woman_hour_mark='" + womanHourMark + '\'' +
                    ", man_is_lunar='" + manIsLunar + '\'' +
                    ", woman_is_lunar='" + womanIsLunar + '\'' +
                    '}';
        }

        /**
         * Holds year, month, day and hour as unparsed strings; JSON mapping uses these field
         * names, while getY, getM, getD and getH expose them.
         */
        public static class WomanBirBean implements Serializable {
            private String year;
            private String month;
            private String day;
            private String hour;

            /**
             * Returns the year field; the single-letter accessor names differ from the field names
             * that the JSON mapping uses.
             */
            public String getY() {
                return year;
            }

            public void setY(String year) {
                this.year = year;
            }

            public String getM() {
                return month;
            }

            public void setM(String month) {
                this.month = month;
            }

            public String getD() {
                return day;
            }

            public void setD(String day) {
                this.day = day;
            }

            public String getH() {
                return hour;
            }

            public void setH(String hour) {
                this.hour = hour;
            }

            @Override
            public String toString() {
                // Labels the parts y, m, d and h to match the accessor names, e.g.
                // WomanBirBean{y='2001', m='2', d='3', h='4'}.
                return "WomanBirBean{" +
                        "y='" + year + '\'' +
                        ", m='" + month + '\'' +
                        ", d='" + day + '\'' +
                        ", h='" + hour + '\'' +
                        '}';
            }
        }

        /**
         * Same four string parts as WomanBirBean but a distinct type, so a value of one cannot be
         * assigned to the other without copying each part.
         */
        public static class ManBirBean implements Serializable {
            private String year;
            private String month;
            private String day;
            private String hour;

            public String getY() {
                return year;
            }

            public void setY(String year) {
                this.year = year;
            }

            public String getM() {
                return month;
            }

            public void setM(String month) {
                this.month = month;
            }

            public String getD() {
                return day;
            }

            public void setD(String day) {
                this.day = day;
            }

            public String getH() {
                return hour;
            }

            public void setH(String hour) {
                this.hour = hour;
            }

            @Override
            public String toString() {
                return "ManBirBean{" +
                        "y='" + year + '\'' +
                        ", m='" + month + '\'' +
                        ", d='" + day + '\'' +
                        ", h='" + hour + '\'' +
                        '}';
            }
        }
    }

    public static class InfoBean implements Serializable {
        @SerializedName("birthday")
        private String birthday;
        /**
         * The timestamp is kept as text with no unit checked; converting it is left to callers.
         */
        @SerializedName("birthday_ts")
        private String birthdayTs;
        @SerializedName("username")
        private String username;
        @SerializedName("gender")
        private String gender;
        @SerializedName("is_lunar")
        private String isLunar;
        @SerializedName("hour_mark")
        private String hourMark;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday_ts() {
            return birthdayTs;
        }

        public void setBirthday_ts(String birthdayTs) {
            this.birthdayTs = birthdayTs;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIs_lunar() {
            return isLunar;
        }

        public void setIs_lunar(String isLunar) {
            this.isLunar = isLunar;
        }

        public String getHour_mark() {
            return hourMark;
        }

        public void setHour_mark(String hourMark) {
            this.hourMark = hourMark;
        }

        @Override
        public String toString() {
            // Same quoting rules as the outer toString, so a null value prints as 'null'.
            return "InfoBean{" +
                    "birthday='" + birthday + '\'' +
                    ", birthday_ts='" + birthdayTs + '\'' +
                    ", username='" + username + '\'' +
                    ", gender='" + gender + '\'' +
                    ", is_lunar='" + isLunar + '\'' +
                    ", hour_mark='" + hourMark + '\'' +
                    '}';
        }
    }
}
