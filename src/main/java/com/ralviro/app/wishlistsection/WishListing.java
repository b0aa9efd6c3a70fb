package com.ralviro.app.wishlistsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The wishlist.
 */
public class WishListing extends MainActivity {
}
