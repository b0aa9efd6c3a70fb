package com.ralviro.app.productlistingsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The collection screen; the drawer hands it the extras "cat_id" and "cat_name".
 */
public class ProductListing extends MainActivity {
}
