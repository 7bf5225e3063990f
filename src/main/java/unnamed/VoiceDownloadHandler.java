/*
 * Offers a static entry point taking a download-success listener and a voice download task detail.
 */
package unnamed;

import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;

public final class VoiceDownloadHandler {

    public static void onDownloadTask(OnTaskDownloadSuccessListener onTaskDownloadSuccessListener, VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
    }
}
