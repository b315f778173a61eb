/*
 * Four constants naming the login screen's modes, including NONE.
 */
package com.valnevex.zaka.ui;

enum LoginMode {
    NONE,
    LOGIN_EMAIL,
    LOGIN_FACEBOOK,
    FORGOT_PASSWORD,
}
