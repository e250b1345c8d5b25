/*
 * FrameLayout that fills itself with ads. Each constructor path ends in initAds, which hands the
 * context and this container to a new AdsProviderImpl, passing true as the third argument.
 */
package oms.mmc.adview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import oms.mmc.adview.ads.AdsProvider;
import oms.mmc.adview.ads.AdsProviderImpl;

public class AdsmogoSizeView extends FrameLayout{
	private Context context;
	
	/**
	 * Inflation constructor. It delegates with defStyle 0, so ads load through the same path.
	 */
	public AdsmogoSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdsmogoSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAds();
	}
	
	private AdsProvider adLoader;
	private void initAds(){
		adLoader = new AdsProviderImpl();
		adLoader.loadAds(context, this, true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
