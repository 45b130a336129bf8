package com.example.yjf.tata.zijia;

import java.util.concurrent.atomic.AtomicInteger;

import tata.server.RoadBook;
import tata.server.Store;
import tata.server.TataServer;

/** Fresh data for the self-drive tests, so they don't depend on each other's order. */
public final class Books {
    private static final AtomicInteger next = new AtomicInteger();

    private Books() {
    }

    public static Store store() throws Exception {
        return TataServer.startForApp().store;
    }

    /** The bytes the Qiniu form upload stored under this key, or null. */
    public static byte[] qiniuFile(String key) throws Exception {
        Store store = store();
        synchronized (store) {
            return store.qiniuFiles.get(key);
        }
    }

    /** A new user's id. */
    public static String freshUser() throws Exception {
        return store().addUser(String.format("1391%07d", next.incrementAndGet())).user_id;
    }

    /** A road book of this user, published or draft, with one spot. */
    public static RoadBook book(String user_id, String name, String type) throws Exception {
        Store store = store();
        RoadBook book = new RoadBook();
        book.user_id = user_id;
        book.trip_name = name;
        book.summary = name + "的引言";
        book.trip_img = "http://media.example/lushu/" + name + ".jpg";
        book.type = type;
        book.start_time = "2024-07-01";
        RoadBook.Spot spot = new RoadBook.Spot();
        spot.title = "第一站";
        spot.trip_scenic_name = "敦煌鸣沙山";
        RoadBook.Img img = new RoadBook.Img();
        img.trip_detail_img = "http://media.example/lushu/" + name + "-1.jpg";
        spot.trip_img_list.add(img);
        book.spots.add(spot);
        synchronized (store) {
            for (RoadBook other : store.roadBooks) {
                book.id = Math.max(book.id, other.id);
            }
            book.id++;
            store.roadBooks.add(book);
        }
        return book;
    }
}
