/*
 * Robolectric tests for the navigation drawer that every MainActivity hosts, each run from a fresh
 * HomePage built through the controller field. Tests seed the "session" preferences with
 * session(), tap drawer views with tap(), and then check the started intent, the drawer's views, a
 * dialog or a toast. Order matters: menus and page links are read while the drawer is built, so
 * they are written before start(). The greeting needs a pause and resume to appear, while the
 * login flag is read at tap time.
 */
package com.ralviro.app.maincontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviro.app.R;
import com.ralviro.app.checkoutsection.CartListing;
import com.ralviro.app.dashboardsection.AccountDashboard;
import com.ralviro.app.homesection.HomePage;
import com.ralviro.app.loginandregistrationsection.Login;
import com.ralviro.app.productlistingsection.AllProductListing;
import com.ralviro.app.productlistingsection.ProductListing;
import com.ralviro.app.productviewsection.ProductView;
import com.ralviro.app.searchsection.SearchView;
import com.ralviro.app.wishlistsection.WishListing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;

/** What the drawer does, each from HomePage as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDrawerTest {

    /**
     * Kept so tests can drive lifecycle calls after start(), and so controller.get() can be
     * compared with the first instance after a recreate.
     */
    private ActivityController<HomePage> controller;

    /** Starts HomePage; the README's start command runs the first test. */
    private HomePage start() {
        controller = Robolectric.buildActivity(HomePage.class).setup();
        return controller.get();
    }

    /**
     * Writes straight into the "session" file that SessionManager reads, and commit() stores the
     * value before the next read. A value that is neither Boolean nor String fails the String cast
     * with ClassCastException.
     */
    private static void session(String key, Object value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    /** Taps the view, lets the drawer settle and returns the activity it started, if any. */
    private static Intent tap(Activity activity, View view) {
        view.performClick();
        // Robolectric draws no frames; one drawn after the slide's time lets the drawer settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns from the queue, so each tap sees
        // only what it started itself; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the target class names, so extras and flags are checked separately where they
     * matter.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startShowsTheDrawerClosedAndTheNavigationButtonTogglesIt() {
        HomePage home = start();
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("App Version 1.0(1)", text(home, R.id.appversion));
        assertEquals("Copyright © Ralviro", text(home, R.id.copyright));
        assertEquals("Open menu", toolbar.getNavigationContentDescription());
        // The toolbar's navigation button has no id, so it is found as an ImageButton child; if
        // there were several, the last one would be taken.
        View navigationButton = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigationButton = toolbar.getChildAt(i);
        }
        tap(home, navigationButton);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        // The content description follows the drawer state, switching from "Open menu" to "Close
        // menu" and back.
        assertEquals("Close menu", toolbar.getNavigationContentDescription());
        tap(home, navigationButton);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("Open menu", toolbar.getNavigationContentDescription());
    }

    @Test
    public void signInRowOpensLoginUntilResumeShowsTheGreeting() {
        HomePage home = start();
        assertEquals("Sign In", text(home, R.id.MageNative_signin));
        assertOpens(Login.class, tap(home, R.id.section1));
        // The names are stored after start, so the label reads "Sign In" until pause and resume
        // make the drawer read the session again. The greeting is "Hey! " plus the first name, a
        // space and the last name.
        session("firstname", "Ada");
        session("lastname", "Lovelace");
        controller.pause().resume();
        assertEquals("Hey! Ada Lovelace", text(home, R.id.MageNative_signin));
        // Once the customer is greeted, the row starts nothing, so the intent is null.
        assertNull(tap(home, R.id.section1));
    }

    @Test
    public void myAccountOpensLoginOrTheDashboardByTheSessionAtTapTime() {
        HomePage home = start();
        assertOpens(Login.class, tap(home, R.id.myaccount_section));
        // No resume follows, so the login flag is read when the row is tapped, not when the drawer
        // was built.
        session("isLoggedIn", true);
        Intent intent = tap(home, R.id.myaccount_section);
        assertOpens(AccountDashboard.class, intent);
        // getFlags is compared with assertEquals, so adding any flag to this start breaks the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void homeBagAndWishlistRowsOpenTheirScreensAndCloseTheDrawer() {
        HomePage home = start();
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Passing false skips the slide, so the drawer is open at once and the tap can show that a
        // row closes it.
        drawerLayout.openDrawer(Gravity.START, false);
        Intent intent = tap(home, R.id.home_section);
        assertOpens(HomePage.class, intent);
        // Home restarts the task; the flags must be exactly single-top, new task and clear task.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertOpens(CartListing.class, tap(home, R.id.bag_section));
        assertOpens(WishListing.class, tap(home, R.id.wish_section));
    }

    @Test
    public void languageRowAppliesThePickedLocaleAndRecreatesTheScreen() {
        HomePage home = start();
        tap(home, R.id.language_section);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry of language_names; the assertion below requires the code
        // at that position in language_codes to be "fr".
        shadowOf(dialog).clickOnItem(1);
        // Idling runs the dismiss and the recreate, after which controller.get() returns a new
        // HomePage.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertFalse(dialog.isShowing());
        assertNotSame(home, controller.get());
    }

    @Test
    public void termsPrivacyAndRefundOpenTheirTitledPage() {
        // The links are stored before start because the drawer reads them while it is built. Each
        // value is split at '#' into the page title and the URL.
        session("terms", "Terms#https://shop.test/terms");
        session("privacy", "Privacy#https://shop.test/privacy");
        session("refund", "Refund#https://shop.test/refund");
        HomePage home = start();
        assertEquals("https://shop.test/privacy", tap(home, R.id.privacy).getStringExtra("link"));
        assertEquals("Refund", tap(home, R.id.refund).getStringExtra("name"));
        Intent intent = tap(home, R.id.terms);
        assertOpens(MainContainerWeblink.class, intent);
        // The started intent is replayed into a real MainContainerWeblink to check that the title
        // and URL reach the page's title and WebView.
        MainContainerWeblink page = Robolectric.buildActivity(MainContainerWeblink.class, intent).setup().get();
        assertEquals("Terms", page.getTitle());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals("https://shop.test/terms", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void inviteSharesTheStoreLinkThroughAChooser() {
        HomePage home = start();
        Intent chooser = tap(home, R.id.invitesection);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Ralviro", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the shared text is checked: the package id after "?id=".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.ralviro.app"));
    }

    @Test
    public void menusLandInTheirListsAndAParentRowTogglesItsChildren() {
        // There are four top entries: a plain collection, a collection with nested menus, a page
        // and a blog. The counts below put the two collections in sidemenus and the page and blog
        // in extramenus, and filling both lists makes section2 and section3 visible.
        session("menudata", "{\"success\":true,\"data\":[{\"type\":\"collection\",\"title\":\"shoes\",\"id\":\"1\"},"
                + "{\"type\":\"page\",\"title\":\"about\",\"url\":\"https://shop.test/about\"},"
                + "{\"type\":\"collection\",\"title\":\"men\",\"menus\":[{\"type\":\"product\",\"title\":\"shirt\",\"id\":\"7\"},"
                + "{\"type\":\"page\",\"title\":\"sizes\"}]},{\"type\":\"blog\",\"title\":\"news\"}]}");
        HomePage home = start();
        LinearLayout menus = (LinearLayout) home.findViewById(R.id.sidemenus);
        LinearLayout extraMenus = (LinearLayout) home.findViewById(R.id.extramenus);
        assertEquals(2, menus.getChildCount());
        assertEquals(2, extraMenus.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.section2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.section3).getVisibility());
        View parent = menus.getChildAt(1);
        View children = parent.findViewById(R.id.submenus);
        // A parent row keeps its nested product rows in submenus and its nested page rows in its
        // last child, so "shirt" and "sizes" end up in different groups.
        View extras = ((ViewGroup) parent).getChildAt(((ViewGroup) parent).getChildCount() - 1);
        // Titles are shown with the first letter upper-cased: "sizes" becomes "Sizes".
        assertEquals("Sizes", ((TextView) ((ViewGroup) extras).getChildAt(0).findViewById(R.id.catname)).getText().toString());
        assertEquals("Shirt", ((TextView) ((ViewGroup) children).getChildAt(0).findViewById(R.id.catname)).getText().toString());
        // Each click on the parent row flips both groups together between VISIBLE and GONE.
        parent.performClick();
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(View.VISIBLE, extras.getVisibility());
        parent.performClick();
        assertEquals(View.GONE, children.getVisibility());
        assertEquals(View.GONE, extras.getVisibility());
    }

    @Test
    public void menusAreNotBuiltWithoutSuccess() {
        // With success false, the data array is ignored even though it has an entry: no rows are
        // added and section2 stays GONE.
        session("menudata", "{\"success\":false,\"data\":[{\"type\":\"collection\",\"title\":\"shoes\"}]}");
        HomePage home = start();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.sidemenus)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.section2).getVisibility());
    }

    @Test
    public void menuRowsOpenTheScreenOfTheirTypeOrToastTheirTitle() {
        // There are eight entries, one per type rule. The first six become rows of sidemenus in
        // order, and the blog and custom entries become rows of extramenus, which fixes the child
        // indexes used below.
        session("menudata", "{\"success\":true,\"data\":[{\"type\":\"collection\",\"title\":\"sale\",\"tag\":[\"summer\"]},"
                + "{\"type\":\"collection\",\"title\":\"shoes\",\"id\":\"1\"},{\"type\":\"collection\",\"title\":\"bags\",\"handle\":\"bags\"},"
                + "{\"type\":\"product\",\"title\":\"shirt\",\"id\":\"7\"},{\"type\":\"product-all\",\"title\":\"all products\"},"
                + "{\"type\":\"collection-all\",\"title\":\"ALL\"},{\"type\":\"blog\",\"title\":\"news\",\"url\":\"https://shop.test/news\"},"
                + "{\"type\":\"custom\",\"title\":\"gift cards\"}]}");
        HomePage home = start();
        ViewGroup menus = (ViewGroup) home.findViewById(R.id.sidemenus);
        ViewGroup extraMenus = (ViewGroup) home.findViewById(R.id.extramenus);
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The drawer is opened once without animation. The first tap shows that a menu row closes
        // it; later taps still start their screens with the drawer shut.
        drawerLayout.openDrawer(Gravity.START, false);

        Intent intent = tap(home, menus.getChildAt(0));
        assertOpens(SearchView.class, intent);
        // A collection with a tag list goes to search with its first tag.
        assertEquals("summer", intent.getStringExtra("tag"));
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        intent = tap(home, menus.getChildAt(1));
        assertOpens(ProductListing.class, intent);
        // A collection id is sent as the Base64 of its global id string. Its title arrives with
        // the first letter upper-cased, so "shoes" becomes "Shoes".
        assertEquals(base64("gid://shopify/Collection/1"), intent.getStringExtra("cat_id"));
        assertEquals("Shoes", intent.getStringExtra("cat_name"));
        // A collection with only a handle sends the handle followed by "*#*" in place of an id.
        assertEquals("bags*#*", tap(home, menus.getChildAt(2)).getStringExtra("cat_id"));
        intent = tap(home, menus.getChildAt(3));
        assertOpens(ProductView.class, intent);
        assertEquals(base64("gid://shopify/Product/7"), intent.getStringExtra("id"));
        intent = tap(home, menus.getChildAt(4));
        assertOpens(AllProductListing.class, intent);
        assertEquals("All products", intent.getStringExtra("cat_name"));
        intent = tap(home, menus.getChildAt(5));
        assertOpens(HomePage.class, intent);
        // collection-all goes back to HomePage, and its title arrives with the rest lower-cased:
        // "ALL" becomes "All".
        assertEquals("All", intent.getStringExtra("collection-all"));
        intent = tap(home, extraMenus.getChildAt(0));
        assertOpens(MainContainerWeblink.class, intent);
        assertEquals("News", intent.getStringExtra("name"));
        assertEquals("https://shop.test/news", intent.getStringExtra("link"));
        // An entry of an unknown type starts nothing and shows its title as a toast instead.
        assertNull(tap(home, extraMenus.getChildAt(1)));
        assertEquals("Gift cards", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Standard padded Base64 of the string's bytes, matching the encoded ids the drawer sends.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void bindingFillsTheFieldsAndTheDestroyedViewUnbindsThemOnce() {
        HomePage home = start();
        FragmentDrawer drawer = (FragmentDrawer) home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        assertNotNull(drawer.terms);
        assertNotNull(drawer.MageNative_signin);
        // Destroying the activity destroys the drawer's view, which must clear every bound field.
        controller.pause().stop().destroy();
        assertNull(drawer.terms);
        assertNull(drawer.MageNative_signin);
        // A second unbind throws IllegalStateException, showing that the view's teardown already
        // used the binding once.
        assertThrows(IllegalStateException.class, () -> drawer.unbinder.unbind());
    }
}
