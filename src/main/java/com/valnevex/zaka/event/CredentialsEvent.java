/*
 * Holds two final Strings: first takes the email argument and second takes the password argument.
 */
package com.valnevex.zaka.event;

public class CredentialsEvent extends BaseEvent {
    public final String second;
    public final String first;

    public CredentialsEvent(String email, String password) {
        this.second = password;
        this.first = email;
    }
}
