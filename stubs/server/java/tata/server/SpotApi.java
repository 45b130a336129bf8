/* Replacement backend: the scenic spots (the spot picker of the publish screens). */
package tata.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpotApi {
    private final Store store;

    public SpotApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/trip/selectSpotListByQuery.do", this::selectSpotListByQuery);
    }

    /** query (a city or a name; "" for all) → the spots whose name or city holds it. */
    private Object selectSpotListByQuery(Params params) {
        String query = params.get("query").trim();
        List<Map<String, Object>> content = new ArrayList<>();
        for (Spot spot : store.spots) {
            if (spot.title.contains(query) || spot.area_name.contains(query)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", spot.id);
                item.put("title", spot.title);
                item.put("scenery_img", spot.scenery_img);
                item.put("area_name", spot.area_name);
                item.put("latitude", spot.latitude);
                item.put("longitude", spot.longitude);
                content.add(item);
            }
        }
        return Reply.ok("成功", content);
    }
}
