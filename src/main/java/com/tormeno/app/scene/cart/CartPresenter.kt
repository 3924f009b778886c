/*
 * Fills cart rows and handles their buttons, keeping the view's list and total in step with the
 * repository. Building the presenter starts a repository load, and the list and price refresh once
 * it finishes. present binds one row from repository.data[position] and attaches plus and minus
 * handlers. These change the count or remove the item, then refresh the view. updateRealm passes
 * straight through to the repository.
 */
package com.tormeno.app.scene.cart

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.cart.adapter.CartItemVIew
import javax.inject.Inject

class CartPresenter @Inject constructor(
    override var view: CartScene.View,
    private val accountManager: AccountManager,
    override var repository: CartScene.Repository
) : CoroutinesViewPresenter<CartScene.View>(view), CartScene.Presenter {

    init {
        // Loading begins in the constructor, so the view must already be usable when the presenter
        // is built.
        this.repository.loadData {
            this.view.updateData()
            this.view.showPrice(this.repository.price)
        }
    }

    override fun present(view: CartItemVIew, position: Int) {
        // A null name shows as empty text.
        view.setItemTitle(repository.data[position].name ?: "")

        view.setItemCount(repository.data[position].count.toString())
        // The first photo's normal path is appended to a fixed base and "///" is collapsed to "/".
        // With no photo, the path part is empty.
        view.setItemImage(
            "https://api.backend.example//${
                repository.data[position]
                    .photos
                    ?.firstOrNull()?.normal ?: ""
            }"
                .replace("///", "/"))
        // Price is divided by 1000, for example 12500 gives "12.50 sptc". A null price is
        // formatted as "null".
        view.setItemPrice(
            String.format("%.2f", repository.data[position].price?.toDouble()?.div(1000)) + " sptc")

        view.setClickAddButton {
            repository.data[position]
                .count++
            this@CartPresenter.view.updateData()
            this@CartPresenter.view.showPrice(repository.price)
        }
        // A count above 1 goes down by one. At 1 the item is removed, so 2 becomes 1 and the next
        // press removes the item.
        view.setClickRemoveButton {
            if (repository.data[position].count > 1) {
                repository.data[position]
                    .count--
            } else {
                repository.data.removeAt(position)
            }
            this@CartPresenter.view.updateData()
            this@CartPresenter.view.showPrice(repository.price)
        }
    }

    override fun updateRealm(callback: () -> Unit) {
        repository.updateRealm {
            callback.invoke()
        }
    }
}
