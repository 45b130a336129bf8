/* Replacement backend: a greeting (打招呼) that caller_id sends to user_id; agree is "0" not yet answered,
 * "1" accepted, "2" ignored. */
package tata.server;

public class Greeting {
    public int id;
    public String caller_id;
    public String user_id;
    public String msg_text;
    public String agree = "0";
    public String call_time;
}
