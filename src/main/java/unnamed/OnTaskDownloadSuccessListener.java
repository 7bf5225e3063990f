package unnamed;

import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;

/** Told when a voice chapter download ends, downloaded or failed. */
public interface OnTaskDownloadSuccessListener {
    void onTaskSuccess(VoiceDownloadTaskDetail task);

    void onTaskFail(VoiceDownloadTaskDetail task);
}
