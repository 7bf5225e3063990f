/*
 * Hands Activity results with request code 10103 or 10104 to the Tencent SDK and reacts through an
 * anonymous IUiListener. A completed login posts a TYPE_LOGIN MessageEvent with an empty string on
 * the default MessageBus. An error shows its message in a short toast.
 */
package unnamed;

import android.content.Intent;

import com.dalsavel.reader.app.MainApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.tools.SetToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onActivityResult(int requestCode, Intent data) {
        // When PatchProxy reports the call as supported, the result is not handled here at all.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data}, null, changeQuickRedirect, true, 42060, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other request code returns without doing anything.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.handleResultData(data, new IUiListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 42061, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The response object is not inspected, so any completion counts as a login.
                    MessageBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_LOGIN, ""));
                }

                @Override
                public void onError(UiError uiError) {
                    if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 42062, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // uiError is dereferenced directly, so it must be non-null.
                    String errorMessage = uiError.errorMessage;
                    SetToast.setToastStrShort(MainApplication.getContext(), errorMessage);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int code) {

                }
            });
        }
    }
}
