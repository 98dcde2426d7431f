/*
 * Turns a share-reward response into updates on the given account, which is changed in place and
 * also returned.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**分享得购币的接口*/
public final class ShareApi {

    /**
     * 解析分享购币的结果，写入该平台（wx、xl、tx）的分享信息和用户的购币，失败时返回null
     */
    public static UserAccount parseShareInfo(UserAccount user, String content, String type) {
        // Maps the platform code to a slot: wx is 0, xl is 1, tx is 2, anything else is -1.
        int index = "wx".equals(type) ? 0 : "xl".equals(type) ? 1 : "tx".equals(type) ? 2 : -1;
        try {
            JSONObject root = new JSONObject(content);
            // Checked after parsing, so an unknown type or a result other than success gives null,
            // as does bad JSON through the catch.
            if (index < 0 || !"success".equals(root.optString("result"))) {
                return null;
            }
            if (user.shareInfos == null) {
                // Creates all three slots at once, so any valid index can be used afterwards.
                user.shareInfos = new ShareInfo[]{new ShareInfo(), new ShareInfo(), new ShareInfo()};
            }
            ShareInfo info = user.shareInfos[index];
            info.points = root.optInt("num");
            info.count = root.optInt("countJiFen");
            info.time = root.optLong("pst");
            // The old score is kept when the response has no score.
            user.score = root.optString("score", user.score);
        } catch (JSONException e) {
            return null;
        }
        return user;
    }
}
