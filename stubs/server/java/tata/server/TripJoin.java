/* Replacement backend: a user who joined another user's trip (my activities, selectMyRoadList.do). */
package tata.server;

public class TripJoin {
    public int trip_id;
    public String user_id;
}
