package leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the online leaderboard and its sign-in service. No server is reached: sign-in
 * answers on the main thread's next turn, the submitted scores are kept in memory, a score's rank
 * is its place among them, and the board is shown as a plain dialog.
 */
public class Leaderboard {
    final List<Integer> scores = new ArrayList<>();

    public void signIn(Runnable onSignedIn) {
        new Handler(Looper.getMainLooper()).post(onSignedIn);
    }

    public void submit(int score) {
        scores.add(score);
    }

    /** 1 for the best score submitted; every higher score kept moves it down one place. */
    public int rank(int score) {
        int rank = 1;
        for (int kept : scores) {
            if (kept > score) rank++;
        }
        return rank;
    }

    public void show(Activity activity) {
        List<Integer> sorted = new ArrayList<>(scores);
        sorted.sort(Collections.reverseOrder());
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < sorted.size() && i < 10; i++) {
            table.append(i + 1).append(". ").append(sorted.get(i)).append('\n');
        }
        new AlertDialog.Builder(activity).setTitle("LEADERBOARD").setMessage(table.toString())
                .setPositiveButton("OK", null).show();
    }
}
