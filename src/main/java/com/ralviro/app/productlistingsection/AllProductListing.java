package com.ralviro.app.productlistingsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * Every product.
 */
public class AllProductListing extends MainActivity {
}
