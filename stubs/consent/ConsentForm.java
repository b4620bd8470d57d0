package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import java.util.Set;

/**
 * Stand-in for the ad consent service and its form. No server is reached: consent is required
 * where the device's region is in the European Economic Area, the UK or Switzerland, and the form
 * is a plain dialog whose answer goes to the caller.
 */
public class ConsentForm {
    static final Set<String> REGIONS = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB", "CH");

    public interface Answer {
        void onAnswer(boolean personalisedAds);
    }

    public static boolean isRequired(Context context) {
        return REGIONS.contains(context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    public static void show(Activity activity, Answer answer) {
        new AlertDialog.Builder(activity).setTitle("PERSONALISED ADS?")
                .setMessage("May we show ads chosen for you?")
                .setPositiveButton("YES", (dialog, which) -> answer.onAnswer(true))
                .setNegativeButton("NO", (dialog, which) -> answer.onAnswer(false))
                .show();
    }
}
