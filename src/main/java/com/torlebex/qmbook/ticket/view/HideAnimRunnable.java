/*
 * Delayed task that asks the dialog to stop, hide and detach its Lottie light view from the given
 * layout; initViews posts it to run 2900 ms after setup.
 */
package com.torlebex.qmbook.ticket.view;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

class HideAnimRunnable implements Runnable {
    private final TicketSuccessDialog dialog;
    private final LottieAnimationView animView;
    private final ConstraintLayout mainLayout;

    @Override
    public void run() {
        dialog.removeAnimView(animView, mainLayout);
    }


    HideAnimRunnable(final TicketSuccessDialog dialog, final LottieAnimationView animView, final ConstraintLayout mainLayout) {
        this.dialog = dialog;
        this.animView = animView;
        this.mainLayout = mainLayout;
    }
}
