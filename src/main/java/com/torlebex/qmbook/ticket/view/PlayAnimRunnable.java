/*
 * Delayed task that has the dialog restart its Lottie light view through playLightAnimation;
 * initViews posts it 400 ms after setup.
 */
package com.torlebex.qmbook.ticket.view;

import com.airbnb.lottie.LottieAnimationView;

class PlayAnimRunnable implements Runnable {
    private final TicketSuccessDialog dialog;
    private final LottieAnimationView animView;

    @Override
    public void run() {
        dialog.playLightAnimation(animView);
    }


    PlayAnimRunnable(final TicketSuccessDialog dialog, final LottieAnimationView animView) {
        this.dialog = dialog;
        this.animView = animView;
    }
}
