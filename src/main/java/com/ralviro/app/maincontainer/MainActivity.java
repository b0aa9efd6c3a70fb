package com.ralviro.app.maincontainer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralviro.app.R;

import store.core.base.language.LanguageChooser;

/**
 * Base of every screen: a toolbar, a content frame and the navigation drawer.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set before setupDrawer, or the action bar takes the navigation button's click back.
        setSupportActionBar(toolbar);
        FragmentDrawer drawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawer.setupDrawer(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
    }

    public void showLanguageChooser(LanguageChooser languageChooser) {
        languageChooser.show(getFragmentManager(), "language");
    }
}
