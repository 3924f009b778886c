// Stand-in for the contact fetcher library (com.rocky.contactfetcher), which no registry here
// serves. It reads the phone's contacts through the ContentResolver: one Contact per contact with
// its name and phone numbers, passed to the listener one by one, then onComplete.
package com.rocky.contactfetcher

import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.fragment.app.Fragment

class Contact(val displayName: String, val phoneNumbers: List<String>)

interface ContactListener<T> {
    fun onNext(t: T?)
    fun onError(error: Throwable)
    fun onComplete()
}

object ContactFetcher {

    @JvmStatic
    fun getContacts(fragment: Fragment, listener: ContactListener<Contact>) {
        val contacts = linkedMapOf<Long, Pair<String, MutableList<String>>>()
        try {
            fragment.requireContext().contentResolver.query(
                Phone.CONTENT_URI,
                arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER),
                null, null, Phone.DISPLAY_NAME + " ASC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val entry = contacts.getOrPut(id) { Pair(cursor.getString(1) ?: "", mutableListOf()) }
                    cursor.getString(2)?.let { entry.second.add(it) }
                }
            }
        } catch (e: Exception) {
            listener.onError(e)
            return
        }
        contacts.values.forEach { (name, numbers) -> listener.onNext(Contact(name, numbers)) }
        listener.onComplete()
    }
}
