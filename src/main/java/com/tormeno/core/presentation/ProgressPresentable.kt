/*
 * Shows and hides a blocking spinner, as BaseFragment's progress dialog does.
 */
package com.tormeno.core.presentation

interface ProgressPresentable {
    fun showProgress()
    fun hideProgress()
}
