/*
 * A serializable, cloneable record of the texts for one person's label, chained to further people
 * through next into a singly linked list. toUserLabel builds the chain from JSON objects nested
 * under the key next, and toJson writes the same shape back with the same key names, so the two
 * round-trip a chain. clone copies every node down the chain, so edits to a cloned chain don't
 * reach the source.
 */
package dalroza;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.util.LogUtil;

/**
 * 用户标签
 * 
 */
public class UserLabel implements Serializable, Cloneable {

	private static final long serialVersionUID = 4411523831148373743L;

	/** 本人姓名 */
	public String name;
	/** 本人地址 */
	public String addr;
	/** 本人时间 */
	public String time;
	/** 本人期许 */
	public String wish;
	/** 家人姓名 */
	public String jiaRen;

	/** 灵符的姓名 */
	public String labelName;
	/** 灵符的家庭地址 */
	public String labelAddr;
	/** 灵符所拥有者的生辰八字 */
	public String labelTime;
	/** 灵符的期许 */
	public String labelWish;

	/** 下一人，一般为追加对象 */
	public UserLabel next;

	/**
	 * Absent string keys become "" through optString, not null; recursion depth equals the chain
	 * length.
	 */
	public static UserLabel toUserLabel(JSONObject json) {
		UserLabel mine = new UserLabel();
		mine.name = json.optString("name");
		mine.addr = json.optString("addr");
		mine.time = json.optString("time");
		mine.wish = json.optString("wish");

		mine.jiaRen = json.optString("jiaRen");

		mine.labelName = json.optString("labelName");
		mine.labelAddr = json.optString("labelAddr");
		mine.labelTime = json.optString("labelTime");
		mine.labelWish = json.optString("labelWish");

		JSONObject nextJson = json.optJSONObject("next");
		if (nextJson != null) {
			mine.next = UserLabel.toUserLabel(nextJson);
		}

		return mine;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly; the String fields are immutable and can be shared,
		// so only next needs a recursive clone.
		UserLabel userLabel = (UserLabel) super.clone();
		UserLabel next = this.next;
		if (next != null) {
			userLabel.next = (UserLabel) next.clone();
		}
		return userLabel;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			// A null field is left out, since put with a null value removes the key; toUserLabel
			// then reads it back as "".
			json.put("name", name);
			json.put("addr", addr);
			json.put("time", time);
			json.put("wish", wish);

			json.put("jiaRen", jiaRen);

			json.put("labelName", labelName);
			json.put("labelAddr", labelAddr);
			json.put("labelTime", labelTime);
			json.put("labelWish", labelWish);

			UserLabel nextMine = this.next;
			if (nextMine != null) {
				JSONObject nextJson = nextMine.toJson();
				json.put("next", nextJson);
			}
		} catch (JSONException e) {
			// On a JSONException the partly filled object is still returned after logging.
			LogUtil.e("UserLabel to Json err!");
		}

		return json;
	}

	@Override
	public String toString() {
		return "UserLabel [name=" + name + ", addr=" + addr + ", time=" + time + ", wish=" + wish + ", jiaRen=" + jiaRen + ", labelName="
				+ labelName + ", labelAddr=" + labelAddr + ", labelTime=" + labelTime + ", labelWish=" + labelWish + ", next=" + next + "]";
	}

}
