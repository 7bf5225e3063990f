package unnamed;

public class SkipDurationPopup {
    public interface OnSkipDurationListener {

    }

}
