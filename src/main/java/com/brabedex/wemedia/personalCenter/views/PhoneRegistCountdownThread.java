/*
 * Background countdown that posts the seconds left to the activity's countdownHandler.
 */
package com.brabedex.wemedia.personalCenter.views;

class PhoneRegistCountdownThread extends Thread {

    final PersonalCenterPhoneRegistActivity activity;

    PhoneRegistCountdownThread(PersonalCenterPhoneRegistActivity personalcenterphoneregistactivity) {
        super();
        activity = personalcenterphoneregistactivity;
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
            activity.countdownHandler.sendEmptyMessage(i);
        }

    }
}
