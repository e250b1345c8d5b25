/*
 * Converts literal backslash-n sequences to line breaks, then renders HTML markup as plain text.
 */
package oms.mmc.app.baziyunshi.common;

import android.text.Html;

public class HtmlFormatter {

	/**
	 * 格式化带有html标记的文本
	 */
	public static String formatStr(String str) {
		str = str.replace("\\n","<br>");
		str = Html.fromHtml(str).toString();
		return str;
	}

}
