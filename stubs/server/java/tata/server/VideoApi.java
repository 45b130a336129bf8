/* Replacement backend: the short videos (the videos pages' list and the video feed). */
package tata.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoApi {
    private final Store store;

    public VideoApi(Store store) {
        this.store = store;
    }

    public void register(TataServer server) {
        server.on("tt/TencentCloud/videoList2.do", this::videoList2);
        server.on("tt/service/videoDetail.do", this::videoDetail);
        server.on("tt/service/releaseVideo.do", this::releaseVideo);
    }

    /**
     * user_id, video_img, video_url, video_name, is_public, "anniversary " (the app's key, with its space), longitude,
     * latitude, address, mall_id (linked goods), spot_id → a new video on the videos page.
     */
    private Object releaseVideo(Params params) {
        if (store.user(params.get("user_id")) == null) {
            return Reply.error(201, "请先登录");
        }
        if (params.get("video_url").isEmpty()) {
            return Reply.error(201, "请选择视频");
        }
        Video video = new Video();
        video.user_id = params.get("user_id");
        video.video_name = params.get("video_name");
        video.video_url = params.get("video_url");
        video.video_img = params.get("video_img");
        video.is_public = params.get("is_public").isEmpty() ? "0" : params.get("is_public");
        video.anniversary = params.get("anniversary ");
        video.longitude = params.get("longitude");
        video.latitude = params.get("latitude");
        video.address = params.get("address");
        video.mall_id = params.get("mall_id");
        video.spot_id = params.get("spot_id");
        store.addVideo(video);
        return Reply.ok("发布成功", null);
    }

    /** device_id, pager, user_id → a page of the videos one may see, newest first. */
    private Object videoList2(Params params) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Video video : FaXianApi.page(visibleVideos(params.get("user_id")), params.get("pager"))) {
            User author = store.user(video.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", video.id);
            item.put("follower_id", video.user_id);
            item.put("head_img", author.head_img);
            item.put("img", video.video_img);
            item.put("nick_name", author.nick_name);
            item.put("video_name", video.video_name);
            item.put("video_url", video.video_url);
            item.put("type", "0");
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    /**
     * device_id, id, pager, user_id → the video feed that opens at this video: the videos of videoList2.do from
     * this one on, then those before it, a page at a time, with counts and whether I like it and follow its author.
     */
    private Object videoDetail(Params params) {
        String me = params.get("user_id");
        List<Video> videos = visibleVideos(me);
        int at = videos.indexOf(store.video(FaXianApi.number(params.get("id"))));
        if (at < 0) {
            return Reply.error(201, "视频不存在");
        }
        List<Video> feed = new ArrayList<>(videos.subList(at, videos.size()));
        feed.addAll(videos.subList(0, at));
        List<Map<String, Object>> content = new ArrayList<>();
        for (Video video : FaXianApi.page(feed, params.get("pager"))) {
            User author = store.user(video.user_id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", video.id);
            item.put("video_url", video.video_url);
            item.put("video_img", video.video_img);
            item.put("head_img", author.head_img);
            item.put("video_name", video.video_name);
            item.put("mall_id", video.mall_id);
            // Goods are not kept with the videos: the linked goods shows without its picture and name.
            item.put("shop_img", "");
            item.put("shop_name", "");
            item.put("comment_num", String.valueOf(countComments(video)));
            item.put("nick_name", author.nick_name);
            item.put("praise_num", String.valueOf(store.likeCount("3", video.id)));
            item.put("zhuanfa_num", "0");
            item.put("user_id", video.user_id);
            item.put("sys_time", video.sys_time);
            item.put("praise", store.like("3", video.id, me) == null ? "0" : "1");
            item.put("attention", video.user_id.equals(me) || store.follows(me, video.user_id) ? "1" : "0");
            content.add(item);
        }
        return Reply.ok("成功", content);
    }

    private List<Video> visibleVideos(String viewer) {
        List<Video> list = new ArrayList<>();
        for (Video video : store.videos) {
            if (store.visible(video.is_public, video.user_id, viewer)) {
                list.add(video);
            }
        }
        list.sort(Comparator.comparingInt((Video video) -> video.id).reversed());
        return list;
    }

    private int countComments(Video video) {
        int n = 0;
        for (Comment comment : store.comments) {
            n += "3".equals(comment.like_type) && comment.main_id == video.id ? 1 : 0;
        }
        return n;
    }
}
