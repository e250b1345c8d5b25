/*
 * Reads data resource 20 and takes the first xingxiang element under the root. It returns one
 * ElrevanStarRecord for each liangdu element beneath it, holding that element's id, name and
 * character attributes, in document order. Any failure returns null instead of a partial list.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**  星象
 * 
 */
public class XingXiangDataReader extends AbstractElrevanDataSource {
	
	public XingXiangDataReader(Context ctx) {
		super(ctx);
	}
	
	public List<ElrevanStarRecord> getXingXiangDataInfo()
	{
		List<ElrevanStarRecord> xingXiangMap=new ArrayList<ElrevanStarRecord>();
		
		InputStream inputStream = null;
		try {
			inputStream = getInputStream(20);
			
			Document doc = getDocument(inputStream);
			
			Element root = doc.getDocumentElement();
			
			// If there is no xingxiang element, item(0) is null and the next call throws. The
			// method then returns null. getElementsByTagName also finds liangdu nested at any
			// depth.
			Element xingxiangEl=(Element)root.getElementsByTagName("xingxiang").item(0);
			NodeList liangduNodes = xingxiangEl.getElementsByTagName("liangdu");
			
			for(int i=0;i<liangduNodes.getLength();i++){
				Element liangDu=(Element)liangduNodes.item(i);
				String id=liangDu.getAttribute("id");
				String name=liangDu.getAttribute("name");
				String openXing=liangDu.getAttribute("character");
				ElrevanStarRecord record=new ElrevanStarRecord(id,name,openXing);
				xingXiangMap.add(record);
			}
		} catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
			return null;
		}finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return xingXiangMap;
	}
	
}
