/*
 * Stand-in written for this project for the SmsVerifyCatcher library
 * (com.stfalcon.smsverifycatcher), which no package registry serves.
 */
package com.stfalcon.smsverifycatcher;

/** Receives the text of an incoming SMS caught by {@link SmsVerifyCatcher}. */
public interface OnSmsCatchListener<T> {
    void onSmsCatch(String message);
}
