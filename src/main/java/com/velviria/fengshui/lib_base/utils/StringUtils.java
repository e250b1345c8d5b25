/*
 * Provides string checks: whether text, after stripping listed punctuation, has at least two
 * characters that are all in CJK or related punctuation Unicode blocks; emptiness that also counts
 * "null"; a letters-and-digits password rule; and extraction of text enclosed between two marker
 * characters.
 */
package com.velviria.fengshui.lib_base.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @des StringUtils
 */
public class StringUtils {
	/**
	 * 判断汉字
	 */
	private static boolean isCjkChar(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		// The accepted blocks also include CJK and general punctuation and the halfwidth/fullwidth
		// forms, so fullwidth letters pass too.
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/**
	 * 校验中文姓名
	 *
	 * @param chineseNameString 姓名
	 * @return 是否为中文姓名
	 */
	public static boolean checkNameChese(String chineseNameString) {
		String regEx = "[?,-.。；，;？~！：‘“”’【】（）'\\[\\]{}~!@#$%^&*()_+|\\-\\\\~！@#￥%……&*（）——+|、]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(chineseNameString);
		String str = m.replaceAll("").trim();// 去除特殊符号

		char[] ch = str.toCharArray();
		// 如果长度小于二个字符，直接返回false
		if (str.length() < 2) {
			return false;
		}
		// 校验每个字符是否都在unicde编码的中文范围以内
		for (int j = 0; j < str.length(); j++) {
			if (isCjkChar(ch[j])) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查非空
	 */
	public static <T> T checkNotNull(T t) {
        return Objects.requireNonNull(t);
	}

	/**
	 * 判断空
	 */
	public static boolean isEmpty(CharSequence str) {
		// "NULL".equals(str) is only true when str is a String, so a StringBuilder holding "null"
		// is not empty.
		return str == null || str.length() == 0 || "NULL".equals(str) || "null".equals(str);
	}

	/**
	 * 验证密码
	 */
	public static boolean isPassWord(String pwd) {
		if (isEmpty(pwd)) {
			return false;
		}
		// Needs 6 to 18 ASCII letters or digits, neither all digits nor all letters: "abc123"
		// passes, "123456" and "abcdef" fail.
		String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
		return pwd.matches(regex);
	}

	public static List<String> spitTwoChar(String cn, char one, char two) {
		if (TextUtils.isEmpty(cn)) {
			return null;
		}
		List<String> spitList = new ArrayList<>();
		int start = -1;
		for (int i = 0; i < cn.length(); i++) {
			if (cn.charAt(i) == one) {
				// A later `one` moves the start, so with '[' and ']' the text "[[a]" yields "a"
				// and "[a][b]" yields "a" and "b"; a `two` without an open `one` is ignored.
				start = i;
			}

			if (cn.charAt(i) == two && start != -1) {
				int end = i;
				if (end != -1) {
					String item = cn.substring(start + 1, end);
					spitList.add(item);
					start = -1;
				}
			}
		}
		return spitList;
	}
}
