/*
 * Reads and writes the app's settings in one private preferences file, with a typed getter and
 * setter per key and each key's default chosen inside its getter. One instance is built by
 * initialize from a Context and shared through getInstance. Every setter that puts a value uses
 * the single editor made in the constructor and calls commit at once, so the write is on disk
 * before the setter returns. The user password is the only value stored encrypted, through
 * CryptoHelper, in both directions.
 */
package com.torvovia.general_portals.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvovia.general_portals.common.BaseApp;
import com.torvovia.general_portals.common.CryptoHelper;
import com.torvovia.general_portals.common.PortalConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.log.AppLog;

public class SharedPrefHelper {

    private static final String TAG = "SharedPrefHelper";

    /**
     * Null until initialize runs, and getInstance never creates it, so a call before initialize
     * gets null.
     */
    public static SharedPrefHelper instance;
    private SharedPreferences prefs;
    /**
     * One editor is shared by all setters, and each put is followed by commit, so no change is
     * left pending between calls.
     */
    private SharedPreferences.Editor editor;
    private CryptoHelper cipherHelper = new CryptoHelper();
    private Object pendingNationalId;

    public SharedPrefHelper(Context ctx) {
        prefs = ctx.getSharedPreferences("torvoVia", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Nothing has been put yet, so this apply writes no data.
        editor.apply();
    }

    public static void initialize(Context ctx) {
        instance = new SharedPrefHelper(ctx);
    }

    public static synchronized SharedPrefHelper getInstance() {
        return instance;
    }

    public String getLanguage() {
        // Raw stored value, null when never set; getUserLanguage is the checked form.
        return prefs.getString("language", null);
    }

    public void setSubtitleOn(boolean b){
        editor.putBoolean("isSubtitleOn", b);
        editor.commit();
    }

    public boolean isResolutionAuto(){
        return prefs.getBoolean("isResolutionAuto", true);
    }

    public boolean isSubtitleOn(){
        return prefs.getBoolean("isSubtitleOn", true);
    }

    public int getLastBuildReleasedNumber() {
        return prefs.getInt("LAST_BUILD_RELEASED_NUMBER", 0);
    }

    public String[] getPortalStringsShort(){
        String PortalStringsShort = prefs.getString("PORTAL_STRINGS_SHORT","");
        // With nothing stored, the default "" splits into one empty element, not an empty array,
        // and split drops trailing empty parts, so "a,b," gives two items.
        String[] PortalStringsShortArray = PortalStringsShort.split(",");
        return PortalStringsShortArray;
    }

    public String getSubtitleLang(){
        return prefs.getString("subtitleLang","");
    }

    public boolean isStbtitleView(){
        return prefs.getBoolean("IS_STBTITLE_VIEW", true);
    }

    public String getStbtitleViewLanguage(){
        return prefs.getString("IS_STBTITLE_VIEW_LANGUAGE", "en");
    }

    public boolean isTouchId(){
        return prefs.getBoolean("touch_id", false);
    }

    public String getUserLanguage(){
        String tentativeLang = prefs.getString("language", null);
        // A missing or empty value is also written back as "en", so later getLanguage calls see it
        // too.
        if(tentativeLang== null || tentativeLang.isEmpty()){
            setLanguage("en");
            tentativeLang = "en";
        }
        AppLog.Logger.debug(TAG,"getUserLanguage: " + tentativeLang);
        // force between 3 allowed languages
        switch (tentativeLang) {
            case "en": break;
            case "es": break;
            case "ar": break;
            // Any other stored code is returned as "en" but left unchanged in the file, so
            // getLanguage can still return it.
            default:
                tentativeLang = "en";
        }
        return tentativeLang;
    }

    public String getUserName(){
        return prefs.getString("userName","");
    }

    public String getUserPass() {
        String tmp = prefs.getString("userPass","");
        // An empty value means no password was saved and is returned as it is, without decrypting.
        if(!tmp.equals("")){
            // Decrypts with the BaseApp context, the same context setUserPass encrypts with.
            tmp = cipherHelper.decryptWithDeviceId(tmp, BaseApp.getInstance());
        }
        return tmp;
    }

    public String getVideoResolution(){
        return prefs.getString("VIDEO_RESOLUTION","");
    }

    public boolean isFirstRunApp(){
        return prefs.getBoolean("IS_FIRST_RUN_APP", false);
    }

    public boolean isOutOfStoreApp(){
        return prefs.getBoolean("IS_OUT_OF_STORE_APP", false);
    }
    public void setAccountLanguages(String[] lang) {
        Set<String> languagesSet = new HashSet<>();
        // Null or empty input stores a one-item set holding PortalConstants.defaultLanguage;
        // duplicates in the array collapse into one entry and the array order is not kept.
        if(lang != null && lang.length > 0){
            languagesSet = new HashSet<>((Arrays.asList(lang)));
        }else{
            languagesSet = new HashSet<>((Collections.singletonList(PortalConstants.defaultLanguage)));
        }
        AppLog.Logger.debug("SharedPrefHelper", "setAccountLanguages" + " - my Saved AccountLanguages are :" + languagesSet);
        editor.putStringSet("accountLanguages", languagesSet);
        editor.commit();
    }

    public void setStbtitleViewLanguage(String language){
        editor.putString("IS_STBTITLE_VIEW_LANGUAGE", language);
        editor.commit();
    }

    public void setLanguage(String language){
        editor.putString("language", language);
        editor.commit();
    }

    public void setUserPass(String pass){
        // Stored only in encrypted form; getUserPass reverses this.
        pass = cipherHelper.encryptWithDeviceId(pass, BaseApp.getInstance());
        editor.putString("userPass", pass);
        editor.commit();
    }

    public void setVideoResolution(String res){
        editor.putString("VIDEO_RESOLUTION", res );
        editor.commit();
    }

    public void setUserName(String name){
        editor.putString("userName", name );
        editor.commit();
    }

    public void setOutOfStoreApp(boolean newValue) {
        editor.putBoolean("IS_OUT_OF_STORE_APP", newValue);
        editor.commit();
    }

    public void setResolutionAuto(boolean auto){
        editor.putBoolean("isResolutionAuto", auto);
        editor.commit();
    }

    public void setTouchId(boolean b){
        editor.putBoolean("touch_id", b);
        editor.commit();
    }

    public Boolean isNationalLogin() {
        // The primitive read is boxed, so the result is never null.
        return prefs.getBoolean("isNationalLogin",false);
    }

    public void setStbtitleView(boolean value){
        editor.putBoolean("IS_STBTITLE_VIEW", value);
        editor.commit();
    }

    public Set<String> getAccountLanguages() {
        AppLog.Logger.debug(TAG,"getAccountLanguages");
        Set<String> defaultLang = new HashSet<>(Collections.singletonList(PortalConstants.defaultLanguage));
        // The one-item default set is built on every call but returned only when the key is
        // absent.
        return prefs.getStringSet("accountLanguages", defaultLang);
    }

    public void setSubtitleLang(String subtitleLang){
        editor.putString("subtitleLang", subtitleLang);
        editor.commit();
    }

    public void setNationalLogin(Boolean bool) {
        // A null argument throws NullPointerException when it is unboxed here.
        editor.putBoolean("isNationalLogin", bool);
        editor.commit();
    }

    public void setPortalStringsShort(StringBuilder portalStrings){
        // Saves the builder's text as it is now; getPortalStringsShort splits it on commas, and
        // later changes to the builder are not saved.
        String PortalStringsShort = portalStrings.toString();
        editor.putString("PORTAL_STRINGS_SHORT", PortalStringsShort);
        editor.commit();
    }

    public void setFirstRunApp(boolean b){
        editor.putBoolean("IS_FIRST_RUN_APP", b);
        editor.commit();
    }

    public void setLastBuildReleasedNumber(int n){
        editor.putInt("LAST_BUILD_RELEASED_NUMBER", n);
        editor.commit();
    }

    /**
     * Writes out what the setters have put; they commit each value already.
     */
    public void saveLanguageNames() {
        editor.commit();
    }

    /**
     * Makes the chosen language the app's current one (setLanguage stores it).
     */
    public void saveLanguage(String language) {
        // Changes only the in-memory current language; nothing is put on the editor, so this
        // commit writes only what may still be pending.
        PortalConstants.currentLanguage = language;
        editor.commit();
    }

    /**
     * The national id typed on the account screen, which the next profile save sends; it is kept
     * in memory only, never in the preferences file.
     */
    public Object getPendingNationalId() {
        return pendingNationalId;
    }

    public void setPendingNationalId(Object value) {
        // Takes any object as given and replaces the previous one; null clears it.
        pendingNationalId = value;
    }

    public void setDefaultLanguage(String language) {
        editor.putString("defaultLanguage", language);
        editor.commit();
    }
}
