package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, with the short member names the drawer calls:
 * onCreate, onDestroyView and onResume run through V, c0 and p0; f() is the host activity and
 * y() its resources.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        V(savedInstanceState);
    }

    public void V(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        c0();
    }

    public void c0() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        p0();
    }

    public void p0() {
        super.onResume();
    }

    public Activity f() {
        return getActivity();
    }

    public Resources y() {
        return getResources();
    }
}
