package com.torlebex.qmreader.voice.view.popups;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoiceSelectionListener;

import unnamed.VoiceSelectEvent;

import java.util.List;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class VoiceSettingsDialog extends AbstractCustomDialog {
    public VoiceSettingsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public interface OnVoiceSelectListener {

    }

    public Object setVoiceData(boolean arg0, List<VoiceListInfo> arg1, List<VoiceListInfo> arg2, List<VoiceListInfo> arg3, String arg4, boolean arg5) { return null; }

    public void setVoiceSelectListener(VoiceSelectionListener arg0) {}

    public void onVoiceSwitched(VoiceSelectEvent arg0, boolean arg1) {}

}
