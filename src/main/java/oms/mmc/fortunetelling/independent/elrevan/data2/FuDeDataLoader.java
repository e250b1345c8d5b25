/*
 * Finds the first xingdi element in the WORK_BOOK_FUDE entry whose id equals the sorted '#'-joined
 * ids and copies the trimmed text of its known children into a FuDeData. The inherited
 * getInputStream and getDocument supply the parsed entry, and the stream is closed in finally on
 * every path through the try.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import oms.mmc.util.LogUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 福德数据加载类
 *
 */
public class FuDeDataLoader extends ElrevanDataSource {

	public FuDeDataLoader(Context context) {
		super(context);
	}

	/**
	 * @return 未找到或出错时返回null
	 */
	public FuDeData getFuDeData(Integer... fudes) {
		FuDeData data = new FuDeData();

		// With no ids this is null, the equals call below throws, and the catch turns that into a
		// null result.
		String idstring = getMainStarIDString(fudes);
		InputStream in = null;
		try {
			in = getInputStream(WORK_BOOK_FUDE);

			Document document = getDocument(in);
			Element root = document.getDocumentElement();

			NodeList xingdiList = root.getElementsByTagName("xingdi");// 获取所有的xingdi

			int xingdiSize = xingdiList.getLength();

			for (int i = 0; i < xingdiSize; i++) {
				Element e = (Element) xingdiList.item(i);
				
				String id = e.getAttribute("id");
				
				// Unlike CaiYunDataLoader, which keeps the last match, this returns on the first
				// matching element.
				if (! idstring.equals(id)) continue;

				data.title = e.getAttribute("name");

				NodeList childList = e.getChildNodes();

				for (int j = 0, length = childList.getLength(); j < length; j++) {
					Node tablet = childList.item(j);

					if (tablet.getNodeType() == Node.ELEMENT_NODE) {
						Element tablet_e = (Element) tablet;
						String key = tablet_e.getNodeName();

						// A child with no text node yields a null field instead of an exception.
						Node value_ndoe = tablet_e.getFirstChild();
						String v = value_ndoe != null ? value_ndoe.getNodeValue() : null;

						if (v != null) {
							v = v.trim();
						}

						// jiexinan and jiexinu fill the male and female fields; other names are
						// ignored.
						if ("jiexinan".equals(key)) {
							data.jieShiMale = v;
						} else if ("jiexinu".equals(key)) {
							data.jieShiFemale = v;
						} else if ("sihua".equals(key)) {
							data.siHua = v;
						} else if ("miaowang".equals(key)) {
							data.miaoWang = v;
						} else if ("pingxian".equals(key)) {
							data.pingXian = v;
						}
					}
				}
				return data;
			}

		} catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	public static class FuDeData {
		

		String title;
		String jieShiMale;
		String jieShiFemale;
		String siHua;
		String miaoWang;
		String pingXian;

		public String getJieShiFemale() {
			return jieShiFemale;
		}

		public String getJieShiMale() {
			return jieShiMale;
		}

		public String getMiaoWang() {
			return miaoWang;
		}

		public String getPingXian() {
			return pingXian;
		}

		public String getSiHua() {
			return siHua;
		}

		public String getTitle() {
			return title;
		}
	}
}
