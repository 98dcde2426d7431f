/*
 * Validates login input and stores the user account and per-platform tokens in the "user"
 * preferences. Each record is turned into a JSON object, passed through encrypt and saved with
 * PrefsHelper, and loading reverses the chain with decrypt and JSON parsing. Sign-in and share
 * histories are nested inside the account as JSON array strings. JSON errors are caught: fields
 * read before the error keep their values, and the rest stay null or 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.norbebex.aigou.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHelper {

    /**
     * Checks the network first, then a non-empty account, then a password of 6 to 20 characters
     * inclusive, toasting the first failure; it returns true only when all three pass. Example: a
     * 5-character password fails, 6 and 20 characters pass, and 21 fails.
     */
    public static boolean validateInput(Context context, EditText username, EditText password) {
        boolean valid = false;
        if (!HttpHelper.isNetworkAvailable()) {
            Toast.makeText(context, R.string.notnetwork, Toast.LENGTH_SHORT).show();
        } else {
            String t = username.getText().toString();
            if (TextUtils.isEmpty(t)) {
                Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                t = password.getText().toString();
                int len = t.length();
                boolean flag = !TextUtils.isEmpty(t) && 6 <= len && len <= 20;
                if (!flag) {
                    Toast.makeText(context, R.string.mine_loginerror1, Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Always returns a non-null account; with no stored record every field stays null.
     */
    public static UserAccount loadUser() {
        UserAccount user = new UserAccount();
        // The account lives under key "user" in the "user" preference set; tokens share that set
        // under each platform's sign-in name.
        String content = PrefsHelper.getPref("user", "user");
        if (!TextUtils.isEmpty(content)) {
            content = decrypt(content);
            try {
                JSONObject root = new JSONObject(content);
                user.userid = root.optString("userid", null);
                user.username = root.optString("username", null);
                user.password = root.optString("password", null);
                user.nick = root.optString("nick", null);
                user.score = root.optString("score", null);
                user.signin = root.optString("signin", null);
                user.pst = root.optString("pst", null);
                user.tbid = root.optString("tbid", null);
                user.qqid = root.optString("qqid", null);
                user.xlid = root.optString("xlid", null);
                user.mykey = root.optString("mykey", null);
                // The histories are stored as strings holding JSON arrays, so they are read with
                // optString and then parsed a second time.
                String signinfos = root.optString("signInfos", null);
                user.signInfos = jsonToSignInInfos(signinfos);
                String shareInfos = root.optString("shareInfos", null);
                user.shareInfos = jsonToShareInfos(shareInfos);
            } catch (JSONException e) {
            }
        }
        return user;
    }

    /**
     * Does nothing for a null user. A null field makes JSONObject.put remove that key, so the key
     * is simply absent and loadUser's optString default brings it back as null.
     */
    public static void saveUser(UserAccount user) {
        if (user != null) {
            JSONObject root = new JSONObject();
            try {
                root.put("userid", user.userid);
                root.put("username", user.username);
                root.put("password", user.password);
                root.put("nick", user.nick);
                root.put("score", user.score);
                root.put("signin", user.signin);
                root.put("pst", user.pst);
                root.put("tbid", user.tbid);
                root.put("qqid", user.qqid);
                root.put("xlid", user.xlid);
                root.put("mykey", user.mykey);
                String signinfos = signInInfosToJson(user.signInfos);
                root.put("signInfos", signinfos);
                String shareInfos = shareInfosToJson(user.shareInfos);
                root.put("shareInfos", shareInfos);
            } catch (JSONException e) {
            }
            String content = root.toString();
            content = encrypt(content);
            PrefsHelper.savePref("user", "user", content);
        }
    }

    /**
     * Returns null for a null array, so saveUser drops the signInfos key; an empty array gives
     * "[]". signText is stored under "jifen", which jsonToSignInInfos reads back.
     */
    private static String signInInfosToJson(SignInfo[] infos) {
        JSONArray array = null;
        if (infos != null) {
            array = new JSONArray();
            for (int i = 0; i < infos.length; i++) {
                JSONObject item = new JSONObject();
                SignInfo info = infos[i];
                try {
                    item.put("date", info.date);
                    item.put("jifen", info.signText);
                    array.put(item);
                } catch (JSONException e) {
                }
            }
        }
        return array == null ? null : array.toString();
    }

    /**
     * Returns null for a null or empty string. The array is sized before parsing, so an error at
     * entry i leaves that slot and every later one null.
     */
    private static SignInfo[] jsonToSignInInfos(String jsonText) {
        SignInfo[] infos = null;
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                JSONArray arr = new JSONArray(jsonText);
                infos = new SignInfo[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    SignInfo info = new SignInfo();
                    info.date = item.optString("date", null);
                    info.signText = item.optString("jifen", null);
                    infos[i] = info;
                }
            } catch (JSONException e) {
            }
        }
        return infos;
    }

    /**
     * Maps points, count and time to the keys "num", "countJiFen" and "pst"; null input returns
     * null.
     */
    private static String shareInfosToJson(ShareInfo[] infos) {
        JSONArray array = null;
        if (infos != null) {
            array = new JSONArray();
            for (int i = 0; i < infos.length; i++) {
                JSONObject item = new JSONObject();
                ShareInfo info = infos[i];
                try {
                    item.put("num", info.points);
                    item.put("countJiFen", info.count);
                    item.put("pst", info.time);
                    array.put(item);
                } catch (JSONException e) {
                }
            }
        }
        return array == null ? null : array.toString();
    }

    /**
     * Missing numbers read back as 0. Example: {"num":5} yields points 5, count 0 and time 0.
     */
    private static ShareInfo[] jsonToShareInfos(String jsonText) {
        ShareInfo[] infos = null;
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                JSONArray arr = new JSONArray(jsonText);
                infos = new ShareInfo[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    ShareInfo info = new ShareInfo();
                    info.points = item.optInt("num", 0);
                    info.count = item.optInt("countJiFen", 0);
                    info.time = item.optLong("pst", 0l);
                    infos[i] = info;
                }
            } catch (JSONException e) {
            }
        }
        return infos;
    }

    /**
     * Returns null when the platform has no stored token or its JSON does not parse; otherwise
     * access_token, expires_in and uid land in name, phone and address, each null if absent.
     */
    public static StringTriple loadToken(SnsPlatform plat) {
        StringTriple token = null;
        String content = PrefsHelper.getPref("user", plat.getSignInName());
        if (!TextUtils.isEmpty(content)) {
            content = decrypt(content);
            try {
                JSONObject root = new JSONObject(content);
                String accessToken = root.optString("access_token", null);
                token = new StringTriple();
                token.name = accessToken;
                token.phone = root.optString("expires_in", null);
                token.address = root.optString("uid", null);
            } catch (JSONException e) {
            }
        }
        return token;
    }

    public static void saveToken(SnsPlatform plat, StringTriple token) {
        if (token != null) {
            JSONObject root = new JSONObject();
            try {
                root.put("access_token", token.name);
                root.put("expires_in", token.phone);
                root.put("uid", token.address);
            } catch (JSONException e) {
            }
            String content = root.toString();
            content = encrypt(content);
            PrefsHelper.savePref("user", plat.getSignInName(), content);
        }
    }

    /**
     * Returns the token as it was, then overwrites it with an empty string, which loadToken treats
     * as no token.
     */
    public static StringTriple clearToken(SnsPlatform plat) {
        StringTriple token = loadToken(plat);
        PrefsHelper.savePref("user", plat.getSignInName(), "");
        return token;
    }

    // Encodes each byte shifted left by 3 and written out as an int array string.
    private static String encrypt(String content) {
        // getBytes uses the platform default charset, which the new String in decrypt also uses.
        // Example: "{}" gives bytes 123 and 125, stored as "[984, 1000]". Bytes of multi-byte
        // characters are negative and stay negative after the shift, so -20 becomes -160.
        byte[] bytes = content.getBytes();
        int length = bytes.length;
        int[] arr = new int[length];
        for (int i = 0; i < length; i++) {
            arr[i] = bytes[i] << 3;
        }
        return Arrays.toString(arr);
    }

    // Reverses encrypt(): parses the int array string and shifts each value back.
    private static String decrypt(String json) {
        // Strips the brackets that Arrays.toString added; the trim below removes the space that
        // follows each comma.
        json = json.substring(1, json.length() - 1);
        String[] arr = json.split("\\,");
        int length = arr.length;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // The arithmetic shift undoes the left shift, sign included: -160 >> 3 is -20, and
            // 1000 >> 3 is 125.
            bytes[i] = (byte) (Integer.valueOf(arr[i].trim()) >> 3);
        }
        return new String(bytes);
    }
}
