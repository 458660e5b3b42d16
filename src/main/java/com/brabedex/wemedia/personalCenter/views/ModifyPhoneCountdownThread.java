/*
 * Background countdown that posts the seconds left to the activity's timerHandler.
 */
package com.brabedex.wemedia.personalCenter.views;

class ModifyPhoneCountdownThread extends Thread {

    final PersonalModifyPhoneActivity activity;

    ModifyPhoneCountdownThread(PersonalModifyPhoneActivity personalmodifyphoneactivity) {
        super();
        activity = personalmodifyphoneactivity;
    }

    // Sends the remaining seconds (59..0) once per second
    @Override
    public void run() {
        for(int i = 59; i >= 0; i--) {
            // An interrupt is only logged; the loop still sends all 60 messages, the first after
            // one second.
            try {
                Thread.sleep(1000L);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
            activity.timerHandler.sendEmptyMessage(i);
        }

    }
}
