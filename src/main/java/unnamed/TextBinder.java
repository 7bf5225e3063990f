package unnamed;

import android.widget.TextView;

import com.dalsavel.reader.utils.CommonMethod;

/**
 * Binds the texts of shared buttons.
 */
public class TextBinder {
    /** The network-diagnosis button of an error card: it opens the diagnosis page where it shows, else it is blank. */
    public static void bindNetDiagnosis(TextView button, String from) {
        if (button == null) {
            return;
        }
        if (CommonMethod.isShowNetDiagnosis()) {
            NetDiagnosisHelper.setup(button, from);
        } else {
            button.setText("");
        }
    }
}
