/*
 * Stores the logged-in user's profile fields as strings under fixed keys in the shared ConfigStore
 * file, and rebuilds a UserInfo from them on demand. A single instance is created by init and
 * fetched through getInstance. Every read, write and logout synchronizes on the UserInfoManager
 * class monitor, so within this class a profile change can't run in the middle of the logout
 * cleanup.
 */
package dalroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserInfoManager {
	public static final String WORK_LOCAL_USERDATA_FILE_NAME = "userinfo";

	/**
	 * These keys live in the same dadeconfig file as anything else written through ConfigStore, so
	 * the clear in logout removes them together with every other entry there.
	 */
	public static final String MAP_KEY_USERID = "userid";
	public static final String MAP_KEY_USERNAME = "username";
	public static final String MAP_KEY_NICKNAME = "nickname";
	public static final String MAP_KEY_SEX = "sex";
	public static final String MAP_KEY_BIRTHDAY = "birthday";
	public static final String MAP_KEY_MOBILEPHONE = "mobilephone";
	public static final String MAP_KEY_SCORE = "score";
	public static final String MAP_KEY_COUNTRY = "country";
	public static final String MAP_KEY_EMAIL = "email";
	public static final String MAP_KEY_AVATAR = "avatar";
	public static final String MAP_KEY_MARRIAGESTATUS = "marriagestatus";
	public static final String MAP_KEY_WORKSTATUS = "workstatus";
	public static final String MAP_KEY_USERINFODATA = "userinfodata";


	private SharedPreferences userInfoPrefs;
	private ConfigStore configStore;
	private Context context;
	static UserInfoManager instance = null;

	private UserInfoManager(Context context) {
		configStore = ConfigStore.getInstance(context);
		this.context=context;
		userInfoPrefs = context.getSharedPreferences(WORK_LOCAL_USERDATA_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Throws NullPointerException until init has run, since no Context is available here to build
	 * an instance.
	 */
	public static UserInfoManager getInstance() {
		synchronized (UserInfoManager.class) {
			if (instance == null) {
				throw new NullPointerException("please first init!");
			}
			return instance;
		}
	}

	/**
	 * Each call builds a new instance and replaces the previous one. ConfigStore.getInstance still
	 * returns the store created with the Context from its own first call.
	 */
	public static UserInfoManager init(Context context) {
		synchronized (UserInfoManager.class) {
			instance = new UserInfoManager(context);
			return instance;
		}
	}

	/**
	 * Returns null when no user id is stored.
	 */
	public UserInfo getLocalUserInfo() {
		UserInfo userinfo = buildLocalUserInfo();
		if (userinfo == null) {
			return null;
		}
		return userinfo;
	}

	/**
	 * Runs under the same lock as getString/putString, so no read or write can interleave with the
	 * cleanup. It wipes every stored key, deletes orders for each paid DalroZa, resets
	 * "od_last_mark", and finally drops the AppPreferences login id.
	 */
	public void logout() {
		synchronized (UserInfoManager.class) {
			configStore.clear();
			for(DalroZa dalroza:DalroZaHelper.getAllPayedDalroza(context)){
				DalroZaOrders.deleteDadeOrderAfterUpload(context, dalroza, dalroza.getFuId());
			}
			// apply changes the preference in memory at once and writes it to disk asynchronously.
			context.getSharedPreferences("od_setting",Context.MODE_PRIVATE).edit().putString("od_last_mark","").apply();
			AppPreferences.cleanLoginUserId(context);
		}
	}

	public String getUserId() {
		return getString(MAP_KEY_USERID);
	}
	
	public String getUserName() {
		return getString(MAP_KEY_USERNAME);
	}
	
	public String getUserNickName() {
		return getString(MAP_KEY_NICKNAME);
	}

	public String getSex() {
		return getString(MAP_KEY_SEX);
	}
	
	public String getBirthday() {
		return getString(MAP_KEY_BIRTHDAY);
	}
	
	public String getMobilephone() {
		return getString(MAP_KEY_MOBILEPHONE);
	}
	
	public String getScore() {
		return getString(MAP_KEY_SCORE);
	}
	
	public String getCountry() {
		return getString(MAP_KEY_COUNTRY);
	}
	
	public String getEmail() {
		return getString(MAP_KEY_EMAIL);
	}

	public String getAvatar()
	{
		return getString(MAP_KEY_AVATAR);
	}

	public String getMarriagestatus()
	{
		return getString(MAP_KEY_MARRIAGESTATUS);
	}

	public String getWorkstatus()
	{
		return getString(MAP_KEY_WORKSTATUS);
	}
	
	public void setUserid(String value) {
		// 在这里附带设置了AppPreferences的UserId
		AppPreferences.setLoginUserId(context, value);
		putString(MAP_KEY_USERID, value);
	}
	public void setUserName(String value) {
		putString(MAP_KEY_USERNAME, value);
	}
	
	public void setUserNickName(String value) {
		putString(MAP_KEY_NICKNAME, value);
	}

	public void setSex(String value) {
		putString(MAP_KEY_SEX, value);
	}
	
	public void setBirthday(String value) {
		putString(MAP_KEY_BIRTHDAY, value);
	}
	public void setMobilePhone(String value) {
		putString(MAP_KEY_MOBILEPHONE, value);
	}
	public void setScore(String value) {
		putString(MAP_KEY_SCORE, value);
	}
	public void setCountry(String value) {
		putString(MAP_KEY_COUNTRY, value);
	}
	public void setEmail(String value) {
		putString(MAP_KEY_EMAIL, value);
	}
	public void setAvatar(String value)
	{
		putString(MAP_KEY_AVATAR, value);
	}

	public void setMarriageStatus(String value)
	{
		putString(MAP_KEY_MARRIAGESTATUS, value);
	}

	public void setWorkStatus(String value)
	{
		putString(MAP_KEY_WORKSTATUS, value);
	}
	
	/**
	 * Each call reloads the whole properties file through ConfigStore.get; an absent key gives
	 * null.
	 */
	public String getString(String key) {
		synchronized (UserInfoManager.class) {
			return configStore.get(key);
		}
	}

	/**
	 * Rewrites the whole file for a single key, so setting several fields costs one full file
	 * write each.
	 */
	public void putString(String key, String value) {
		synchronized (UserInfoManager.class) {
			configStore.set(key, value);
		}
	}

	/**
	 * Each field goes through getString, so building one UserInfo loads the file once per read,
	 * and some fields twice because the value is read again before parsing. Empty or missing
	 * numeric fields fall back to defaults: birthday 0, marriage status 3, score 0, sex 1, work
	 * status 0. For example, a stored sex of "" gives 1 and "2" gives 2.
	 */
	private UserInfo buildLocalUserInfo() {
		UserInfo userInfo = null;
		String id = getUserId();
		if (TextUtils.isEmpty(id)) {
			return userInfo;
		}
		userInfo = new UserInfo();
		// A stored id that isn't a decimal number makes Long.valueOf throw NumberFormatException,
		// which propagates out of getLocalUserInfo.
		userInfo.setId(Long.valueOf(getUserId()));
		userInfo.setUserName(getUserName());
		userInfo.setName(getUserNickName());
		String birthday=getBirthday();
		userInfo.setBirthdayDate(TextUtils.isEmpty(birthday)?0:Long.valueOf(getBirthday()));
		userInfo.setCountry(getCountry());
		userInfo.setEmail(getEmail());
		userInfo.setImagUrl(getAvatar());
		String love=getMarriagestatus();
		userInfo.setLove(TextUtils.isEmpty(love)?3:Integer.valueOf(love));
		userInfo.setMobilePhone(getMobilephone());
		String score= getScore();
		if (TextUtils.isEmpty(score))
		{
			userInfo.setSocre(0);
		}else
		{
			userInfo.setSocre(Integer.valueOf(getScore()));
		}
		String sex=getSex();
		userInfo.setSex(TextUtils.isEmpty(sex)?1:Integer.valueOf(getSex()));
		String work=getWorkstatus();
		if (TextUtils.isEmpty(work))
		{
			userInfo.setWork(0);
		}else
		{
			userInfo.setWork(Integer.valueOf(getWorkstatus()));
		}

		
		
		return userInfo;
	}


}
