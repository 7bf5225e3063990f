/*
 * Builds the noble gift dialog for the home popup queue. Its view shows the day count from
 * NobleRepository, and the confirm button dismisses it. Its id and priority both come from the
 * NOBLE_GIFT entry of HOME_DIALOG. canShow defers to NobleRepository's canShowPushRemindDialog on
 * every call.
 */
package com.dalsavel.reader.home.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.dalsavel.reader.home.model.NobleRepository;
import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;

/**
 * Tells a noble (贵族) user of the VIP days given to them; it shows while NobleRepository allows the
 * gift dialog.
 */
public class NobleGiftDialog extends PopupTaskDialog<Object> {

    public NobleGiftDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_noble_gift_layout, null);
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the background stay in the dialog.
            }
        });
        TextView days = mDialogView.findViewById(R.id.noble_gift_days);
        // The text is read each time the view is built, so it reflects the repository's value at
        // showing time.
        days.setText(NobleRepository.getInstance().getNobleUserDays());
        mDialogView.findViewById(R.id.noble_gift_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return mDialogView;
    }

    @Override
    public String getId() {
        return QMCoreConstants.HOME_DIALOG.NOBLE_GIFT.name();
    }

    @Override
    public int getPriority() {
        // The priority is the entry's position in the enum, so reordering HOME_DIALOG changes it;
        // for example, the third entry gives 2.
        return QMCoreConstants.HOME_DIALOG.NOBLE_GIFT.ordinal();
    }

    @Override
    public boolean canShow() {
        return NobleRepository.getInstance().canShowPushRemindDialog();
    }
}
