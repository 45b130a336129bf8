/* Replacement backend: a chat group as the backend knows it (the IM keeps the chat): its id and members (seed). */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class ChatGroup {
    public String group_id;
    public String group_name;
    public List<String> members = new ArrayList<>();
}
