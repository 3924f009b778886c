/*
 * Countdown callbacks: minutes and seconds on each tick, then a stop signal.
 */
package com.tormeno.app.view.sms.interfaces

interface SmsCodeTimeEmitter {
    fun onTick(min: Int, sec: Int)
    fun onTimerStop()
}
