package com.ralviro.app.productlistingsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The products of the collection in the extra "cat_id".
 */
public class ProductListing extends MainActivity {
}
