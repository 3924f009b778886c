package com.tormeno.core.presentation

/**
 * A list row that an ItemViewPresenter fills.
 */
interface ItemView
