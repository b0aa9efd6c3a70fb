package com.ralviro.app.homesection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The launcher screen.
 */
public class HomePage extends MainActivity {
}
