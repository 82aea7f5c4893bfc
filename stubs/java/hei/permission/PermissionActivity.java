// A small working stand-in for the PermissionActivity library (hei.permission): only the members this app calls.
package hei.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    public interface CheckPermListener {
        void superPermission();
    }

    /** A request that waits for its answer: Android takes one at a time. */
    private static class Ask {
        final CheckPermListener listener;
        final int rationale;
        final String[] perms;

        Ask(CheckPermListener listener, int rationale, String[] perms) {
            this.listener = listener;
            this.rationale = rationale;
            this.perms = perms;
        }
    }

    private static final int RC_PERM = 123;
    private final LinkedList<Ask> asks = new LinkedList<Ask>();

    /** Runs the listener now when every permission is held, else asks for the missing ones once earlier requests are answered. */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        if (missing(mPerms).isEmpty()) {
            if (listener != null)
                listener.superPermission();
            return;
        }
        asks.add(new Ask(listener, resString, mPerms));
        if (asks.size() == 1)
            askNext();
    }

    private List<String> missing(String[] perms) {
        List<String> missing = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                missing.add(perm);
        }
        return missing;
    }

    /** Asks Android for the first waiting request; one whose permissions are held by now runs at once. */
    private void askNext() {
        while (!asks.isEmpty()) {
            List<String> missing = missing(asks.getFirst().perms);
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), RC_PERM);
                return;
            }
            Ask ask = asks.removeFirst();
            if (ask.listener != null)
                ask.listener.superPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM || asks.isEmpty())
            return;
        Ask ask = asks.removeFirst();
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                granted = false;
        }
        if (granted) {
            if (ask.listener != null)
                ask.listener.superPermission();
        } else if (grantResults.length > 0) {
            // empty arrays: the request was cancelled, not refused
            Toast.makeText(this, getString(ask.rationale), Toast.LENGTH_LONG).show();
        }
        askNext();
    }
}
