/* Replacement backend: a group collection (群收款): type 10 amounts per person, 11 averaged; each share is one
 * member's part, paid or not, until the promoter stops it. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class GroupCollect {
    public String order_number;
    public String promoter;
    public String group_id;
    public String bill_name;
    public String type;
    public boolean stopped;
    public List<Share> shares = new ArrayList<>();
}
