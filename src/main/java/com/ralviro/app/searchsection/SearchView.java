package com.ralviro.app.searchsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * Search results for the extra "tag".
 */
public class SearchView extends MainActivity {
}
