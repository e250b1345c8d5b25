package dalroza;

import java.util.List;

/**
 * One amulet of a kind (type, 1-based) and its place in that kind (id), with what the user bought
 * for it: the flags use ShopItem's buy-item bits (qingfu, kaiguang, jiachi), plus the "new" and
 * "hot" marks of the shop.
 */
public class DalroZa implements Cloneable {
    private static final int FLAG_NEW = 0x1000;
    private static final int FLAG_HOT = 0x2000;
    /** An amulet stays in force 365 days after its last purchase, 60 more per jiachi. */
    private static final long VALID_TIME = 365L * 24 * 60 * 60 * 1000;
    private static final long JIACHI_TIME = 60L * 24 * 60 * 60 * 1000;

    public String fuName;
    public String fuId;
    public String orderid;
    public UserLabel userLabel;
    public List<DalroZa> list;
    public int jiachiNumber;
    public long firstBuyTime;
    public long firstKaiGuangTime;
    public long firstJiachiTime;
    public long lastTime;

    private int type;
    private int id;
    private int flags;

    public static long getInvalidDayTime(DalroZa dalroZa) {
        return dalroZa.lastTime + VALID_TIME + dalroZa.jiachiNumber * JIACHI_TIME;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getFuId() {
        return fuId;
    }

    public void setFuId(String fuId) {
        this.fuId = fuId;
    }

    public boolean isQingfu() {
        return (flags & ShopItem.MASK_QINGFU) != 0;
    }

    public void setQingfu() {
        flags |= ShopItem.BUY_ITEM_QINGFU;
    }

    public boolean isKaiguang() {
        return (flags & ShopItem.MASK_KAIGUANG) != 0;
    }

    public void setKaiguang() {
        flags |= ShopItem.BUY_ITEM_KAIGUANG;
    }

    public boolean isJiachi() {
        return (flags & ShopItem.MASK_JIACHI) != 0;
    }

    public void setJiachi() {
        flags |= ShopItem.BUY_ITEM_JIACHI;
    }

    public void setNew() {
        flags |= FLAG_NEW;
    }

    public void setMaskHot(boolean hot) {
        flags = hot ? flags | FLAG_HOT : flags & ~FLAG_HOT;
    }

    @Override
    public DalroZa clone() {
        try {
            return (DalroZa) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
