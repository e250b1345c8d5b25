/*
 * Describes one amulet and what was bought for it, packing its type, id and purchase marks into a
 * single int of flags that setFlags and getFlags pass whole. The static getType and getId read the
 * same fields out of a flags value without needing an object. lastTime and the jiachi count give
 * the end of validity through getInvalidDayTime, and reset clears a purchase while keeping the
 * amulet's place on the shelf.
 */
package dalroza;

import java.util.List;

/**
 * One amulet of a kind (type, 1-based) and its place in that kind (id), with what the user bought
 * for it. All of it is kept in the flags, which an order stores whole: ShopItem's buy-item bits
 * (qingfu, kaiguang, jiachi) in the low 12 bits, the shop's "new" and "hot" marks, the id in bits
 * 16-23 and the type in bits 24-31. A free amulet (FLAG_FREE) costs nothing to ask for; no amulet of the shelf is
 * marked free.
 */
public class DalroZa implements Cloneable {
    private static final int FLAG_NEW = 0x1000;
    private static final int FLAG_HOT = 0x2000;
    private static final int FLAG_FREE = 0x4000;
    private static final int ID_SHIFT = 16;
    private static final int TYPE_SHIFT = 24;
    private static final int FIELD_MASK = 0xff;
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
    /** The place of the five-element amulet chosen for the wallpaper. */
    public int fiveFuIndex;

    private int flags;

    public static long getInvalidDayTime(DalroZa dalroZa) {
        // With jiachiNumber 2, the amulet ends 365 + 2 × 60 = 485 days after lastTime. The int
        // count is widened to long before multiplying, so the product cannot overflow an int.
        return dalroZa.lastTime + VALID_TIME + dalroZa.jiachiNumber * JIACHI_TIME;
    }

    public int getType() {
        return (flags >>> TYPE_SHIFT) & FIELD_MASK;
    }

    public void setType(int type) {
        // Clears bits 24-31, then ORs in the new type and keeps the other bits. Only the low 8
        // bits of type are stored, so setType(3) on empty flags gives 0x03000000, while
        // setType(257) stores 1.
        flags = (flags & ~(FIELD_MASK << TYPE_SHIFT)) | ((type & FIELD_MASK) << TYPE_SHIFT);
    }

    /** The type kept in the given flags. */
    public static int getType(int flags) {
        // The unsigned shift keeps a type of 128 or more positive.
        return (flags >>> TYPE_SHIFT) & FIELD_MASK;
    }

    /** The id kept in the given flags. */
    public static int getId(int flags) {
        return (flags >>> ID_SHIFT) & FIELD_MASK;
    }

    public int getId() {
        return (flags >>> ID_SHIFT) & FIELD_MASK;
    }

    public void setId(int id) {
        // Works the same way in bits 16-23: after setType(3) and setId(5), the flags are
        // 0x03050000 and getId gives 5.
        flags = (flags & ~(FIELD_MASK << ID_SHIFT)) | ((id & FIELD_MASK) << ID_SHIFT);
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

    public boolean isFree() {
        return (flags & FLAG_FREE) != 0;
    }

    /**
     * Back to the shelf's unbought amulet: the purchases, their times and the amulet's own id go; type, id, name
     * and label stay.
     */
    public void reset() {
        // Only the three purchase masks are cleared, so the new, hot and free marks survive.
        flags &= ~(ShopItem.MASK_QINGFU | ShopItem.MASK_KAIGUANG | ShopItem.MASK_JIACHI);
        fuId = null;
        orderid = null;
        list = null;
        jiachiNumber = 0;
        firstBuyTime = 0;
        firstKaiGuangTime = 0;
        firstJiachiTime = 0;
        lastTime = 0;
    }

    public void setNew() {
        flags |= FLAG_NEW;
    }

    public void setMaskHot(boolean hot) {
        // Unlike setNew, which can only set its mark, this both sets and clears the hot mark.
        flags = hot ? flags | FLAG_HOT : flags & ~FLAG_HOT;
    }

    @Override
    public DalroZa clone() {
        try {
            // The copy is shallow, so list and userLabel are shared with the original. The class
            // implements Cloneable, so the catch does not run.
            return (DalroZa) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
