/*
 * Holds one product as the product scripts send it, with every value kept as a string and nothing
 * parsed into numbers. from builds it from one JSON object for both the order-entry and favourites
 * screens. count is the only field those screens change afterwards.
 */
package supercode.ps.supercode.lists;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product as the server lists it, shown as a card or as an order-entry row.
 */
public class list_item {
    private String product_id;
    private String product_name;
    /**
     * Spelled this way in the field and its accessors; from fills it from the "description" key.
     */
    private String descripton;
    private String price;
    /**
     * Filled from the "del_price" key.
     */
    private String old_price;
    private String end_date;
    private String currency;
    private String product_type;
    private String img_product;
    private int viewType;
    /** The count that the order-entry row shows for this product. */
    private String count = "0";

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDescripton() {
        return descripton;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getImg_product() {
        return img_product;
    }

    public void setImg_product(String img_product) {
        this.img_product = img_product;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /** A product from the fields that the product scripts answer with. */
    public static list_item from(JSONObject jn) throws JSONException {
        list_item item = new list_item();
        item.setProduct_name(jn.getString("product_name"));
        item.setDescripton(jn.getString("description"));
        item.setOld_price(jn.getString("del_price"));
        item.setPrice(jn.getString("price"));
        item.setEnd_date(jn.getString("end_date"));
        item.setProduct_id(jn.getString("product_id"));
        item.setImg_product(jn.getString("prodcut_img"));
        item.setCurrency(jn.getString("currency"));
        item.setProduct_type(jn.getString("product_type"));
        return item;
    }
}
