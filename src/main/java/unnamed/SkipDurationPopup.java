package unnamed;

/** The skip opening / ending choice of an audio album (seconds). */
public class SkipDurationPopup {
    public interface OnSkipDurationListener {
        void onSkipDurationChanged(int skipDurationCount, int skipEndingDurationCount);
    }
}
