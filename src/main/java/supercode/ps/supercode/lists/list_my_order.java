/*
 * Holds one sent order as MyOrderActivity reads it: date, sum, tax, total and status, all kept as
 * the server's strings, so a tax such as 12.8 shows exactly as sent.
 */
package supercode.ps.supercode.lists;

/**
 * One sent order of this customer.
 */
public class list_my_order {
    private String order_date;
    private String sum;
    private String tax;
    private String all_sum;
    private String status_item;

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getAll_sum() {
        return all_sum;
    }

    public void setAll_sum(String all_sum) {
        this.all_sum = all_sum;
    }

    public String getStatus_item() {
        return status_item;
    }

    public void setStatus_item(String status_item) {
        this.status_item = status_item;
    }
}
