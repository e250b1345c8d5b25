/*
 * Holds a user's profile from a third-party login on QQ, Wechat or Sina Weibo. parseOpen chooses a
 * parser by comparing the platform name with each SDK's NAME constant. Each parser copies its own
 * platform's keys from the result map into the public fields and records the platform in openType.
 * Fields a parser does not set stay null, so openId, token, secret, tel and birthday come back
 * null from every parser. The class is Serializable, so instances can be passed whole between
 * components.
 */
package com.velviria.fengshui.pass.module;

import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.Serializable;
import java.util.HashMap;

public class Open implements Serializable {
	public String openId;
	public String token;
	public String secret;
	public String source;
	public String unionid;
	public String weiboname;
	public String nickname;
	public String tel;
	public String sex;
	public String country;
	public String area;
	public String address;
	public String birthday;
	public String love;
	public String work;
	public String avatar;
	public String openType; // 帐号归属

	/**
	 * platName must be non-null because equals is called on it. An empty or null map, or an
	 * unknown platform, gives an Open with every field null.
	 */
	public static Open parseOpen(String platName, HashMap<String, Object> res) {
		Open open = new Open();

		if (res != null && res.size() > 0) {
			if (platName.equals(QQ.NAME)) {
				return parseOpenQQ(open, res);
			} else if (platName.equals(Wechat.NAME)) {
				return parseOpenWechat(open, res);
			} else if (platName.equals(SinaWeibo.NAME)) {
				return parseOpenWeibo(open, res);
			}
		}
		return open;
	}

	/** 解析第三方登陆返回的数据 Open - QQ */
	public static Open parseOpenQQ(Open open, HashMap<String, Object> res) {
		if (res != null && res.size() > 0) {
			open.openType = QQ.NAME;
			open.nickname = (String) res.get("nickname");
			open.area = (String) res.get("province");
			open.address = (String) res.get("city");
			String sex = (String) res.get("gender");
			// The sex code starts at "2" and stays there for any gender text other than the two
			// matched values.
			open.sex = "2"; // 0-男，1-女，2-其他
			if (sex.equals("男"))
				open.sex = "0";
			else if (sex.equals("女"))
				open.sex = "1";

			// The figureurl_qq_2 avatar is preferred, and figureurl is used when it is missing or
			// empty.
			String figureurlqq2 = (String) res.get("figureurl_qq_2");
			if (!TextUtils.isEmpty(figureurlqq2))
				open.avatar = figureurlqq2;
			else
				open.avatar = (String) res.get("figureurl");
		}
		return open;
	}
	/** 解析第三方登陆返回的数据 Open - Wechat */
	public static Open parseOpenWechat(Open open, HashMap<String, Object> res) {
		if (res != null && res.size() > 0) {
			open.openType = Wechat.NAME;
			open.nickname = (String) res.get("nickname");
			open.avatar = (String) res.get("headimgurl");
			open.area = (String) res.get("province");
			open.address = (String) res.get("city");
			open.unionid = (String) res.get("unionid");
			open.country = (String) res.get("country");
		}
		return open;
	}
	/** 解析第三方登陆返回的数据 Open - SinaWeibo */
	public static Open parseOpenWeibo(Open open, HashMap<String, Object> res) {
		if (res != null && res.size() > 0) {
			open.openType = SinaWeibo.NAME;
			// The Weibo screen_name becomes the nickname.
			open.nickname = (String) res.get("screen_name");
			String sex = (String) res.get("gender");
			// The gender "m" becomes "0" and "w" becomes "1"; any other value keeps "2".
			open.sex = "2";
			if (sex.equals("m"))
				open.sex = "0";
			else if (sex.equals("w"))
				open.sex = "1";
			// avatar_large is preferred, with profile_image_url as the fallback when it is empty
			// or missing.
			String avatar = (String) res.get("avatar_large");
			if (!TextUtils.isEmpty(avatar))
				open.avatar = avatar;
			else
				open.avatar = (String) res.get("profile_image_url");
		}
		return open;
	}

	@Override
	public String toString() {
		return "Open{" +
				"address='" + address + '\'' +
				", openId='" + openId + '\'' +
				", token='" + token + '\'' +
				", secret='" + secret + '\'' +
				", source='" + source + '\'' +
				", weiboname='" + weiboname + '\'' +
				", nickname='" + nickname + '\'' +
				", tel='" + tel + '\'' +
				", sex='" + sex + '\'' +
				", area='" + area + '\'' +
				", birthday='" + birthday + '\'' +
				", love='" + love + '\'' +
				", work='" + work + '\'' +
				", avatar='" + avatar + '\'' +
				", openType='" + openType + '\'' +
				'}';
	}
}
