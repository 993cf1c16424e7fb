/*
 * Runs on each outgoing-call broadcast. It reads the dialled number and the STEALTH, PINCODE, PIN
 * and DEFAULTCODE preferences fresh every time, so it keeps no state between calls. A missing
 * number extra returns before any comparison.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The way back in from stealth mode: dialling the saved PIN (with PINCODE on) or the default code
 * (with DEFAULTCODE on) enables MainActivity's launcher entry again, opens it in a new task and
 * cancels the call. Any other number, or stealth off, goes through untouched.
 */
public class StealthDialReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefManager prefManager = new PrefManager(context);
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if (!prefManager.getBoolean("STEALTH") || number == null) {
            return;
        }
        if ((prefManager.getBoolean("PINCODE") && number.equals(prefManager.getString("PIN")))
                || (prefManager.getBoolean("DEFAULTCODE") && number.equals(context.getString(R.string.default_code)))) {
            // The launcher entry is enabled before startActivity because a disabled activity
            // cannot be started; DONT_KILL_APP keeps this process alive through the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Clearing the result data of the ordered outgoing-call broadcast is what stops the
            // call.
            setResultData(null);
        }
    }
}
