/* Replacement backend: a group refund (群退款): the promoter's money paid back to members, share by share. */
package tata.server;

import java.util.ArrayList;
import java.util.List;

public class GroupRefund {
    public String order_number;
    public String promoter;
    public String group_id;
    public String bill_name;
    public List<Share> shares = new ArrayList<>();
}
