/*
 * Finds the first xingdi in data resource 10 whose id equals the main-star id built from
 * zwMingGong. It returns that element's name and the trimmed youdian, quedian and fenxi texts as a
 * XingGeItem. It returns null when no element matches or reading fails.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

public class XingGeDataReader extends ElrevanDataSource {
	
	public XingGeDataReader(Context ctx) {
		super(ctx);
	}
	
	public XingGeItem getXingGeData(Integer... zwMingGong) {
		XingGeItem xingGeItem=new XingGeItem();
		String pos=getMainStarIDString(zwMingGong);
		InputStream inputStream = null;
		try {
			inputStream = getInputStream(10);
			
			Document doc=getDocument(inputStream);
			NodeList xingdis = doc.getDocumentElement().getElementsByTagName("xingdi");
			
			for( int i=0; i<xingdis.getLength(); ++i) {
				Element xingdi = (Element) xingdis.item(i);
				String id=xingdi.getAttribute("id");
				
				// Only the first matching element is used, because the method returns inside the
				// loop.
				if( !pos.equals(id) ) continue;
				
				xingGeItem.title=xingdi.getAttribute("name");
				NodeList children=xingdi.getChildNodes();
				for(int j=0;j<children.getLength();j++){
					Node node=children.item(j);
					if(node.getNodeType()==Element.ELEMENT_NODE){
						Element item=(Element)node;
						String subItemName=item.getNodeName();
						// An empty child element makes getFirstChild null, so this throws and the
						// method returns null.
						String subItemContentVal=item.getFirstChild().getNodeValue();
						if(subItemContentVal!=null)
							subItemContentVal=subItemContentVal.trim();
						
						if("youdian".equals(subItemName)){
							xingGeItem.advantage=subItemContentVal;
						}else if("quedian".equals(subItemName)){
							xingGeItem.disadvantage=subItemContentVal;
						}else if("fenxi".equals(subItemName)){
							xingGeItem.analysis=subItemContentVal;
						}
					}
				}
				// Returning here still runs the finally block, so the stream is closed before the
				// caller gets the item.
				return xingGeItem;
			}
		} catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
			// Any failure gives null rather than a partially filled item.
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
		return null;
	}
	
	/**
	 * Fields are set directly by getXingGeData. A tag absent from the XML leaves its field null.
	 */
	public static class XingGeItem{
		String title;
		String advantage;  //优点
		String disadvantage;
		String analysis;
		
		public String getAdvantage() {
			return advantage;
		}
		public String getAnalysis() {
			return analysis;
		}
		public String getDisadvantage() {
			return disadvantage;
		}
		public String getTitle() {
			return title;
		}
		
	}
}
