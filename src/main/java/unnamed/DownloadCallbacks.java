/*
 * Default hooks for the okdownload task flow: building breakpoint info, deleting a task's output
 * file, deciding whether a task may resume, and holding one DownloadDispatcher. onTaskFinish does
 * nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

/**
 * Resuming first needs output-settings support; the task's F() value then decides, and a null
 * value allows resuming. A missing file is not an error, and only a failed delete throws
 * IOException.
 */
public class DownloadCallbacks{public DownloadCallbacks(){}public void onTaskFinish(@NonNull BreakpointInfo breakpointInfo,@NonNull com.liulishuo.okdownload.b task){}@NonNull
public BreakpointInfo createBreakpointInfo(@NonNull com.liulishuo.okdownload.b task,@NonNull DownloadInfo downloadInfo,@NonNull DownloadStore downloadStore){return new BreakpointInfo(task,downloadInfo,downloadStore);}public void deleteOutputFile(@NonNull com.liulishuo.okdownload.b task)throws IOException{File u=task.u();if(u!=null&&u.exists()&&!u.delete()){throw new IOException("Delete file failed!");}}public boolean canResume(@NonNull com.liulishuo.okdownload.b task){if(!DownloadCore.getInstance().getOutputSettings().isSupported()){return false;}return task.F()!=null?task.F().booleanValue():true;}public final DownloadDispatcher dispatcher=new DownloadDispatcher();@NonNull
public DownloadDispatcher getDispatcher(){return dispatcher;}}
