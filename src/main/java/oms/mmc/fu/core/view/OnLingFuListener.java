/*
 * Callbacks only: the stage calls them, and the screen that implements them decides what each
 * event does. Nothing here keeps state or fixes an order of calls.
 */
package oms.mmc.fu.core.view;

/** What the amulet stage (LingFuLayout) reports to its screen. Indexes are the asked amulets'; -1 is the place for a new one. */
public interface OnLingFuListener {

    /**
     * Receives the index now in the centre of the stage.
     */
    void onCentreChanged(int index);

    /** A newly asked amulet came onto the stage. */
    void onFuRequested(int index);

    void onKaiguangDone(int index);

    void onJiachiDone(int index);

    /** The cover was shown (false) or taken away (true). */
    void onCoverChanged(boolean isOpen);

    /** The user tapped the cover away. */
    void onCoverToggled(boolean hasCover);

    /** The burning ended: success when the amulet left the stage. */
    void onHuafuFinished(boolean success);

    void onExpireTipClicked();

    void onExit();
}
