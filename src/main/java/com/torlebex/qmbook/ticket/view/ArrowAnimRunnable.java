/*
 * Delayed task that starts the dialog's bobbing ticket-icon animation; initViews posts it after
 * 300 ms.
 */
package com.torlebex.qmbook.ticket.view;

class ArrowAnimRunnable implements Runnable {
    private final TicketSuccessDialog dialog;

    @Override
    public void run() {
        dialog.triggerArrowAnimation();
    }


    ArrowAnimRunnable(final TicketSuccessDialog dialog) {
        this.dialog = dialog;
    }
}
