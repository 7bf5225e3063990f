package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;

/**
 * Shown when a book could not open because the reader was not ready: its confirm button closes it and retries
 * through the listener's initSuccess; cancel just closes it.
 */
public class ReaderInitDialog extends Dialog {
    public ReaderInitDialog(Context context, final ReaderInitListener listener) {
        super(context);
        setContentView(R.layout.reader_init_dialog);
        findViewById(R.id.reader_init_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.initSuccess();
            }
        });
        findViewById(R.id.reader_init_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
