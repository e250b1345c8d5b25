/*
 * Holds one user's profile as a serializable bean: account id and names, avatar, score and hearts,
 * job, sex, love and constellation codes, location, birth date both as separate parts and as one
 * long, contact details with verification and show flags, and the access token. The public string
 * constants are key names, and nothing in this class reads them. Every member is a plain getter or
 * setter without validation, except checkUserInfo, which decides whether the profile counts as
 * complete. The avatar Drawable is transient, so Java serialization drops it and a deserialized
 * copy returns null from getHead until setHead is called again.
 */
package dalroza;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import oms.mmc.util.DeviceUtil;

/**
 * 用户Bean类
 *
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TOKEN = "access_token";
	public static final String USER_INFO = "UserInfo";
	public static final String USER_ID = "id";
	public static final String USER_USERID = "userId";
	public static final String USER_NAME = "name";
	public static final String USER_SEX = "sex";
	public static final String USER_IMAGEURL = "imgUrl";
	public static final String USER_HEARTS = "hearts";
	public static final String USER_WORK = "work";
	public static final String USER_LOVE = "love";
	public static final String USER_QQ = "qq";
	public static final String USER_CONSTELLATION = "constellation";
	public static final String USER_PROVINCE = "province";
	public static final String USER_CITY = "city";
	public static final String USER_COUNTRY = "country";
	public static final String USER_YEAR = "year";
	public static final String USER_MONTH = "month";
	public static final String USER_DAY = "day";
	public static final String USER_HOURS = "hour";
	public static final String USER_BIRHTDATE = "birthday";

	public static final String USER_SHOWBIRHTDAY = "isshowBirthday";
	public static final String USER_SHOWQQ = "isshowQQ";
	public static final String USER_SHOWPHONE = "isshowPhone";

	public static final String USER_SOCRE = "score";

	public static final String USER_UNBINDEMAIL = "unBindEmail";
	public static final String USER_UNBINDMOBILEPHONE = "unBindMobilephone";

	public static final String USER_EMAIL = "email";
	public static final String USER_MOBILEPHONE = "mobilephone";

	public static final String USER_PHONE_VERIF = "verifymobile";
	public static final String USER_EMAIL_VERIF = "verifyemail";

	public static final String USER_CURRENCY = "currency";
	public static final String USER_ISWEIBO_SINA = "isWeibo";
	public static final String USER_ISWEIBO_QQ = "isqq";

	// 用户ID
	private long id;
	// 用户名称
	private String username;
	// 昵称
	private String name;
	// 头像
	private transient Drawable head;
	// 积分
	private int socre;
	/**
	 * No range check here; setHearts stores any int, negatives included.
	 */
	private int hearts;
	// 是否显示出生日期0:不显示1:显示
	private int showBirhtday;
	// 职业 0:未填写1:求学中 2:在职 3:休闲中 4:已退休 5:其他
	private int work;
	// 性别 0:未填写1:男 2:女
	private int sex;
	// 是否显示电话 0:不显示1:显示
	private int showPhone;
	// 爱情
	private int love;
	// 是否显示Q 0:不显示 1:显示
	private int showQQ;
	// 邮箱是否验证：0：未验证；1：已验证
	private int verifyemail;
	// 星座1:水瓶 2:双鱼 3:白羊 4:金牛 5:双子 6:巨蟹 7:狮子 8:处女 9:天秤 10:天蝎 11:射手 12:摩羯
	private int constellation;
	// 所在地-城市
	private String city;
	// 所在地-国家
	private String country;
	// 所在地-省份
	private String province;
	// 出生日期-月
	private int month;
	// 出生日期-年
	private int year;
	// 出生日期-日
	private int day;
	// 出生日期-小时
	private int hour;

	/**
	 * Birth date as a single long, kept apart from the year, month, day and hour fields; nothing
	 * in this class keeps the two forms in step, and checkUserInfo looks only at this one,
	 * treating 0 as unset.
	 */
	private long birthdayDate;

	// 手机号
	private String mobilePhone;
	// 头像URL
	private String imagUrl;
	// qq
	private String qq;

	private String email;

	// 用户的日期是否初始化
	private boolean setupDate;

	// TOKEN
	private String access_token = "";

	/**
	 * Phone verification flag read through getVerifyPhone; unlike verifyemail, no value meanings
	 * are listed for it here.
	 */
	private int verifyPhone;

	/**
	 * Int flags with no documented values; their setters store whatever they are given.
	 */
	private int unBindEmail;
	private int unBindMobilephone;

	private int currency;

	/**
	 * These two binding markers are Strings rather than int flags like the show and verify fields,
	 * so they are null until set and callers must compare text.
	 */
	private String isWeiboSina;// 是否绑定了新浪微博
	private String isWeiboQq;// 是否绑定了QQ

	/***
	 * 用户信息是否完善
	 * 
	 * @return 信息完善：true，信息不完善：false
	 */
	public boolean checkUserInfo() {
		// Incomplete when name or imagUrl is empty per DeviceUtil.isEmpty, birthdayDate is 0, sex
		// or work is 0 (unfilled), or love is 3; e.g. name and avatar set, birthdayDate nonzero,
		// sex 1, work 2 and love 3 still gives false, while the same profile with love 1 gives
		// true.
		if (DeviceUtil.isEmpty(name) || DeviceUtil.isEmpty(imagUrl) || birthdayDate == 0 || sex == 0
				|| work == 0 || love == 3) {
			return false;
		}
		return true;
	}

	/**
	 * Starts as the empty string from the field initializer, so it is non-null unless
	 * setAccess_token is given null.
	 */
	public String getAccess_token() {
		return access_token;
	}

	/** 得到用户头像URL */
	public String getAvatar() {
		return imagUrl;
	}

	public long getBirthdayDate() {
		return birthdayDate;
	}

	public String getCity() {
		return city;
	}

	/**
	 * 星座1:水瓶 2:双鱼 3:白羊 4:金牛 5:双子 6:巨蟹 7:狮子 8:处女 9:天秤 10:天蝎 11:射手 12:摩羯
	 * 
	 * @return
	 */
	public int getConstellation() {
		return constellation;
	}

	public String getCountry() {
		return country;
	}

	public int getCurrency() {
		return currency;
	}

	public int getDay() {
		return day;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Null after deserialization, because the field is transient.
	 */
	public Drawable getHead() {
		return head;
	}

	public int getHearts() {
		return hearts;
	}

	public int getHour() {
		return hour;
	}

	public long getId() {
		return id;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public String getIsWeiboQq() {
		return isWeiboQq;
	}

	public String getIsWeiboSina() {
		return isWeiboSina;
	}

	public int getLove() {
		return love;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public int getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	/**
	 * Same value as getName; the separate username field is reached only through getUserName.
	 */
	public String getNickname() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getQq() {
		return qq;
	}

	/**
	 * 0:未填写1:男 2:女
	 * 
	 * @return
	 */
	public int getSex() {
		return sex;
	}

	public int getShowBirhtday() {
		return showBirhtday;
	}

	public int getShowPhone() {
		return showPhone;
	}

	public int getShowQQ() {
		return showQQ;
	}

	public int getSocre() {
		return socre;
	}

	public int getUnBindEmail() {
		return unBindEmail;
	}

	public int getUnBindMobilephone() {
		return unBindMobilephone;
	}

	public String getUserName() {
		return username;
	}

	public int getVerifyPhone() {
		return verifyPhone;
	}

	public int getVerifyemail() {
		return verifyemail;
	}

	/**
	 * 0:未填写1:求学中 2:在职 3:休闲中 4:已退休 5:其他
	 * 
	 * @return
	 */
	public int getWork() {
		return work;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Only setSetupDate changes this flag; none of the date setters update it.
	 */
	public boolean isSetupDate() {
		return setupDate;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	/**
	 * Stored as given; a value of 0 makes checkUserInfo return false.
	 */
	public void setBirthdayDate(long birthdayDate) {
		this.birthdayDate = birthdayDate;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHead(Drawable head) {
		this.head = head;
	}

	public void setHearts(int hearts) {
		this.hearts = hearts;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}

	public void setIsWeiboQq(String isWeiboQq) {
		this.isWeiboQq = isWeiboQq;
	}

	public void setIsWeiboSina(String isWeiboSina) {
		this.isWeiboSina = isWeiboSina;
	}

	public void setLove(int love) {
		this.love = love;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSetupDate(boolean setupDate) {
		this.setupDate = setupDate;
	}

	/**
	 * 0:未填写1:男 2:女
	 * 
	 * @param sex
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShowBirhtday(int showBirhtday) {
		this.showBirhtday = showBirhtday;
	}

	public void setShowPhone(int showPhone) {
		this.showPhone = showPhone;
	}

	public void setShowQQ(int showQQ) {
		this.showQQ = showQQ;
	}

	public void setSocre(int socre) {
		this.socre = socre;
	}

	public void setUnBindEmail(int unBindEmail) {
		this.unBindEmail = unBindEmail;
	}

	public void setUnBindMobilephone(int unBindMobilephone) {
		this.unBindMobilephone = unBindMobilephone;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public void setVerifyPhone(int verifyPhone) {
		this.verifyPhone = verifyPhone;
	}

	public void setVerifyemail(int verifyemail) {
		this.verifyemail = verifyemail;
	}

	/**
	 * 0:未填写1:求学中 2:在职 3:休闲中 4:已退休 5:其他
	 * 
	 * @param work
	 */
	public void setWork(int work) {
		this.work = work;
	}

	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out access_token, hearts, verifyPhone, unBindEmail,
		// unBindMobilephone, currency, isWeiboSina, isWeiboQq and setupDate; head is printed
		// through Drawable.toString, or as null.
		return "UserInfo [id=" + id + ", username=" + username + ", name="
				+ name + ", socre=" + socre + ", showBirhtday=" + showBirhtday
				+ ", work=" + work + ", sex=" + sex + ", showPhone="
				+ showPhone + ", love=" + love + ", showQQ=" + showQQ
				+ ", verifyemail=" + verifyemail + ", constellation="
				+ constellation + ", city=" + city + ", country=" + country
				+ ", province=" + province + ", month=" + month + ", year="
				+ year + ", day=" + day + ", hour=" + hour + ", birthdayDate="
				+ birthdayDate + ", mobilePhone=" + mobilePhone + ", imagUrl="
				+ imagUrl + ", qq=" + qq + ", head=" + head + ", email=" + email
				+ "]";
	}
}
