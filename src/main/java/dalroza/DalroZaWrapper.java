/*
 * Holds the three slots as public fields; a slot that is never set stays null.
 */
package dalroza;

/**
 * One row of the amulet shelf: up to three amulets side by side.
 */
public class DalroZaWrapper {
    public DalroZa left;
    public DalroZa centre;
    public DalroZa right;
}
