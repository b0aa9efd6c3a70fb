package com.ralviro.app.loginandregistrationsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The sign-in screen.
 */
public class Login extends MainActivity {
}
