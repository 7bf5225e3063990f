/*
 * Acts as a flatMap step that streams a downloaded ResponseBody into destFileDir/destFileName. It
 * reports the saved path, or ERROR_DOWNLOAD, through the view model's LiveData, then emits the
 * same outcome as a Boolean. It runs on whichever thread it is applied on, which is the io
 * scheduler in fetchAndSaveFile.
 */
package com.torlebex.newreader.selection.viewmodel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FontDownloadFunction implements Function<ResponseBody,ObservableSource<Boolean>> {
    private final DictViewModel viewModel;
    private final String destFileDir;
    private final String destFileName;

    public FontDownloadFunction(DictViewModel viewModel, String destFileDir, String destFileName) {
        this.viewModel = viewModel;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public ObservableSource<Boolean> saveResponseToFile(ResponseBody responseBody) {
        boolean isOk;

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        File dir = new File(destFileDir);
        // Missing directories are created. If that fails, the FileOutputStream constructor throws,
        // and the result becomes false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File destFile = new File(dir, destFileName);

        try {
            is = responseBody.byteStream();
            fos = new FileOutputStream(destFile);

            // Copies in chunks of 2048 bytes until read returns -1 at the end of the body.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            isOk = true;
        } catch (Exception e) {
            // Any failure to open, read or write gives false. An existing file at this path may be
            // left partly written.
            isOk = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {

            }

        }
        // Outcomes are posted here and emitted as a value, never as an error, so the downstream
        // onError sees only failures raised before this step.
        if (isOk) {
            this.viewModel.getFontPathLiveData().postValue(destFile.getPath());
        } else {
            this.viewModel.getExceptionIntLiveData().postValue(DictViewModel.ErrorCode.ERROR_DOWNLOAD);
        }
        return Observable.just(isOk);
    }

    @Override
    public ObservableSource<Boolean> apply(ResponseBody responseBody) throws Exception {
        return saveResponseToFile(responseBody);
    }
}
