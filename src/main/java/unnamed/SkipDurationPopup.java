package unnamed;

public class SkipDurationPopup {
    public interface OnSkipDurationListener {
        void onSkipDurationChanged(int skipDurationCount, int skipEndingDurationCount);
    }

}
