package com.ralviro.app.checkoutsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The bag.
 */
public class CartListing extends MainActivity {
}
