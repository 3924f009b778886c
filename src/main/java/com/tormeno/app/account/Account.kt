/*
 * Holds a user name and password pair with value equality, so two instances with the same
 * credentials compare and hash alike.
 */
package com.tormeno.app.account

class Account(val userName: String, val password: String) {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Account ->
                other.userName == userName && other.password == password
            else -> return false
        }
    }

    override fun hashCode(): Int {
        return 31 * userName.hashCode() + password.hashCode()
    }
}
