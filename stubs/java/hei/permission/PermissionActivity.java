/* Stand-in for the hei.permission library's base activity (not served): checkPermission runs the listener when every
 * permission is granted, asking for them first when not; a refusal shows the rationale and goes no further. */
package hei.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends AppCompatActivity {
    private static final int RC_PERM = 123;

    private CheckPermListener mListener;
    private int mRationale;

    public interface CheckPermListener {
        void superPermission();
    }

    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        mListener = listener;
        mRationale = resString;
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPerms, RC_PERM);
                return;
            }
        }
        listener.superPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            // A refusal only shows the rationale in a toast, while the library asks in a dialog
            // that can lead to the app's settings.
            Toast.makeText(this, mRationale, Toast.LENGTH_LONG).show();
        }
    }
}
