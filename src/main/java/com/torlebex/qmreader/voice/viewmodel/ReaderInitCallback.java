/*
 * Drives a PublishSubject from the outcome of a reader-init request. On success it emits true when
 * VoiceManager holds a non-empty voice list. An empty list after success, or a failed task, is
 * reported only when needCallbackWhenError is set: it posts a VoiceError and then terminates the
 * subject with onError. With the flag unset, the subject receives nothing in those cases.
 */
package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import unnamed.NetworkUtil;
import unnamed.ExtraFieldCallback;
import unnamed.VoiceErrorCodes;
import unnamed.VoiceManager;

class ReaderInitCallback implements ExtraFieldCallback<ReaderInitResponse> {
    private final VoiceViewModel viewModel;
    private final boolean needCallbackWhenError;
    private final PublishSubject<Boolean> action;

    ReaderInitCallback(final VoiceViewModel viewModel, final boolean needCallbackWhenError, final PublishSubject<Boolean> action) {
        this.viewModel = viewModel;
        this.needCallbackWhenError = needCallbackWhenError;
        this.action = action;
    }

    @Override
    public void onTaskFail(ReaderInitResponse dataSource, int errorCode) {
        handleError(dataSource, errorCode);
    }

    @Override
    public void onTaskSuccess(ReaderInitResponse dataSource) {
        handleReaderInit(dataSource);
    }

    private void handleReaderInit(final ReaderInitResponse dataSource) {
        // The outcome rests on VoiceManager's current list, not on the response contents.
        List<VoiceListInfo> voiceList = VoiceManager.getInstance().getVoiceList();
        if (voiceList != null && !voiceList.isEmpty()) {
            action.onNext(true);
        } else {
            if (needCallbackWhenError) {
                VoiceErrorCodes.VoiceError voiceError = new VoiceErrorCodes.VoiceError(6);
                // Code 0 is set here because a successful request supplies no task error code.
                voiceError.setCode(0);
                viewModel.getErrorData().postValue(voiceError);
                // onError terminates the PublishSubject, so any later onNext on it is ignored by
                // subscribers.
                action.onError(new Throwable());
            }
        }
    }

    private void handleError(final ReaderInitResponse dataSource, int errorCode) {
        if (needCallbackWhenError) {
            // Network availability picks error 6 or 4; both carry the task's error code and end
            // the subject.
            if (NetworkUtil.isNetworkAvailable()) {
                VoiceErrorCodes.VoiceError voiceError = new VoiceErrorCodes.VoiceError(6);
                voiceError.setCode(errorCode);
                viewModel.getErrorData().postValue(voiceError);
                action.onError(new Throwable());
            } else {
                VoiceErrorCodes.VoiceError voiceError = new VoiceErrorCodes.VoiceError(4);
                voiceError.setCode(errorCode);
                viewModel.getErrorData().postValue(voiceError);
                action.onError(new Throwable());
            }
        }
    }
}
