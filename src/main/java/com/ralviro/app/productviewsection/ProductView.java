package com.ralviro.app.productviewsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The product in the extra "id".
 */
public class ProductView extends MainActivity {
}
