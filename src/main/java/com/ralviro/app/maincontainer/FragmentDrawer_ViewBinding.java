/*
 * Connects FragmentDrawer's annotated view fields to views in an inflated tree and later releases
 * them. The constructor looks each view up by id in source, checks its type and assigns it to the
 * target's field; unbind nulls every one of those fields and drops the target, so a second unbind
 * throws.
 */
package com.ralviro.app.maincontainer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviro.app.R;

/**
 * This is the Unbinder FragmentDrawer gets back from ButterKnife.bind and releases in
 * onDestroyView.
 */
public class FragmentDrawer_ViewBinding implements Unbinder {
  private FragmentDrawer target;

  /**
   * findRequiredViewAsType throws an error naming the quoted field when the id is missing from
   * source or the view has another type, stopping construction at that field.
   */
  public FragmentDrawer_ViewBinding(FragmentDrawer target, View source) {
    this.target = target;

    target.appversion = Utils.findRequiredViewAsType(source, R.id.appversion, "field 'appversion'", TextView.class);
    target.section2 = Utils.findRequiredViewAsType(source, R.id.section2, "field 'section2'", RelativeLayout.class);
    target.menus = Utils.findRequiredViewAsType(source, R.id.sidemenus, "field 'menus'", LinearLayout.class);
    target.section3 = Utils.findRequiredViewAsType(source, R.id.section3, "field 'section3'", RelativeLayout.class);
    target.extramenus = Utils.findRequiredViewAsType(source, R.id.extramenus, "field 'extramenus'", LinearLayout.class);
    target.copyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
    target.section1 = Utils.findRequiredViewAsType(source, R.id.section1, "field 'section1'", RelativeLayout.class);
    target.myaccount_section = Utils.findRequiredViewAsType(source, R.id.myaccount_section, "field 'myaccount_section'", RelativeLayout.class);
    target.language_section = Utils.findRequiredViewAsType(source, R.id.language_section, "field 'language_section'", RelativeLayout.class);
    target.home_section = Utils.findRequiredViewAsType(source, R.id.home_section, "field 'home_section'", RelativeLayout.class);
    target.bag_section = Utils.findRequiredViewAsType(source, R.id.bag_section, "field 'bag_section'", RelativeLayout.class);
    target.wish_section = Utils.findRequiredViewAsType(source, R.id.wish_section, "field 'wish_section'", RelativeLayout.class);
    target.invitesection = Utils.findRequiredViewAsType(source, R.id.invitesection, "field 'invitesection'", RelativeLayout.class);
    target.MageNative_signin = Utils.findRequiredViewAsType(source, R.id.MageNative_signin, "field 'MageNative_signin'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentDrawer target = this.target;
    // Catches a repeat call: target is cleared just below, so a second unbind finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected while the fragment object lives on.
    target.appversion = null;
    target.section2 = null;
    target.menus = null;
    target.section3 = null;
    target.extramenus = null;
    target.copyright = null;
    target.section1 = null;
    target.myaccount_section = null;
    target.language_section = null;
    target.home_section = null;
    target.bag_section = null;
    target.wish_section = null;
    target.invitesection = null;
    target.MageNative_signin = null;
    target.privacy = null;
    target.refund = null;
    target.terms = null;
  }
}
