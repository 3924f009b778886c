package com.tormeno.core.presentation

/**
 * Marks a view that can show alerts.
 */
interface AlertPresentable
