package com.ralviro.app.searchsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The search screen; the drawer hands it the extra "tag".
 */
public class SearchView extends MainActivity {
}
