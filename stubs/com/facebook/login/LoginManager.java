/*
 * Stand-in for the Facebook SDK's LoginManager, a sign-in service that is not rebuilt here: the
 * real SDK refuses to run until it is initialised with an app id, which nothing in this app does.
 * It has only the members the app calls; logging out ends nothing, since no session is ever
 * opened through it.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
