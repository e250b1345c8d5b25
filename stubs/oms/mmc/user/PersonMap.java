/* Stand-in for the maker's SDK class oms.mmc.user.PersonMap: one person record (name, gender 1 male / 0 female, birth time, calendar type 0 solar / 1 lunar) as a key-value map, stored by PersonManager. */
package oms.mmc.user;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class PersonMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, Object> values = new HashMap<>();

    public static final String KEY_NAME = "PersonMap_key_name";
    public static final String KEY_GENDER = "PersonMap_key_gender";
    public static final String KEY_DATE_TIME = "PersonMap_key_date_time";
    public static final String KEY_TYPE = "PersonMap_key_type";

    private String fingerPrint;
    private String appId;

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (int) Double.parseDouble(value.toString());
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (long) Double.parseDouble(value.toString());
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public static PersonMap newInstance(String name, int gender, long dateTime, int type, String appId) {
        PersonMap person = new PersonMap();
        person.fingerPrint = UUID.randomUUID().toString().replace("-", "");
        person.appId = appId;
        person.putString(KEY_NAME, name);
        person.putInt(KEY_GENDER, gender);
        person.putLong(KEY_DATE_TIME, dateTime);
        person.putInt(KEY_TYPE, type);
        return person;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getName() {
        return getString(KEY_NAME);
    }

    public int getGender() {
        return getInt(KEY_GENDER, 1);
    }

    public long getDateTime() {
        return getLong(KEY_DATE_TIME, 0);
    }

    /** The id the store gave the record, null before it is stored. */
    public String getID() {
        return getString("id");
    }

    /** The solar year of the birth time. */
    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar.get(Calendar.YEAR);
    }

    /** The solar month of the birth time, 1 to 12. */
    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDateTime());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getType() {
        return getInt(KEY_TYPE, 0);
    }
}
