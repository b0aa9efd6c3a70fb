/*
 * Shows an alert dialog that lists the names in language_names. Picking one looks up the code at
 * the same position in language_codes and makes it the default locale and the application
 * resources' locale. It then dismisses the dialog and recreates the host activity, so its views
 * are rebuilt in that language. MainActivity.showLanguageChooser shows it under the tag
 * "language".
 */
package store.core.base.language;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ralviro.app.R;

import java.util.Locale;

/**
 * Lists the app's languages; a pick applies that locale to the app and recreates the screen.
 */
public class LanguageChooser extends DialogFragment {

    public static LanguageChooser newInstance() {
        return new LanguageChooser();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.language)
                .setItems(R.array.language_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        // The tapped position indexes language_codes, so the two arrays must list
                        // languages in the same order. A codes array shorter than the names array
                        // throws ArrayIndexOutOfBoundsException.
                        Locale locale = new Locale(activity.getResources().getStringArray(R.array.language_codes)[which]);
                        Locale.setDefault(locale);
                        // The application's shared resources are updated, not just the activity's,
                        // so later lookups through the application context resolve in the picked
                        // locale too.
                        Resources resources = activity.getApplicationContext().getResources();
                        Configuration configuration = resources.getConfiguration();
                        configuration.setLocale(locale);
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        // Dismissed first, or the dialog is restored on the recreated screen.
                        dismiss();
                        activity.recreate();
                    }
                })
                .create();
    }
}
