package com.torlebex.qmreader.voice.view.popups;

import com.torlebex.qmreader.commonvoice.ui.fragment.DownloadDialogListener;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class VoiceChapterDownloadDialog extends AbstractCustomDialog {
    public VoiceChapterDownloadDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setCurrentChapterId(String arg0) {}

    public Object setData(List<CommonChapter> arg0, Object arg1, String arg2, String arg3, List<VoiceListInfo> arg4, String arg5, Object arg6, boolean arg7, DownloadDialogListener arg8) { return null; }

    public String setCurrentChapter(String arg0) { return null; }

}
