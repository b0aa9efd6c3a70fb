package store.core.base.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the customer's session from the SharedPreferences file "session".
 */
public class SessionManager {

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("isLoggedIn", false);
    }

    public String getFirstName() {
        return pref.getString("firstname", null);
    }

    public String getLastName() {
        return pref.getString("lastname", null);
    }

    /** The cached menu JSON: {"success":true,"data":[...]}. */
    public String getMenuData() {
        return pref.getString("menudata", null);
    }

    /** The terms, privacy and refund links have the form "Title#URL". */
    public String getTermsLink() {
        return pref.getString("terms", null);
    }

    public String getPrivacyLink() {
        return pref.getString("privacy", null);
    }

    public String getRefundLink() {
        return pref.getString("refund", null);
    }
}
