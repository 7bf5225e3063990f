package unnamed;

import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;

import unnamed.ChapterListResult;

public interface ExtraFieldCallback {
    void onTaskFail(ChapterListResult dataSource, int errorCode);

    void onTaskSuccess(ChapterListResult dataSource);

    void onTaskFail(ReaderInitResponse dataSource, int errorCode);

    void onTaskSuccess(ReaderInitResponse dataSource);

}
