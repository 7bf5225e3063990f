package unnamed;

/**
 * A page-turn animation of the reader: its lifecycle, its state and its speed.
 */
public interface ReaderAnimation {
    boolean isSpeedAdjustable();

    void resume();

    void pause();

    void setSpeedLevel(int flipMode);

    void onStart();

    void onStop();

    void cancelAnimation();

    boolean isAnimating();
}
