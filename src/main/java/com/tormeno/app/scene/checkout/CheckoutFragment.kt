/*
 * Shows the checkout form and sends the order through the injected presenter. On view creation it
 * sets the field hints and asks the presenter for the goods count and the price, showing each in
 * its callback. It opens a country picker built from a string array of country codes, and binds
 * the back and order buttons to this fragment as click listener. When the form is valid, the order
 * is confirmed through the presenter, and the success or failure screen replaces the content of
 * checkoutFrame. installModules binds ApiModule and a CheckoutModel that wraps this fragment as
 * the scene's View.
 */
package com.tormeno.app.scene.checkout

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.button.MaterialButton
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CheckoutModel
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.checkout.checkout_status.failCheckoutInstance
import com.tormeno.app.scene.checkout.checkout_status.successCheckoutInstance
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import java.util.Locale

import javax.inject.Inject

import toothpick.Scope

/**
 * presenter is lateinit and onViewCreated calls it, so it must be injected before the view is
 * created, or the first presenter call throws.
 */
class CheckoutFragment : BaseFragment(), Presentable<CheckoutScene.View, CheckoutScene.Presenter>, ModulesInstallable, CheckoutScene.View, View.OnClickListener {
  @Inject
  override lateinit var presenter: CheckoutScene.Presenter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_checkout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ProfileFieldView>(R.id.firstNameField).setHint(getString(R.string.first_name_checkout_hint))
    requireView().findViewById<ProfileFieldView>(R.id.lastNameField).setHint(getString(R.string.last_name_checkout_hint))
    requireView().findViewById<ProfileFieldView>(R.id.phoneField).setHint(getString(R.string.phone_checkout_hint))
    requireView().findViewById<ProfileFieldView>(R.id.indexField).setHint(getString(R.string.index_checkout_hint))
    requireView().findViewById<ProfileFieldView>(R.id.addressField).setHint(getString(R.string.checkout_address_hint))
    requireView().findViewById<ProfileFieldView>(R.id.cityField).setHint(getString(R.string.city_checkout_hint))
    requireView().findViewById<ProfileFieldView>(R.id.regionField).setHint(getString(R.string.region_checkout_hint))

    // Picks the goods word by count: 1 gives "1 " plus good, 3 gives "3 " plus goods_many, 7 gives
    // "7 " plus goods.
    presenter.getCountGoods { count ->
      val countItem = requireView().findViewById<TextView>(R.id.countItem)
      when {
        count == 1 -> countItem.text = "$count " + getString(R.string.good)
        // Zero and negative counts also take this branch, because only 1 is tested before it.
        count < 5 -> countItem.text = "$count " + getString(R.string.goods_many)
        else -> countItem.text = "$count " + getString(R.string.goods)
      }
    }

    presenter.getPrice { price ->
      val checkoutPrice = requireView().findViewById<TextView>(R.id.checkoutPrice)
      // Uses the default locale, so 12.5 becomes "12.50", or "12,50" where the decimal separator
      // is a comma.
      val str = String.format("%.2f", price)
      checkoutPrice.text = "$str Sptc"
    }

    requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
    requireView().findViewById<ProfileFieldView>(R.id.countryField).setClickListener {
      hideKeyboard()
      val pickerView = OptionsPickerView<String>(requireContext())
      pickerView.setCancelText(getString(R.string.cancel))
      pickerView.setSubmitText(getString(R.string.select))
      pickerView.setButtonBackground(0)
      // The list is rebuilt each time the picker opens, and the listener below keeps this same
      // list, so a picker position always indexes the names that were shown.
      val countries = getCountryList()
      pickerView.setPicker(countries)
      pickerView.setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
        override fun onOptionsSelect(position: Int) {
          requireView().findViewById<ProfileFieldView>(R.id.countryField).setValue(countries[position])
        }
      })
      pickerView.show()
    }

    requireView().findViewById<MaterialButton>(R.id.checkoutOrder).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when {
      // Views are compared by reference against fresh lookups; any other clicked view matches
      // neither branch and is ignored.
      v == requireView().findViewById<AppCompatImageView>(R.id.backBtn) -> {
        requireActivity().supportFinishAfterTransition()
      }
      v == requireView().findViewById<MaterialButton>(R.id.checkoutOrder) -> {
        // The count is fetched again at submit time, so an order with no goods is rejected even
        // when the form is complete.
        presenter.getCountGoods { count ->
          val firstName = requireView().findViewById<ProfileFieldView>(R.id.firstNameField)
          val lastName = requireView().findViewById<ProfileFieldView>(R.id.lastNameField)
          val phone = requireView().findViewById<ProfileFieldView>(R.id.phoneField)
          val index = requireView().findViewById<ProfileFieldView>(R.id.indexField)
          val address = requireView().findViewById<ProfileFieldView>(R.id.addressField)
          val city = requireView().findViewById<ProfileFieldView>(R.id.cityField)
          val region = requireView().findViewById<ProfileFieldView>(R.id.regionField)

          // All seven text fields must be non-empty and count positive; the country is not checked
          // and is passed on as it stands, even if empty.
          when {
            firstName.getValue().isNotEmpty() && lastName.getValue().isNotEmpty() && phone.getValue().isNotEmpty() && index.getValue().isNotEmpty() &&
                    address.getValue().isNotEmpty() && city.getValue().isNotEmpty() && region.getValue().isNotEmpty() && count > 0 -> {
              val country = requireView().findViewById<ProfileFieldView>(R.id.countryField)
              presenter.confirmOrder (
                firstName.getValue(), lastName.getValue(), phone.getValue(), index.getValue(), address.getValue(), city.getValue(), region.getValue(), country.getValue(),
                {
                  // The success callback takes no argument; the failure callback's code goes to
                  // the fail screen's factory.
                  replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.checkoutFrame).id, requireContext().successCheckoutInstance(), true)
                }, { code ->
                  replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.checkoutFrame).id,
                    requireContext().failCheckoutInstance(code), true)
                }
              )
            }
            else -> Toast.makeText(requireContext(), getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
          }
        }
      }
    }
  }

  private fun getCountryList(): List<String> {
    val countries = resources.getStringArray(R.array.CountryCodes)
    val countryList = arrayListOf<String>()
    countries.forEach {
      // Each entry must contain a comma, because the second comma-separated part is read as the
      // region code; an entry without one throws IndexOutOfBoundsException.
      val country = it.split(",")
      val code = country[1]
      countryList.add(getCountryName(code.trim()))
    }
    return countryList
  }

  private fun getCountryName(countryCode: String): String {
    // An empty language with a region code gives a locale whose display country is that region's
    // name, in the default locale's language.
    val loc = Locale("", countryCode)
    val displayName = loc.getDisplayCountry()
    // Trims every char up to and including the space, so control characters at either end are also
    // removed.
    return displayName.trim { it <= ' ' }
  }

  override fun logout() {
    try {
      requireActivity().supportFinishAfterTransition()
      startActivity(requireContext().authorizationIntent(""))
    } catch (e: Exception) {
      // Retries every second on the calling thread's looper, while a fragment manager holds the
      // fragment, until finishing and starting the authorization screen both succeed.
      if (fragmentManager != null) Handler().postDelayed({
        logout()
      }, 1000)
    }
  }

  override fun installModules(scope: Scope) {
    // Passing this fragment into CheckoutModel gives that module the View it needs.
    scope.installModules(ApiModule(), CheckoutModel(this))
  }
}

/**
 * The receiver Context is not used; each call returns a new fragment.
 */
fun Context.checkoutInstance(): CheckoutFragment {
  return CheckoutFragment()
}
