/* Replacement backend: the social records shared by the app's areas (follows, likes, comments, collects). */
package tata.server;

public class Social {

    /** fans_id follows follower_id (the app's own naming). */
    public static class Follow {
        public String follower_id;
        public String fans_id;
    }

    /** user_id likes the thing main_id of the kind like_type (4 a road book). */
    public static class Praise {
        public String like_type;
        public String main_id;
        public String user_id;
    }

    public static class Comment {
        public String like_type;
        public String main_id;
        public String user_id;
        public String comment;
        public String comment_time;
    }

    /** user_id keeps refer_id of the kind type (2 a road book). */
    public static class Collect {
        public String type;
        public String refer_id;
        public String user_id;
    }
}
