/*
 * Builds one ShiYeItem for each xingdi in data resource 9 whose id is in starNumIds. Each item's
 * fields are copied from the trimmed text of its child elements, keyed by tag name. The miJue text
 * is taken from whichever of six paired tags covers the branch index zhi. Items follow document
 * order, not the order of starNumIds. A failure is logged and the items built so far are returned.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 *  事业
 */
public class ShiYeDataReader extends ElrevanDataSource {
	
	public ShiYeDataReader(Context ctx) {
		super(ctx);
	}
	
	public List<ShiYeItem> getShiYeData(List<String> starNumIds,String zhi) {
		List<ShiYeItem> shiYelist = new ArrayList<ShiYeItem>();

		InputStream inputStream = null;
		try {
			inputStream = getInputStream(9) ;
			Document doc = getDocument(inputStream);
			Element root = doc.getDocumentElement();
			NodeList xingdis = root.getElementsByTagName("xingdi");
			
			for( int i=0; i<xingdis.getLength(); ++i) {
				Element xingdi = (Element) xingdis.item(i);
				String id=xingdi.getAttribute("id");
				
				// List.contains uses equals, so ids must match exactly as strings. Repeating an id
				// in starNumIds adds nothing, but a repeated xingdi in the document yields a
				// second item.
				if( !starNumIds.contains(id) ) continue;
				
				NodeList children=xingdi.getChildNodes();
				ShiYeItem shiYeItem=new ShiYeItem();
				shiYeItem.title=xingdi.getAttribute("name");
				for(int j=0;j<children.getLength();j++){
					Node node=children.item(j);
					if(node.getNodeType()==Element.ELEMENT_NODE){
						Element item=(Element)node;
						String subItemName=item.getNodeName();
						// A child element with no content makes getFirstChild null, and the
						// exception ends the whole scan, keeping only earlier items.
						String subItemContentVal=item.getFirstChild().getNodeValue();
						if(subItemContentVal!=null)
							subItemContentVal=subItemContentVal.trim();
						
						// Unrecognised tags are ignored, and a tag that appears twice keeps its
						// last value.
						if("juese".equals(subItemName)){
							shiYeItem.jueSe=subItemContentVal;
						}else if("zhiye".equals(subItemName)){
							shiYeItem.zhiYe=subItemContentVal;
						}else if("zongping".equals(subItemName)){
							shiYeItem.zongPing=subItemContentVal;
						}else if("jianyi".equals(subItemName)){
							shiYeItem.jianYi=subItemContentVal;
						// 按宫位地支选取秘诀
						}else if((("ziwu".equals(subItemName) && "#0#6#".contains("#" + zhi + "#")) 
								||("chouwei".equals(subItemName) && "#1#7#".contains("#" + zhi + "#")) 
								||("yinshen".equals(subItemName) && "#2#8#".contains("#" + zhi + "#")) 
								||("maoyou".equals(subItemName) && "#3#9#".contains("#" + zhi + "#")) 
								||("chenxu".equals(subItemName) && "#4#10#".contains("#" + zhi + "#")) 
								||("sihai".equals(subItemName) && "#5#11#".contains("#" + zhi + "#")) ) ){
							// zhi is tested as a whole entry of the pair string, so "6" selects ziwu
							// through "#0#6#". A later matching element overwrites an earlier one.
							shiYeItem.miJue=subItemContentVal;
						}
					}
				}
				// The item is added even when none of the tags are present, leaving those fields
				// null.
				shiYelist.add(shiYeItem);
			}
		}
		catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
		}
		finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return shiYelist;
	}
	
	/**
	 * Fields are package-private so the reader can assign them directly. The five-argument
	 * constructor leaves miJue null.
	 */
	public static class ShiYeItem{
		String title;
		String jueSe;
		String zhiYe;
		String miJue;  //秘诀
		String zongPing;
		String jianYi;
		
		ShiYeItem(){
			
		}
		
		public ShiYeItem(String title, String jueSe, String zhiYe,
				String zongPing, String jianYi) {
			super();
			this.title = title;
			this.jueSe = jueSe;
			this.zhiYe = zhiYe;
			this.zongPing = zongPing;
			this.jianYi = jianYi;
		}
		public String getJianYi() {
			return jianYi;
		}
		
		public String getJueSe() {
			return jueSe;
		}
		
		public String getMijue() {
			return miJue;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getZhiYe() {
			return zhiYe;
		}
		
		public String getZongPing() {
			return zongPing;
		}
	}
}
