package unnamed;

public class CaptionsHelper {
    public boolean shouldShowDialog() { return false; }

    public long getShowCount() { return 0L; }

    public String getDialogTitle() { return null; }

    public Object getDialogPrice() { return null; }

    public Object getDialogDesc() { return null; }

    public boolean isPayMode() { return false; }

    public Object getDialogContent() { return null; }

    public void refreshState() {}

    public boolean shouldShowFreeTimeDialog() { return false; }

    public Object setBookId(String arg0) { return null; }

}
