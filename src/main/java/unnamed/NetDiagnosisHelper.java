package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;

/**
 * Wires an empty view's net diagnosis button to the net diagnosis page (its route).
 */
public class NetDiagnosisHelper {

    /**
     * @param from the page the user comes from, passed to the diagnosis page
     */
    public static void setup(final TextView button, final String from) {
        if (button == null) {
            return;
        }
        button.setText(R.string.km_net_diagnosis);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDialogManager.getInstance().handUri(v.getContext(), RoutePaths.UserRoutes.NET_DIAGNOSIS_URI + "?from=" + Uri.encode(from));
            }
        });
    }
}
