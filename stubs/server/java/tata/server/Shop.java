/* Replacement backend: a seller's shop as kept in the Store and the seed file. */
package tata.server;

public class Shop {
    /** The seller. */
    public String user_id;
    public String store_name;
    /** The shop's picture. */
    public String shop_url;
    /** Where it sells from (the mall goods list): a CODE_CITY of the provinces, and the district; null when not given. */
    public String city;
    public String area;
}
