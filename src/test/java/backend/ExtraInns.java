package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Test data only: copies of a seed inn added to a running backend, so a city has more than one page of inns. */
public final class ExtraInns {
    private ExtraInns() {
    }

    /** Adds n copies of the inn with this id (new innids 100, 101, ...) and returns their ids. */
    public static List<String> add(Backend b, String likeId, int n) {
        List<String> ids = new ArrayList<>();
        synchronized (b.store) {
            JsonObject like = b.store.inn(likeId);
            for (int k = 0; k < n; k++) {
                JsonObject inn = like.deepCopy();
                String innid = String.valueOf(100 + k);
                inn.addProperty("innid", innid);
                inn.addProperty("id", J.s(inn, "innfrom") + "-" + innid);
                inn.addProperty("innname", J.s(like, "innname") + " " + (k + 1));
                b.store.inns.add(inn);
                ids.add(J.s(inn, "id"));
            }
        }
        return ids;
    }

    public static void remove(Backend b, List<String> ids) {
        synchronized (b.store) {
            b.store.inns.removeIf(inn -> ids.contains(J.s(inn, "id")));
        }
    }
}
