// Stand-in for the Adad ad SDK's data helpers (an ad service, not served and not rebuilt): ad
// parameters travel as a JSON object, lists as a JSON array.
package ir.talriza.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DataUtils {
    static Map<String, Object> parseParams(String params) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params == null ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            AdadLogger.log("bad ad parameters: " + params);
        }
        return map;
    }

    static Object joinList(List<String> list) {
        return new JSONArray(list);
    }
}
