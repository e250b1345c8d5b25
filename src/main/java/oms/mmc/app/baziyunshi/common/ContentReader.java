/*
 * Looks up a data record by file name and id in the app's XML data source and returns its fields
 * as plain text. getResult opens the stream through openDataSource and openStream, parses it with
 * the id filter, and closes it afterwards; both getNeedContent overloads use only the first
 * matching record and pass each value through HtmlFormatter.
 */
package oms.mmc.app.baziyunshi.common;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.XmlParser.XmlResult;
import oms.mmc.data.AssetLoader;

public class ContentReader {

	/**
	 * Reads only the "fenxi" field of the first match; with no match the result stays the empty
	 * string.
	 */
	public static String getNeedContent(Context context, String name, String id) {
		String content = "";
		List<XmlResult> list = getResult(context, name, id);
		if (list != null && list.size() > 0) {
			XmlResult xr = list.get(0);
			content = xr.get("fenxi");
			// 格式化数据
			content = HtmlFormatter.formatStr(content);
		}
		return content;
	}

	/**
	 * 从数据源中获取指定数据
	 */
	public static String[] getNeedContent(Context context, String name, String id, String... keys) {
		// Sized to keys up front, so with no match every slot stays null.
		String[] contents = new String[keys.length];
		List<XmlResult> list = getResult(context, name, id);
		if (list != null && list.size() > 0) {
			XmlResult xr = list.get(0);
			for (int i = 0, len = contents.length; i < len; i++) {
				contents[i] = xr.get(keys[i]);
				// 格式化数据
				contents[i] = HtmlFormatter.formatStr(contents[i]);
			}
		}
		return contents;
	}

	
	public static List<XmlResult> getResult(Context context, String name, String id) {
		InputStream in = null;
		try {
			in = openDataSource(context, name);
			return XmlParser.parserXml(in, id);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static InputStream openDataSource(Context context, String name) {
		// 获取资源里的数据源名
		String dataSource = ResUtils.getString(context, R.string.eightcharacters_data_source);
		// 打开文件并获取输入流
		return openStream(context, dataSource, name);
	}

	/**
	 * Asset lookup failures are printed and turned into a null return instead of being thrown.
	 */
	private static InputStream openStream(Context context, String dataSourceName, String filePath) {
		InputStream in = null;
		try {
			in = AssetLoader.getInputStream(context, dataSourceName, filePath);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

}
