/* Replacement backend: a greeting (打招呼) that caller_id sends to user_id; agree is as the greetings inbox reads it:
 * "1" not yet answered, "2" accepted, "3" ignored. */
package tata.server;

public class Greeting {
    public int id;
    public String caller_id;
    public String user_id;
    public String msg_text;
    public String agree = "1";
    public String call_time;
}
