/*
 * Returns the text of the first xingdi in data resource 3 whose position attribute equals sgIndex
 * as a decimal string. It returns null when nothing matches or when reading fails.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 * 身宫
 * */
public class ShengGongDataReader extends ElrevanDataSource {

	public ShengGongDataReader(Context ctx) {
		super(ctx);
	}

	public String getShengGongData(int sgIndex) {
		
		String result = null;
		
		InputStream inputStream = null;
		String sgIndexString=String.valueOf(sgIndex);
		
		try {
			inputStream=getInputStream(3);
			
			Document doc=getDocument(inputStream);

			NodeList xingdis=doc.getDocumentElement().getElementsByTagName("xingdi");
			
			for(int i=0;i< xingdis.getLength();i++) {
				// Extract a xing from the xml file.
				Element xingdi = (Element) xingdis.item(i);
				if(sgIndexString.equals(xingdi.getAttribute("position"))){
					// This is the untrimmed value of the element's first child node. That is null
					// if the first child is itself an element, and an exception ending in a null
					// result if there are no children.
					result=xingdi.getFirstChild().getNodeValue();
					break;
				}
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
		return result;
	}
	
}
