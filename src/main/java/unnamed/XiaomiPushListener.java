/*
 * Forwards push command outcomes to PushCommandHandler with the Context given at construction: a
 * result calls handleResult, a failure calls handleFailure with the command's d() value and the
 * integer code, and the sent and error callbacks are ignored.
 */
package unnamed;

import android.content.Context;

/**
 * Xiaomi push listener.
 */
public class XiaomiPushListener implements PushCommandCallback {
    public Context context;

    public XiaomiPushListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCommandSent(com.xiaomi.push.q qVar) {

    }

    @Override
    public void onCommandResult(com.xiaomi.push.q qVar) {
        PushCommandHandler.handleResult(context);
    }

    @Override
    public void onCommandError(com.xiaomi.push.q qVar, Exception e) {

    }

    @Override
    public void onCommandFailed(com.xiaomi.push.q qVar, int i, Exception e) {
        PushCommandHandler.handleFailure(context, qVar.d(), i);
    }
}
