/*
 * Pulls detection flags out of a text dump: it keeps the text before the first "//" or "/{", trims
 * that to the span from the first character code 123 to the last character code 125, and parses
 * each remaining line as a JSON object. Each parsed line can set the window-secure value and the
 * secure-name text on one RejectInfo. An ArrayMap keyed by JSON key collects parse failures, and
 * they are logged once after all lines are read. Callers get a default RejectInfo whenever the
 * dump yields nothing.
 */
package app.jsonparse;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import log.LogHub;

public class JsonHelp {
    private static final String TAG = "JsonHelp" ;
    private static final String KEY_SECURE_NAME = "secure_name" ;
    private static final String KEY_WINDOW_SECURE = "window_secure" ;

    /**
     * Returns null instead of throwing for text that is not a JSON object, so callers skip such
     * lines; the bad text and the stack trace go to the fatal log.
     */
    private static JSONObject createJSONObject(String strJsonObject) {
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(strJsonObject);
        } catch (JSONException e) {
            jsonObject = null ;
            LogHub.fatalWithSubTag(TAG, "createJSONObject", "ERROR : Failed to createJSONObject" + " : \n" + strJsonObject + "\n" + LogHub.stackTraceToString( e ));
        } catch (Exception e) {
            jsonObject = null ;
            LogHub.fatalWithSubTag(TAG, "createJSONObject", LogHub.stackTraceToString( e ));
        }
        return jsonObject ;
    }

    public static RejectInfo extractDetectResult(String strDump, String secureDump){
        long timeStart = SystemClock.uptimeMillis();

        final RejectInfo extractResult;
        extractResult = new RejectInfo();
        // A null or empty dump returns a RejectInfo with its constructor defaults and logs no
        // timing.
        if(TextUtils.isEmpty(strDump)){
            LogHub.debugWithSubTag(TAG, "extractDetectResult", "do nothing : strDump is empty");
            return extractResult;
        }

        // Index 0 keeps only the first piece of the dump, so any text after the first "//" or "/{"
        // is dropped before trimming.
        final String strJsDump = extractJSON( parseJSONTree( strDump, 0 ) );
        if(TextUtils.isEmpty(strJsDump)){
            LogHub.debugWithSubTag(TAG, "extractDetectResult", "do nothing : extractJSON failed");
            return extractResult;
        }
        // Expects one JSON object per line; a line that fails to parse is skipped, so one bad line
        // does not stop the rest.
        final String[] jsDump = strJsDump.split("\n");
        if(jsDump == null){
            LogHub.debugWithSubTag(TAG, "extractDetectResult", "do nothing : jsDump is null");
            return extractResult;
        }
        if(jsDump.length == 0){
            LogHub.debugWithSubTag(TAG, "extractDetectResult", "do nothing : jsDump is empty");
            return extractResult;
        }

        // Holds at most one message per key. A successful parse removes that key's entry and a
        // later failure puts it back, so only keys whose latest attempt failed are logged below.
        Map<String, String> failResultMap = new ArrayMap<String, String>();
        for ( String jsDumpChild : jsDump){
            final JSONObject jsonObject = createJSONObject(jsDumpChild);
            if(jsonObject == null){
                continue ;
            }
            // Both parsers run on every parsed line. window_secure stops being read once a line
            // sets it non-zero, while secure_name is overwritten by each line that has it.
            parseWindowSecure(extractResult, jsonObject, secureDump, failResultMap);
            parseSecureName(extractResult, jsonObject, secureDump, failResultMap);
        }

        for(String result : failResultMap.values()){
            LogHub.errorWithSubTag(TAG, "extractDetectResult", result);
        }

        long timeEnd = SystemClock.uptimeMillis();
        long timeSpend = timeEnd - timeStart;
        LogHub.infoWithSubTag(TAG, "extractDetectResult", "extractReject=" + extractResult + " : spend=" + timeSpend);
        return extractResult;
    }

    /**
     * Takes the widest span from the first code 123 to the last code 125, so several objects on
     * separate lines stay inside one span; returns null if either code is missing.
     */
    private static String extractJSON(String strData) {
        if(TextUtils.isEmpty(strData)){
            LogHub.debugWithSubTag(TAG, "extractJSON", "extractJSON do nothing : strData is empty");
            return null;
        }
        int start = strData.indexOf(123);
        if (start < 0) return null;
        int end = strData.lastIndexOf(125);
        if (end < 0) return null;
        return strData.substring(start, end + 1);
    }

    private static String formatDetail(String secureDump, String details){
        return secureDump + " : " + details;
    }

    /**
     * Doubles the slash of every "/{" and then splits on "//", so both an existing "//" and a "/{"
     * end a piece. For example, "a/{b" becomes "a//{b", which splits into "a" and "{b", and index
     * 0 gives "a". An index past the last piece returns null.
     */
    private static String parseJSONTree(String strDump, int index) {
        final String[] jsDump = strDump.replace("/{", "//{").split("//");
        if(jsDump == null){
            return null;
        }
        LogHub.warnWithSubTag(TAG, "parseJSONTree", "" + jsDump.length + ", index: " + index);
        if(index < jsDump.length){
            return jsDump[index];
        }
        return null;
    }

    /**
     * Writes value when the key holds true and 0 when it holds false, always through
     * setWindowSecure whatever key is passed. A missing or non-boolean key leaves the result
     * unchanged and records the failure under that key.
     */
    private static void parseReject(RejectInfo extractResult, JSONObject jsonObject, String secureDump, String key, int value, Map<String, String> failResultMap){
        try {
            boolean result = jsonObject.getBoolean(key);
            extractResult.setWindowSecure(result ? value : 0);
            failResultMap.remove(key);
        } catch ( JSONException e ) {
            failResultMap.put(key, formatDetail(secureDump, key + " : " + e.getMessage()));
        } catch (Exception e) {
            LogHub.fatalWithSubTag(TAG, "parseReject", formatDetail(secureDump, LogHub.stackTraceToString( e )));
        }
    }

    private static void parseWindowSecure(final RejectInfo extractResult, final JSONObject jsonObject, final String secureDump, Map<String, String> failResultMap) {
        // Once a line has set a non-zero value, later lines are not read for it, so the first true
        // wins.
        if(extractResult.getWindowSecure() != 0){
            return;
        }
        parseReject(extractResult, jsonObject, secureDump, KEY_WINDOW_SECURE, 1, failResultMap);
    }

    private static void parseSecureName(final RejectInfo extractResult, final JSONObject jsonObject, final String secureDump, Map<String, String> failResultMap) {
        LogHub.warnWithSubTag(TAG, "parseSecureName", "parseSecureName: jsDump is " + jsonObject );
        // Same text as KEY_SECURE_NAME and used as the failure-map key, so success and failure for
        // this field share one entry.
        String mSecureItemName = "secure_name";
		try {
            JSONArray jsonArray = jsonObject.getJSONArray(KEY_SECURE_NAME);
            // Stores the array's JSON text, so each later line with a valid array replaces it.
            extractResult.setSecureName( jsonArray.toString());
            failResultMap.remove(mSecureItemName);
        } catch ( NumberFormatException e ) {
            LogHub.errorWithSubTag(TAG, "parseSecureName", formatDetail(secureDump, mSecureItemName + " : " + e.getMessage()));
        } catch ( JSONException e ) {
            failResultMap.put(mSecureItemName, formatDetail(secureDump, mSecureItemName + " : " + e.getMessage()));
        } catch ( Exception e ) {
            LogHub.fatalWithSubTag(TAG, "parseSecureName", formatDetail(secureDump, LogHub.stackTraceToString( e )));
        }
    }
}
