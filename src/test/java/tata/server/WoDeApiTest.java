package tata.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class WoDeApiTest {
    private TataServer server;
    private Client client;

    @Before
    public void setUp() throws Exception {
        server = new TataServer().start();
        client = new Client(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The footprints of user 1 with these filters: "type:id" each, newest first. */
    private List<String> footprints(String type, String area_id, String from, String to) throws Exception {
        List<String> rows = new ArrayList<>();
        for (JsonElement row : client.post("tt/userInfo/timeFootprint.do", "type", type, "pager", "1", "user_id", "1",
                "area_id", area_id, "sys_time", from, "code_end_time", to).getAsJsonArray("content")) {
            rows.add(row.getAsJsonObject().get("type").getAsString() + ":" + row.getAsJsonObject().get("id").getAsInt());
        }
        return rows;
    }

    @Test
    public void footprintsAreFilteredByKindCityAndMonths() throws Exception {
        // User 1: posts 2 (安吉, June) and 4 (June), video 3 (May), road book 1 (May), trip 2 (January).
        assertEquals("[0:4, 0:2, 3:3, 4:1, 5:2]", footprints("0", "", "", "").toString());
        assertEquals("[0:4, 0:2]", footprints("1", "", "", "").toString());
        assertEquals("[3:3]", footprints("2", "", "", "").toString());
        assertEquals("[4:1, 5:2]", footprints("3", "", "", "").toString());
        JsonArray cities = client.post("tt/userInfo/timeFootHome.do", "user_id", "1")
                .getAsJsonObject("content").getAsJsonArray("city_List");
        assertEquals(1, cities.size());
        String city = cities.get(0).getAsJsonObject().get("code_city").getAsString();
        assertEquals("湖州市", city);
        assertEquals("[0:2]", footprints("0", city, "", "").toString());
        assertEquals("[3:3, 4:1]", footprints("0", "", "2024-05", "2024-05").toString());
    }

    @Test
    public void eachPaidOrderAddsAYearToTheCardAndAnUnpaidOneIsGivenAgain() throws Exception {
        User user = server.store.addUser("13912340000");
        JsonObject refused = client.post("tt/userInfo/scanOpenMember.do", "user_id", user.user_id, "tt_number", "404",
                "like_type", "1", "type", "0");
        assertEquals("沓沓号不存在", refused.get("msg").getAsString());
        for (int i = 0; i < 2; i++) {
            String[] form = {"user_id", user.user_id, "tt_number", user.tt_number, "like_type", "1", "type", "0"};
            String order = client.post("tt/userInfo/scanOpenMember.do", form)
                    .getAsJsonObject("content").get("order_number").getAsString();
            assertEquals(order, client.post("tt/userInfo/scanOpenMember.do", form)
                    .getAsJsonObject("content").get("order_number").getAsString());
            server.store.payMemberOrder(order);
        }
        JsonArray cards = client.post("tt/userInfo/openedMember.do", "user_id", user.user_id).getAsJsonArray("content");
        assertEquals(1, cards.size());
        assertEquals(LocalDate.now().plusYears(2).toString(), cards.get(0).getAsJsonObject().get("code_end_time").getAsString());
        assertEquals("2", user.level);
    }
}
