/*
 * Downloads the two files a voice needs and reports one combined progress and result to the
 * caller's DownloadListener. downloadVoice checks which files exist and adds one DownloadEntry per
 * expected URL to the shared entries list. It registers the adapter's single listener for each URL
 * with the FileDownloader. That listener routes downloader events to entries by URL. When the
 * first file of a pair ends, it starts the second, so progress runs once from 0 to 100 and the
 * caller gets one taskEnd. downloadSafely runs downloadVoice on the main thread.
 */
package unnamed;

import android.os.Looper;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceDownloadAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "VoiceListAdapter";
    /**
     * Built in the constructor from the application context. Every download and listener
     * registration here goes through it.
     */
    public FileDownloader downloader;
    /**
     * Pending work, one entry per URL still expected for each request. An entry is removed when
     * its URL ends or fails. Several callers may each hold an entry for the same URL.
     */
    public final List<DownloadEntry> entries = new ArrayList();
    /**
     * The one listener registered for every URL. It dispatches each downloader event to all
     * entries whose downloadUrl matches the event's URL.
     */
    public final DownloadListener listener = new DownloadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // unnamed.DownloadCallback
        public void progress(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11366, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Percent of this file. Example: 512 of 1024 bytes gives 50. A total length of 0 makes
            // the double division infinite or NaN, which the int cast turns into Integer.MAX_VALUE
            // or 0.
            int progress = (int) ((kmDownloadEntity.getCurrentOffset() * 100.0d) / kmDownloadEntity.getTotalLength());
            // Every entry for this URL is updated, so each caller waiting on it gets progress.
            for (DownloadEntry downloadEntry : VoiceDownloadAdapter.this.entries) {
                if (downloadEntry.downloadUrl.equals(kmDownloadEntity.getUrl())) {
                    // When both files are fetched, the first one covers 0-70% and the second one 70-100%
                    if (TextUtil.isNotEmpty(downloadEntry.modeUrl)) {
                        // An entry with a chained mode URL is the first of a pair. Example: 50
                        // maps to 35.
                        downloadEntry.updateProgress((int) (progress * 0.7f));
                    } else if (downloadEntry.downloadTextFile) {
                        // The flagged entry is the second of a pair. Example: 50 maps to 85, and
                        // 100 maps to 100.
                        downloadEntry.updateProgress((int) (progress * 0.3f + 70.0f));
                    } else {
                        // A single-file download passes the percentage through unchanged.
                        downloadEntry.updateProgress(progress);
                    }
                }
            }
        }

        @Override // unnamed.DownloadCallback
        public void taskEnd(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11367, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger2.info(VoiceDownloadAdapter.TAG, "taskEnd entity = " + kmDownloadEntity);
            // Walks backwards so that removing by index does not skip the element after the
            // removed one.
            for (int index = VoiceDownloadAdapter.this.entries.size() - 1; index >= 0; index--) {
                DownloadEntry downloadEntry = (DownloadEntry) VoiceDownloadAdapter.this.entries.get(index);
                if (downloadEntry.downloadUrl.equals(kmDownloadEntity.getUrl())) {
                    if (TextUtil.isNotEmpty(downloadEntry.modeUrl)) {
                        // The first file of a pair has finished. Its entry is dropped without
                        // notifying the caller, and the second download starts. Its events reach
                        // the mode entry that downloadVoice already queued.
                        VoiceDownloadAdapter.this.entries.remove(index);
                        VoiceDownloadAdapter.this.downloader.download(downloadEntry.modeUrl, downloadEntry.modeName, downloadEntry.modePath);
                    } else {
                        // A single file or the second file of a pair: the caller gets taskEnd
                        // before the entry is removed.
                        downloadEntry.taskEnd(kmDownloadEntity);
                        VoiceDownloadAdapter.this.entries.remove(index);
                    }
                }
            }
        }

        @Override // unnamed.DownloadCallback
        public void taskError(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11368, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger2.error(VoiceDownloadAdapter.TAG, "taskError entity = " + kmDownloadEntity);
            for (int index = VoiceDownloadAdapter.this.entries.size() - 1; index >= 0; index--) {
                DownloadEntry downloadEntry = (DownloadEntry) VoiceDownloadAdapter.this.entries.get(index);
                if (downloadEntry.downloadUrl.equals(kmDownloadEntity.getUrl())) {
                    // The caller is told of the failure before the entry is dropped.
                    downloadEntry.taskError(kmDownloadEntity);
                    VoiceDownloadAdapter.this.downloader.removeListener(downloadEntry);
                    VoiceDownloadAdapter.this.entries.remove(index);
                    // removeModeEntry returns 1 when it removed an entry below index. Subtracting
                    // that keeps the backward walk on the next unvisited element, which shifted
                    // down by one.
                    if (TextUtil.isNotEmpty(downloadEntry.modeUrl)) {
                        // The chained mode download will not start, so its entry goes too.
                        index -= VoiceDownloadAdapter.this.removeModeEntry(downloadEntry, index);
                    }
                }
            }
            if (kmDownloadEntity != null) {
                // Passes the failed URL and its error message to the reader service's CDN network
                // check.
                BridgeManager.getReaderService().detectCDNNet(kmDownloadEntity.getUrl(), kmDownloadEntity.getErrorMessage());
            }
        }

        @Override // unnamed.VoiceDownloadAdapter.DownloadListener, unnamed.DownloadCallback
        public void taskStart(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11369, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger2.info(VoiceDownloadAdapter.TAG, "taskStart entity = " + kmDownloadEntity);
            // Forwards the start to every entry of this URL.
            super.taskStart(kmDownloadEntity);
            // Unlike progress, start is forwarded unscaled. A two-file download therefore gives
            // the caller taskStart once per file.
            for (DownloadEntry downloadEntry : VoiceDownloadAdapter.this.entries) {
                if (downloadEntry.downloadUrl.equals(kmDownloadEntity.getUrl())) {
                    downloadEntry.taskStart(kmDownloadEntity);
                }
            }
        }
    };

    /**
     * Base callback with empty defaults for pause, pending, taskStart, warn and the extra
     * updateProgress hook, so subclasses override only what they need. progress, taskEnd and
     * taskError are left to subclasses.
     */
    public static abstract class DownloadListener implements DownloadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // unnamed.DownloadCallback
        public void pause(DownloadEntity kmDownloadEntity) {
        }

        @Override // unnamed.DownloadCallback
        public void pending(DownloadEntity kmDownloadEntity) {
        }

        @Override // unnamed.DownloadCallback
        public void taskStart(DownloadEntity kmDownloadEntity) {
        }

        public void updateProgress(int progress) {
        }

        @Override // unnamed.DownloadCallback
        public void warn(DownloadEntity kmDownloadEntity) {
        }
    }

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * Removes the first entry that is the second half of textEntry's pair. Such an entry is
     * flagged downloadTextFile, has the same caller listener by identity, and has
     * textEntry.modeUrl as its URL. The method returns 1 if that entry sat below end and 0
     * otherwise, including when nothing matches. Example: in entries [mode, text], text at index 1
     * fails and is removed; mode is found at 0, which is below 1, so the method returns 1.
     */
    private int removeModeEntry(DownloadEntry textEntry, int end) {
        for (int i = 0; i < this.entries.size(); i++) {
            DownloadEntry entry = this.entries.get(i);
            if (entry.downloadTextFile && entry.listener == textEntry.listener && entry.downloadUrl.equals(textEntry.modeUrl)) {
                this.entries.remove(i);
                return i < end ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Needs the reader application context to exist when the adapter is built.
     */
    public VoiceDownloadAdapter() {
        this.downloader = DownloaderFactory.createDownloader(ReaderApplicationLike.getContext());
    }

    /**
     * If both files already exist, no entry is added, nothing downloads, and the listener is never
     * called. If text is missing and mode exists, one text entry is added. If both are missing, a
     * flagged mode entry and a text entry chaining modeUrl are added. If only mode is missing, one
     * mode entry is added.
     */
    private void downloadVoice(final String voiceId, final DownloadListener listener) {
        // When PatchProxy reports the call as supported, the method returns at once and its body
        // does not run. Most methods in this class start with this check.
        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, changeQuickRedirect, false, 11375, new Class[]{String.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceManager voiceManager = VoiceManager.getInstance();
        Pair<String, String> filePaths = voiceManager.getVoiceFilePaths(voiceId);
        String textFilePath = (String) filePaths.first;
        // The name after the last slash is appended to the voice base URL, so the remote and local
        // names match. Example: path /dir/a.bin gives name a.bin and URL base/a.bin.
        String textFileName = textFilePath.substring(textFilePath.lastIndexOf("/") + 1);
        String textUrl = voiceManager.getVoiceBaseUrl() + "/" + textFileName;
        String modeFilePath = (String) filePaths.second;
        String modeFileName = modeFilePath.substring(modeFilePath.lastIndexOf("/") + 1);
        String modeUrl = voiceManager.getVoiceBaseUrl() + "/" + modeFileName;
        if (!voiceManager.isFileExists(textFilePath)) {
            if (voiceManager.isFileExists(modeFilePath)) {
                Logger2.info(TAG, "download text, voiceId = " + voiceId);
                this.entries.add(new DownloadEntry(listener, textUrl, null, null, null, false));
                this.downloader.addListener(textUrl, this.listener);
            } else {
                Logger2.info(TAG, "download all, voiceId = " + voiceId);
                this.entries.add(new DownloadEntry(listener, modeUrl, null, null, null, true));
                this.entries.add(new DownloadEntry(listener, textUrl, modeUrl, modeFileName, voiceManager.getVoiceDirPath(), false));
                // Both URLs are registered now, so the second download's events reach the adapter
                // once taskEnd starts it.
                this.downloader.addListener(modeUrl, this.listener);
                this.downloader.addListener(textUrl, this.listener);
            }
            // Only the text file starts here, for both the text-only case and the both-missing
            // case.
            this.downloader.download(textUrl, textFileName, voiceManager.getVoiceDirPath());
        } else if (!voiceManager.isFileExists(modeFilePath)) {
            Logger2.info(TAG, "download mode, voiceId = " + voiceId);
            this.entries.add(new DownloadEntry(listener, modeUrl, null, null, null, false));
            this.downloader.addListener(modeUrl, this.listener);
            this.downloader.download(modeUrl, modeFileName, voiceManager.getVoiceDirPath());
        }
    }

    /**
     * Static bridge that lets the posted Runnable reach the private downloadVoice on the given
     * adapter.
     */
    public static void downloadOnMainThread(VoiceDownloadAdapter adapter, String voiceId, DownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{adapter, voiceId, listener}, null, changeQuickRedirect, true, 11377, new Class[]{VoiceDownloadAdapter.class, String.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.downloadVoice(voiceId, listener);
    }

    /**
     * Runs downloadVoice on the calling thread, with neither the main-thread hop nor the
     * PatchProxy check.
     */
    public void download(String voiceId, DownloadListener listener) {
        downloadVoice(voiceId, listener);
    }

    public void downloadSafely(final String voiceId, final DownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, changeQuickRedirect, false, 11374, new Class[]{String.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the main thread the download starts at once. On any other thread it is posted to the
        // main handler and runs later.
        if (Looper.getMainLooper().isCurrentThread()) {
            downloadVoice(voiceId, listener);
        } else {
            AppContext.getMainHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11365, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VoiceDownloadAdapter.downloadOnMainThread(VoiceDownloadAdapter.this, voiceId, listener);
                }
            });
        }
    }

    public int getDownloadStatus(String url, String path) {
        Object[] args = {url, path};
        Class returnType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 11376, new Class[]{String.class, String.class}, returnType);
        // Returns the downloader's status for this URL and local path, unless a supported
        // PatchProxy result supplies the value.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.downloader.getStatus(url, path);
    }

    /**
     * One pending URL for one caller. downloadUrl is matched against downloader events. For the
     * first file of a pair, modeUrl, modeName and modePath describe the download to start on
     * taskEnd. downloadTextFile marks the entry whose progress maps to 70–100%.
     */
    public static class DownloadEntry extends DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DownloadListener listener;
        public String modeName;
        public String modePath;
        public String downloadUrl;
        public String modeUrl;
        public boolean downloadTextFile;

        public DownloadEntry(DownloadListener baseListener, String downloadUrl, String modeUrl, String modeName, String modePath, boolean downloadTextFile) {
            this.listener = baseListener;
            this.downloadUrl = downloadUrl;
            this.modeUrl = modeUrl;
            this.modeName = modeName;
            this.modePath = modePath;
            this.downloadTextFile = downloadTextFile;
        }

        @Override // unnamed.VoiceDownloadAdapter.DownloadListener
        public void updateProgress(int progress) {
            if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 11370, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Forwards the already scaled percentage to the caller's listener.
            this.listener.updateProgress(progress);
        }

        /**
         * Raw progress is ignored here, because the adapter listener calls updateProgress with the
         * scaled value instead.
         */
        @Override // unnamed.DownloadCallback
        public void progress(DownloadEntity kmDownloadEntity) {
        }

        @Override // unnamed.DownloadCallback
        public void taskEnd(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11372, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.taskEnd(kmDownloadEntity);
        }

        @Override // unnamed.DownloadCallback
        public void taskError(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11373, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.taskError(kmDownloadEntity);
        }

        @Override // unnamed.VoiceDownloadAdapter.DownloadListener, unnamed.DownloadCallback
        public void taskStart(DownloadEntity kmDownloadEntity) {
            if (PatchProxy.proxy(new Object[]{kmDownloadEntity}, this, changeQuickRedirect, false, 11371, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.taskStart(kmDownloadEntity);
        }
    }
}
