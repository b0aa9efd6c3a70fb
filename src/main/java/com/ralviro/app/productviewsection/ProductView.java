package com.ralviro.app.productviewsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The product screen; the drawer hands it the extra "id".
 */
public class ProductView extends MainActivity {
}
