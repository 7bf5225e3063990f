/*
 * Defines optional download callbacks in two groups: one keyed by a DownloadTask, with resume info
 * and the resume-failed and end causes, and one keyed by a DownloadEntity. Every method has an
 * empty default body, so an implementer overrides only the events it needs.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

public interface DownloadCallback  {
    default void taskStart(DownloadTask task) {
    }

    default void onResumeInfo(@NonNull DownloadTask task, @NonNull DownloadInfo downloadInfo) {
    }

    /**
     * 附带续传失败原因
     */
    default void onResumeFailed(@NonNull DownloadTask task, @NonNull DownloadInfo downloadInfo, @Nullable ResumeFailedCause cause) {
    }


    /**
     * 结束，附带结束原因及可能的异常
     */
    default void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception e) {
    }

    // The same callback as the voice file downloader reports it (VoiceDownloadAdapter), one file (entity) at a time.
    default void pending(DownloadEntity entity) {
    }

    /**
     * This overload is chosen over taskStart(DownloadTask) when the argument's static type is
     * DownloadEntity.
     */
    default void taskStart(DownloadEntity entity) {
    }

    default void progress(DownloadEntity entity) {
    }

    default void pause(DownloadEntity entity) {
    }

    default void warn(DownloadEntity entity) {
    }

    default void taskEnd(DownloadEntity entity) {
    }

    default void taskError(DownloadEntity entity) {
    }

}
