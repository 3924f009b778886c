/*
 * Phone-number sign-in screen: the user picks a country, types a number shaped by that country's
 * mask, and sends dialing code plus digits to the presenter. When the presenter answers with a
 * non-null token, the screen moves on to SMS code entry. Country labels and masks both come from
 * the CountryCodes array, read in the same order, so one picker index selects the matching label
 * and mask. The chosen index is kept in OptionsPickerView.currentItem, which lives on the class
 * rather than on any instance, so a later picker or fragment starts from the last choice.
 */
package com.tormeno.app.scene.auth.phone

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.EnterPhoneModule
import com.tormeno.app.scene.auth.code.smsCodeInstance
import com.tormeno.app.scene.auth.sign_in.SignInFragment
import com.tormeno.app.utils.MaskWatcher
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_enter_phone.*

import toothpick.Scope

class EnterPhoneFragment : BaseFragment(), Presentable<EnterPhoneScene.View, EnterPhoneScene.Presenter>,
    ModulesInstallable, EnterPhoneScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: EnterPhoneScene.Presenter

    /**
     * Phone masks, one per CountryCodes entry, in array order; the index is shared with the
     * picker's country list.
     */
    private val maskList = mutableListOf<String>()
    /**
     * The mask watcher now attached to phoneNumber, kept so it can be detached before a new mask
     * is applied.
     */
    private var lastTextWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_enter_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterByEmail.setOnClickListener(this)
        signInButton.setOnClickListener(this)

        // Must run after the views exist, because getMaskList also sets phoneNumber's hint, length
        // filter and watcher for the current country.
        maskList.addAll(getMaskList())

        tvPrivacyPolicy.setOnClickListener {
            startActivity(Intent().openBrowser("http://www.policy.example/col.jsp?id=104"))
        }

        // Sign-in can be pressed only while the agreement box is checked, and its background
        // follows that state.
        cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            signInButton.isEnabled = isChecked
            signInButton.setBackgroundResource(
                if (isChecked)
                    R.drawable.bg_button
                else
                    R.drawable.bg_buttons_disable
            )
        }

        phoneCode.setOnClickListener {
            hideKeyboard()
            val pvOptions = OptionsPickerView<String>(requireContext())
            pvOptions.setCancelText(getString(R.string.cancel))
            pvOptions.setSubmitText(getString(R.string.select))
            pvOptions.setButtonBackground(0)
            // Built again on every tap, in the same order as maskList, so the selected index fits
            // both lists.
            val itemList: MutableList<String> = getCountryList()
            pvOptions.setPicker(itemList)
            pvOptions.setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options: Int) {
                    // Stores the choice on the class, so the next picker opens on it and
                    // getMaskList starts from it.
                    OptionsPickerView.currentItem = options
                    phoneNumber.hint = maskList[OptionsPickerView.currentItem]
                    // Input is capped at the mask's length; for example, a 12-character mask
                    // allows 12 characters. Assigning the array replaces any earlier filters.
                    phoneNumber.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(maskList[OptionsPickerView.currentItem].length))
                    // Without this step the old watcher would keep formatting the text with the
                    // previous mask alongside the new one.
                    phoneNumber.removeTextChangedListener(lastTextWatcher)
                    lastTextWatcher = MaskWatcher(maskList[OptionsPickerView.currentItem])
                    phoneNumber.addTextChangedListener(lastTextWatcher)
                    // Pulls the dialing code out of the list label: "United Kingdom (+44)" ends in
                    // "+44)" after its last " (", even when the name has brackets of its own, then
                    // the last character is dropped, giving "+44".
                    phoneCode.text =
                        itemList[options].split(" (").last().trim().removeRange(
                            itemList[options].split(" (").last().trim().length - 1,
                            itemList[options].split(" (").last().trim().length
                        )
                }
            })
            // Opens the picker on the last chosen country.
            pvOptions.setSelectOptions(OptionsPickerView.currentItem)
            pvOptions.show()
        }
    }

    private fun getCountryList(): MutableList<String> {
        val countryArray = resources.getStringArray(R.array.CountryCodes)
        val countries: MutableList<String> = java.util.ArrayList()

        // Each entry must have at least three comma-separated fields: dialing code, ISO country
        // code and mask. A shorter entry throws here or in getMaskList. For example, "44,GB"
        // followed by a mask gives "United Kingdom (+44)" in an English locale.
        for (country in countryArray) {
            val countryArr = country.split(",")
            countries.add(getCountryName(countryArr[1].trim()) + " (+" + countryArr[0].trim() + ")")
        }
        return countries
    }

    // Fills maskList directly and sets up the phone field for the current country;
    // the returned list stays empty.
    private fun getMaskList(): MutableList<String> {
        val countryArray = resources.getStringArray(R.array.CountryCodes)
        val countries: MutableList<String> = java.util.ArrayList()

        for (country in countryArray) {
            val countryArr = country.split(",")
            maskList.add(countryArr[2].trim())
        }

        // OptionsPickerView.currentItem must be a valid index into maskList; here it sets the
        // initial hint, length filter and watcher.
        phoneNumber.hint = maskList[OptionsPickerView.currentItem]
        phoneNumber.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maskList[OptionsPickerView.currentItem].length))
        lastTextWatcher = MaskWatcher(maskList[OptionsPickerView.currentItem])
        phoneNumber.addTextChangedListener(lastTextWatcher)

        return countries
    }

    // Display name of the country for the given ISO country code.
    private fun getCountryName(countryCode: String): String {
        val loc = Locale("", countryCode)
        return loc.displayCountry.trim()
    }

    override fun successRequest(tempToken: String?) {
        hideProgress()
        val containerId = requireActivity().findViewById<FrameLayout>(R.id.authFrame).id
        val context = requireContext()
        // Brackets and hyphens from the mask are removed, so "+44" with "(123)456-78" becomes
        // "+4412345678". This is the same string onClick sends.
        val phone = "${phoneCode.text}${phoneNumber.text}".replace("(", "").replace(")", "").replace("-", "")
        // Progress has already been hidden, so a missing token leaves the user on this screen.
        if (tempToken == null) return
        replaceFragment(
            containerId,
            context.smsCodeInstance(
                phone,
                tempToken
            ),
            true
        )
    }

    override fun onClick(v: View?) {
        if (v == enterByEmail)
            replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.authFrame).id, SignInFragment(), true)
        else if (v == signInButton) {
            // Only emptiness is checked here; length is capped by the mask's filter.
            if (phoneNumber.text.isNotEmpty()) {
                hideKeyboard()
                showProgress()
                // Progress stays visible until the presenter calls hideProgress or successRequest.
                presenter.sendPhone("${phoneCode.text}${phoneNumber.text}".replace("(", "").replace(")", "").replace("-", ""))
            } else {
                Toast.makeText(requireContext(), getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The presenter factory takes its view, executor, API and account manager from this scope.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            EnterPhoneModule(this)
        )
    }
}
