/*
 * Holds one shop entry's name, list position, top setting and purchase state, with a product code
 * and price slot for qingfu, kaiguang and jiachi at indexes 0, 1 and 2. Purchases are stored as
 * bits in buyFlags, one hex digit per item; addBuyItemFlag sets them and the is methods test them
 * through the masks.
 */
package dalroza;

/**
 * 商品
 */
public class ShopItem {
	/**
	 * Each mask covers one hex digit and each BUY_ITEM value is its low bit, e.g. QINGFU | JIACHI
	 * is 0x101, for which isQingFu and isJiaChi are true and isKaiGuang false.
	 */
	public final static int MASK_QINGFU = 0x00f;
	public final static int MASK_KAIGUANG = 0x0f0;
	public final static int MASK_JIACHI = 0xf00;
	
	public final static int BUY_ITEM_QINGFU = 0x001;// 清符
	public final static int BUY_ITEM_KAIGUANG = 0x010;// 开光
	public final static int BUY_ITEM_JIACHI = 0x100;// 加持
	
	public final static int TOP_TIANSHI = 0;
	public final static int TOP_HUSHEN = 1;
	
	/** 名字 */
	String name;
	/** 向上/下置顶  */
	int topPosition = TOP_TIANSHI;
	boolean xianMian = false;
	/** 在列表中的位置 */
	int position;
	/** 支付标识 */
	int buyFlags = 0;
	/** 商品code 
	 * [0] - 清符
	 * [1] - 开光
	 * [2] - 加持
	 * */
	String[] codes = new String[3];
	/** 商品价格
	 * [0] - 清符
	 * [1] - 开光
	 * [2] - 加持
	 * */
	float[] prices = new float[3];
	
	
	public ShopItem(String name, int postion, int topPosition, boolean xianMian ){
		this.name = name;
		this.position = postion;
		this.topPosition = topPosition;
		this.xianMian = xianMian;
		
	}
	/**
	 * 添加购买产品标识
	 */
	public void addBuyItemFlag(int flags){
		// Flags accumulate by OR until resetBuyItem clears them, so adding the same flag twice
		// changes nothing.
		buyFlags |= flags;
	}
	
	public String getJiaChiCode() {
		return codes[2];
	}

	public float getJiaChiPrice() {
		return prices[2];
	}

	public String getKaiGuangCode() {
		return codes[1];
	}

	public float getKaiGuangPrice() {
		return prices[1];
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public String getQingFuCode() {
		return codes[0];
	}

	public float getQingFuPrice() {
		return prices[0];
	}

	public int getTopPosition() {
		return topPosition;
	}

	/**
	 * 是否买了加持
	 */
	public boolean isJiaChi() {
		return (buyFlags & MASK_JIACHI) != 0 ;
		
	}
	/**
	 * 是否买了开光
	 */
	public boolean isKaiGuang() {
		return (buyFlags & MASK_KAIGUANG) != 0 ;
	}

	/**
	 * 是否买的东西
	 */
	public boolean isPay() {
		// True for any set bit, including bits outside the three masks.
		return buyFlags != 0;
	}
	
	/**
	 * 是否买了清符
	 */
	public boolean isQingFu() {
		return (buyFlags & MASK_QINGFU) != 0 ;
	}

	public boolean isTianShiTop() {
		return topPosition == TOP_TIANSHI;
	}

	public boolean isXianMian() {
		return xianMian;
	}

	public void resetBuyItem(){
		buyFlags = 0;
	}


	/**
	 * Stores the given array itself; the getters read indexes 0-2, so it needs at least three
	 * entries.
	 */
	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public void setPrices(float[] prices) {
		this.prices = prices;
	}

	public void setXianMian(boolean xianMian) {
		this.xianMian = xianMian;
	}

	
}
