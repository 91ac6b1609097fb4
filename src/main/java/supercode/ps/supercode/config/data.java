/*
 * Shared mutable static values; app_id, default "2", is the value requests send as their app_id
 * POST field.
 */
package supercode.ps.supercode.config;

public class data {
    public static String app_id = "2";
    public  static String lang="";
    public  static String lat="";
    public  static String order_id="";
    public static boolean status_items = false;
    public static String fb = "";
    public static String web_site = "";
    public static String app_name = "";
}
