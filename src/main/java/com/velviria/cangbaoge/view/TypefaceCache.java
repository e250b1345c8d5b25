/*
 * Caches typefaces loaded from assets, keyed by path. A path that fails to load returns null, is
 * never cached, and is tried again on the next call.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
	
	private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
	
	public static Typeface getTypeface(String path , Context context) {
		
		Typeface t = typefaces.get(path);
		if(t==null){
			try {
				t = Typeface.createFromAsset(context.getAssets(), path);
				
			} catch (Exception e) {
				return null;
			}
			
			typefaces.put(path, t);
		}
		
		return t;
	}

}
