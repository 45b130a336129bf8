/* Replacement backend: a group red packet. type 1 拼手气 (total split at random), 2 普通 (each the same),
 * 3 专属 (one, for user_id); shares are who got how much. */
package tata.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedPacket {
    public String order_number;
    public String promoter;
    public String group_id;
    public String type;
    public String user_id;
    public String bill_name;
    public BigDecimal total_price;
    public int user_num;
    public boolean paid;
    public long time;
    public List<Share> shares = new ArrayList<>();
}
