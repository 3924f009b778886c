package com.tormeno.app.scene.home.main_container.wallet.adapter

import com.tormeno.core.presentation.ItemView

/**
 * Setters the presenter calls to fill one history row.
 */
interface HistoryWalletItemView : ItemView {

    /**
     * Passed for each row. The wallet row holder ignores it.
     */
    fun setBackground(parity: Boolean)

    //Amount of calories
    fun setCalories(calories: Double)

    //Date Operation
    fun setDate(date: String)

    //Set referral from user
    fun setReferal(userName: String)

    //Set referral during installation
    fun setReferalInstall(userName: String)

    //Set transfer to user
    fun setCointSend(walletNumber: String)

    //Set transfer coin received
    fun setCointReceived(walletNumber: String)

    //Set total transfer amount
    fun setSptsCount(spts: Double)

    //Set status
    fun setStatus(status: Boolean)

    //Set type image
    fun setTypeImage(type: String)

    //Refund for canceling participation in the competition
    fun setContestRefund()

    //Cost of participation in the competition
    fun setContestCost()

    //Checkout Goods
    fun setGoodsPurchase()

    //Set Training Course
    fun setTrainingCourse()
}
