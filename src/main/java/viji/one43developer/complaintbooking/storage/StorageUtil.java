/*
 * Persists the signed-in MobileModel as a JSON string under the "userInfo" key of the app-wide
 * shared preferences and parses it back on request; clearCache erases that entry along with every
 * other stored preference.
 */
package viji.one43developer.complaintbooking.storage;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import viji.one43developer.complaintbooking.AppController;
import viji.one43developer.complaintbooking.model.MobileModel;

public class StorageUtil {
    public static void storeUserInfo(MobileModel model){
        Gson gson = new Gson();
        String userInfoStr = gson.toJson(model);
        Log.e("userInfo", userInfoStr);
        AppController.mSharedPreferences.edit().putString("userInfo",userInfoStr).apply();
    }

    public static MobileModel getUserInfo(){
        Gson gson = new Gson();
        String userInfoStr = AppController.mSharedPreferences.getString("userInfo",null);
        if(userInfoStr!=null) {
            Log.e("userInfo", userInfoStr);
        }
        // With nothing stored, userInfoStr is null and Gson returns null, so callers must handle a
        // missing model.
        return gson.fromJson( userInfoStr, new TypeToken<MobileModel>(){}.getType());
    }

    public static void clearCache(){
        AppController.mSharedPreferences.edit().clear().apply();
    }
}
