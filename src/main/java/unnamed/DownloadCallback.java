package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/**
 * Callbacks for a single DownloadTask: start, resume info or resume failure, and end.
 */
public interface DownloadCallback  {
    void taskStart(DownloadTask task);

    /**
     * Carries the task's DownloadInfo when it resumes. Both arguments are non-null.
     */
    void onResumeInfo(@NonNull DownloadTask task, @NonNull DownloadInfo downloadInfo);

    /**
     * 附带续传失败原因
     */
    void onResumeFailed(@NonNull DownloadTask task, @NonNull DownloadInfo downloadInfo, @Nullable ResumeFailedCause cause);


    /**
     * 结束，附带结束原因及可能的异常
     */
    void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception e);

}
