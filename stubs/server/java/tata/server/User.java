/* Replacement backend: a user as kept in the Store and the seed file (field names as the app's beans read them). */
package tata.server;

public class User {
    public String user_id;
    public String phone;
    public String nick_name;
    public String head_img;
    public String level;
    public String sex;
    public String tt_number;
    public String age;
    public String school;
    public String introduce;
    public String area_name;
    public String latitude;
    public String longitude;
}
