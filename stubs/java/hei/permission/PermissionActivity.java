// A small working stand-in for the PermissionActivity library (hei.permission): only the members this app calls.
package hei.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    public interface CheckPermListener {
        void superPermission();
    }

    private static final int RC_PERM = 123;
    private CheckPermListener pendingListener;
    private int pendingRationale;

    /** Runs the listener now when every permission is held, else asks for the missing ones first. */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        List<String> missing = new ArrayList<String>();
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                missing.add(perm);
        }
        if (missing.isEmpty()) {
            if (listener != null)
                listener.superPermission();
            return;
        }
        pendingListener = listener;
        pendingRationale = resString;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), RC_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM)
            return;
        CheckPermListener listener = pendingListener;
        pendingListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                granted = false;
        }
        if (granted) {
            if (listener != null)
                listener.superPermission();
        } else {
            Toast.makeText(this, getString(pendingRationale), Toast.LENGTH_LONG).show();
        }
    }
}
