/*
 * Holds one line of the open order as the cart shows it, set field by field in BuyActivity.cart.
 * Its id is the line's own order_detels_id, not the product's. Price, count and sum stay strings
 * and arrive already worked out: in the tests a count of 3 at 120 comes with sum 360, and nothing
 * here multiplies.
 */
package supercode.ps.supercode.lists;

/**
 * One line of an order: a product, its count and their sum.
 */
public class list_order_detels {
    private String order_detels_id;
    private String product_name;
    private String product_img;
    private String price;
    private String count;
    private String sum;

    public String getOrder_detels_id() {
        return order_detels_id;
    }

    public void setOrder_detels_id(String order_detels_id) {
        this.order_detels_id = order_detels_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
