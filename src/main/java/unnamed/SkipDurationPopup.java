package unnamed;

public class SkipDurationPopup {
    public interface OnSkipDurationListener {
    public     void onSkipDurationChanged(int skipDurationCount, int skipEndingDurationCount) { return null; }
    }

}
