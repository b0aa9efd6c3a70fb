/*
 * Builds the navigation drawer's contents. Fixed rows (sign-in, account, language, home, cart,
 * wishlist, invite, policy links) get click handlers that start activities, and a menu tree read
 * as JSON from SessionManager becomes expandable rows split between a main list and an extra list.
 * onCreateView inflates and binds the views, creates the SessionManager and calls loadMenus, which
 * hands the parsed array to buildMenuItems. The host must call setupDrawer before rows are tapped,
 * since navigating handlers end in closeDrawer, which uses the layout and container stored there.
 * onResume swaps the sign-in label for a greeting once a first name is stored.
 */
package com.ralviro.app.maincontainer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import store.core.base.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDrawer extends Fragment {

    /**
     * Drawer view found by id in setupDrawer; closeDrawer passes it to the layout to say which
     * drawer to shut.
     */
    private View drawerContainer;
    private DrawerLayout drawerLayout;
    /**
     * Each setupDrawer call replaces it.
     */
    ActionBarDrawerToggle drawerToggle;

    @BindView(R.id.MageNative_signin)
    TextView MageNative_signin;
    @BindView(R.id.appversion)
    TextView appversion;
    @BindView(R.id.section2)
    RelativeLayout section2;
    @BindView(R.id.sidemenus)
    LinearLayout menus;
    @BindView(R.id.section3)
    RelativeLayout section3;
    @BindView(R.id.extramenus)
    LinearLayout extramenus;
    @BindView(R.id.copyright)
    TextView copyright;
    @BindView(R.id.section1)
    RelativeLayout section1;
    @BindView(R.id.myaccount_section)
    RelativeLayout myaccount_section;
    @BindView(R.id.language_section)
    RelativeLayout language_section;
    @BindView(R.id.home_section)
    RelativeLayout home_section;
    @BindView(R.id.bag_section)
    RelativeLayout bag_section;
    @BindView(R.id.wish_section)
    RelativeLayout wish_section;
    @BindView(R.id.invitesection)
    RelativeLayout invitesection;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.refund)
    TextView refund;

    Unbinder unbinder;
    /**
     * Created in onCreateView and read later by the click handlers, loadMenus and onResume, so
     * those depend on onCreateView having reached that step.
     */
    SessionManager sessionManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_drawer, container, false);
            // Binding has to happen before any bound field is touched below; the returned unbinder
            // is released in onDestroyView.
            unbinder = ButterKnife.bind(this, view);
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // For example, versionName 1.2 and versionCode 5 give "App Version 1.2(5)".
            String version = "App Version " + pInfo.versionName + "(" + pInfo.versionCode + ")";
            appversion.setText(version);
            copyright.setText(getResources().getString(R.string.copyright) + " " + getResources().getString(R.string.app_name));
            sessionManager = new SessionManager(getActivity());

            section1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only acts while the label still shows the sign-in text. Once onResume has
                    // replaced it with the greeting, tapping this row does nothing.
                    if (MageNative_signin.getText().toString().equals(getResources().getString(R.string.signin_drawer))) {
                        Intent intent = new Intent(getActivity(), Login.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                        closeDrawer();
                    }
                }
            });

            myaccount_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Logged-in users reach the dashboard, reusing it if it is already on top;
                    // others are sent to Login instead.
                    if (sessionManager.isLoggedIn()) {
                        intent = new Intent(getActivity(), AccountDashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        intent = new Intent(getActivity(), Login.class);
                    }

                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            // This row casts the host to MainActivity and lets its showLanguageChooser display the
            // chooser, so it needs the drawer to live inside that activity.
            language_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showLanguageChooser(store.core.base.language.LanguageChooser.newInstance());
                    closeDrawer();
                }
            });

            home_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomePage.class);
                    // NEW_TASK together with CLEAR_TASK empties the current task, so HomePage
                    // starts as its only activity and Back does not return to the screen that
                    // opened the drawer.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            bag_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CartListing.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            wish_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WishListing.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored link holds a display name and a target joined by '#', e.g.
                    // "Terms#terms-page" gives name "Terms" and link "terms-page"; the privacy and
                    // refund rows below read their links the same way.
                    String terms_array[] = sessionManager.getTermsLink().split("#");
                    Intent intent = new Intent(getActivity(), MainContainerWeblink.class);
                    intent.putExtra("name", terms_array[0]);
                    intent.putExtra("link", terms_array[1]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();

                }
            });

            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String privacy_array[] = sessionManager.getPrivacyLink().split("#");
                    Intent intent = new Intent(getActivity(), MainContainerWeblink.class);
                    intent.putExtra("name", privacy_array[0]);
                    intent.putExtra("link", privacy_array[1]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String refund_array[] = sessionManager.getRefundLink().split("#");
                    Intent intent = new Intent(getActivity(), MainContainerWeblink.class);
                    intent.putExtra("name", refund_array[0]);
                    intent.putExtra("link", refund_array[1]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                    closeDrawer();
                }
            });

            invitesection.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shares a plain-text store listing address built from this app's package name
                    // through a system chooser titled with the share string; unlike the other
                    // rows, the drawer is left open.
                    final String packageName = getActivity().getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id="
                                    + packageName);
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shareproduct)));
                }
            });

            // Runs last because loadMenus reads sessionManager, which is only created above.
            loadMenus();
        } catch (Exception e) {
            // Any failure above is only logged; the method still returns the view, which is null
            // if inflation itself failed.
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not held after the view hierarchy is gone.
        unbinder.unbind();
    }

    private void closeDrawer() {
        // Depends on setupDrawer having set both drawerLayout and drawerContainer.
        drawerLayout.closeDrawer(drawerContainer);
    }

    private void loadMenus() {
        try {
            // Expects a JSON object like {"success": true, "data": [...]}; nothing is built when
            // the stored data is null, success is false, data is absent or the array is empty.
            if (sessionManager.getMenuData() != null) {
                JSONObject menuJson = new JSONObject(sessionManager.getMenuData());
                if (menuJson.getBoolean("success") && menuJson.has("data")) {
                    JSONArray jsonArray = menuJson.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        // The two bound lists receive the top-level rows; nested rows go into each
                        // row's own containers through recursion.
                        buildMenuItems(jsonArray, menus, extramenus);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds one row per menu entry, recursing into nested "menus" arrays.
    void buildMenuItems(final JSONArray jsonArray, final LinearLayout menus, final LinearLayout extraMenus) {
        try {
            // Declared outside the loop, so an entry without a "type" key is placed using the
            // previous entry's type, and a first such entry uses "notype"; its type view is not
            // set here, so a tap on it matches no navigation type.
            String type = "notype";
            for (int j = 0; j < jsonArray.length(); j++) {
                // Each row is inflated fresh with no parent and keeps its id, handle, type and url
                // in its own text views, which the click handler reads back later.
                View view = View.inflate(getActivity(), R.layout.magenative_maincategorysection, null);
                TextView catname = view.findViewById(R.id.catname);
                ImageView imageView = view.findViewById(R.id.expand_collapse);
                final TextView catid = view.findViewById(R.id.id);
                final TextView handle = view.findViewById(R.id.handle);
                final TextView typeView = view.findViewById(R.id.type);
                final TextView url = view.findViewById(R.id.url);
                TextView tag = view.findViewById(R.id.tag);
                final LinearLayout submenus = view.findViewById(R.id.submenus);
                final LinearLayout extra_menus = view.findViewById(R.id.extra_menus);
                final JSONObject jsonObject = jsonArray.getJSONObject(j);

                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                    typeView.setText(type);
                }
                if (jsonObject.has("title"))
                    catname.setText(jsonObject.getString("title").substring(0, 1).toUpperCase() + jsonObject.getString("title").substring(1).toLowerCase());
                if (jsonObject.has("id"))
                    catid.setText(jsonObject.getString("id"));
                if (jsonObject.has("handle"))
                    handle.setText(jsonObject.getString("handle"));
                if (jsonObject.has("url"))
                    url.setText(jsonObject.getString("url"));
                if (jsonObject.has("tag")) {
                    jsonObject.getJSONArray("tag");
                }


                // Children are built first, and each child is sorted by its own type. The parent
                // row is shown in the list where children landed; when both lists got children,
                // it goes to the main list only, as a view has one parent. A parent with no
                // children is not added anywhere.
                if (jsonObject.has("menus")) {
                    // The recursive call fills this row's own submenus and extra_menus containers
                    // before the row itself is placed.
                    buildMenuItems(jsonObject.getJSONArray("menus"), submenus, extra_menus);
                    if (submenus.getChildCount() > 0)
                        menus.addView(view);
                    else if (extra_menus.getChildCount() > 0)
                        extraMenus.addView(view);
                } else {

                    // Leaves with one of these four shop types go to the main list; any other
                    // type, such as page or blog, goes to the extra list. The expand icon is
                    // hidden in both cases because a leaf has nothing to expand.
                    if (type.equals("collection") || type.equals("product") || type.equals("collection-all") || type.equals("product-all")) {
                        imageView.setVisibility(View.GONE);
                        menus.addView(view);
                    } else {
                        imageView.setVisibility(View.GONE);
                        extraMenus.addView(view);
                    }

                }

                // One-element arrays serve as flags the anonymous listener can change; each row
                // gets its own pair, starting collapsed.
                final boolean[] expanded = {false};
                final boolean[] extraexpanded = {false};
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap expands or collapses the row when it has children; only a leaf row
                        // navigates. Submenus are checked before extra menus, and the extra menus
                        // of a row with submenus follow them.
                        if (submenus.getChildCount() > 0) {
                            if (expanded[0]) {
                                expanded[0] = false;
                                submenus.setVisibility(View.GONE);
                            } else {
                                expanded[0] = true;
                                submenus.setVisibility(View.VISIBLE);
                            }
                            // Extra children of a row that also has submenus open and close
                            // together with them.
                            extra_menus.setVisibility(submenus.getVisibility());
                        } else if (extra_menus.getChildCount() > 0) {
                            if (extraexpanded[0]) {
                                extraexpanded[0] = false;
                                extra_menus.setVisibility(View.GONE);
                            } else {
                                extraexpanded[0] = true;
                                extra_menus.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                if (jsonObject.has("tag")) {
                                    // A "tag" key takes priority over the type: the first element
                                    // of the tag array is passed to SearchView as the search tag.
                                    Log.i("check", "" + jsonObject.getJSONArray("tag").get(0).toString());
                                    Intent tagintent = new Intent(getActivity(), SearchView.class);
                                    tagintent.putExtra("tag", jsonObject.getJSONArray("tag").get(0).toString());
                                    tagintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    tagintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(tagintent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else if (typeView.getText().toString().equals("collection")) {
                                    String category_data;
                                    // With no id, the handle is sent with a "*#*" suffix, e.g.
                                    // handle "summer" gives "summer*#*"; otherwise the id is
                                    // appended to a collection global-id prefix and
                                    // Base64-encoded.
                                    if (catid.getText().toString().isEmpty())
                                        category_data = handle.getText().toString() + "*#*";
                                    else {
                                        byte[] data = Base64.encode(("gid://shopify/Collection/" + catid.getText().toString()).getBytes(), Base64.DEFAULT);
                                        // Base64 DEFAULT ends its output with a line break, which
                                        // trim removes before the value goes into the extra.
                                        category_data = new String(data, "UTF-8").trim();
                                    }
                                    Intent intent = new Intent(getActivity(), ProductListing.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("cat_id", category_data);
                                    intent.putExtra("cat_name", catname.getText().toString());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else if (typeView.getText().toString().equals("product")) {
                                    String category_data;
                                    // Same id handling as for collections, but with the product
                                    // global-id prefix, and the result opens ProductView under the
                                    // "id" extra.
                                    if (catid.getText().toString().isEmpty())
                                        category_data = handle.getText().toString() + "*#*";
                                    else {
                                        byte[] data = Base64.encode(("gid://shopify/Product/" + catid.getText().toString()).getBytes(), Base64.DEFAULT);
                                        category_data = new String(data, "UTF-8").trim();
                                    }
                                    Intent intent = new Intent(getActivity(), ProductView.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("id", category_data);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else if (typeView.getText().toString().equals("product-all")) {
                                    Intent intent = new Intent(getActivity(), AllProductListing.class);
                                    intent.putExtra("cat_name", catname.getText().toString());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else if (typeView.getText().toString().equals("collection-all")) {
                                    // The "collection-all" extra carries the row title to
                                    // HomePage, which again replaces the whole task.
                                    Intent intent = new Intent(getActivity(), HomePage.class);
                                    intent.putExtra("collection-all", catname.getText().toString());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else if (typeView.getText().toString().equals("page") || typeView.getText().toString().equals("blog")) {
                                    Intent intent = new Intent(getActivity(), MainContainerWeblink.class);
                                    intent.putExtra("name", catname.getText().toString());
                                    intent.putExtra("link", url.getText().toString());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.magenative_slide_in, R.anim.magenative_slide_out);
                                    closeDrawer();
                                } else {
                                    // Any other type only shows the row title as a toast.
                                    Toast.makeText(getActivity(), catname.getText().toString(), Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            // These check the fragment's top-level lists, not the parameters, so after every call,
            // recursive or not, a section becomes visible once its list holds a row; nothing here
            // hides a section again.
            if (this.menus.getChildCount() > 0) {
                section2.setVisibility(View.VISIBLE);
            }
            if (extramenus.getChildCount() > 0) {
                section3.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the fragment attached, since it finds the container through the activity; it stores
     * the container and layout for closeDrawer and links the toolbar's drawer icon to the layout
     * through a toggle.
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Asks the activity to rebuild its options menu whenever the drawer finishes
                // opening or closing.
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                FragmentDrawer.this.getActivity().invalidateOptionsMenu();
            }
        };

        this.drawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the layout pass, letting the icon match the
        // drawer's current open or closed state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a name stored after login shows on return; with no first name
        // the label keeps its current text. Setting the greeting also stops section1's click from
        // opening Login.
        if (sessionManager.getFirstName() != null) {
            String greeting = "Hey! " + sessionManager.getFirstName() + " " + sessionManager.getLastName();
            MageNative_signin.setText(greeting);
        }
        super.onResume();
    }

}
