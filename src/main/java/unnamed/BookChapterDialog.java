package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.ChapterSelectListener;

import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class BookChapterDialog extends AbstractCustomDialog {
    public BookChapterDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setChapters(List<CommonChapter> arg0) {}

    public void setPlaying(boolean arg0) {}

    public void setOperationLink(Object arg0) {}

    public void setOperationLink(OperationLinkBridge arg0) {}

    public void refreshData() {}

    public void setSortOrder(Object arg0) {}

    public void bindCurrentChapter(String arg0, ChapterSelectListener arg1) {}

    public String setCurrentChapter(String arg0) { return null; }

    public void setCurrentChapterId(String arg0) {}

}
