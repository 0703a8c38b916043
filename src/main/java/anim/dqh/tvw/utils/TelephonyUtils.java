/*
 * Wraps TelephonyManager to read the SIM operator name, and stores or blanks a phone number in the
 * app DataStore under a per-operator key from Const. The one-argument savePhone picks that key
 * from the current SIM.
 */
package anim.dqh.tvw.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.WakaAplication;

/**
 * Support: get sim operator name + save/clear the phone number of each operator.
 */
public class TelephonyUtils implements ITelephony {
    private TelephonyManager mTelephonyManager;
    private Context mContext;

    private static final String TAG = "TelephonyUtils";
    public TelephonyUtils(Context context){
        this.mContext = context;
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
    /**
     * Returns an empty string when the system gave no TelephonyManager, which makes the
     * one-argument savePhone do nothing.
     */
    @Override
    public String getSimOperatorName() {
        if (mTelephonyManager != null){
            return mTelephonyManager.getSimOperatorName();
        }
        return "";
    }

    @Override
    public void savePhone(String phoneNumber) {
        String operatorName = getSimOperatorName();
        // The operator name is matched case-insensitively against three names. Any other name, or
        // an empty one, saves nothing.
        if (!TextUtils.isEmpty(operatorName)) {
            if (operatorName.equalsIgnoreCase("VIETTEL")){
                savePhone(Const.PHONE_NUMBER_VIETTEL, phoneNumber);
            } else if (operatorName.equalsIgnoreCase("VINAPHONE")) {
                savePhone(Const.PHONE_NUMBER_VINAPHONE, phoneNumber);
            } else if (operatorName.equalsIgnoreCase("MOBIFONE")) {
                savePhone(Const.PHONE_NUMBER_MOBIPHONE, phoneNumber);
            }
        }
    }

    @Override
    public void savePhone(String typeTelephony, String phoneNumber) {
        DataStore dataStore = WakaAplication.get().getDataStore();
        if (dataStore != null){
            dataStore.putString(typeTelephony, phoneNumber);
        }
    }

    /**
     * Clearing writes an empty string rather than removing the key.
     */
    @Override
    public void clearPhone(String typeTelephony) {
        DataStore dataStore = WakaAplication.get().getDataStore();
        if (dataStore != null){
            dataStore.putString(typeTelephony, "");
        }
    }
}
