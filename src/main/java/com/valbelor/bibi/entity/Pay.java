/*
 * Holds one payment option: an int id, a double cost, a diamond amount, a unit string and a
 * product identifier; isPayDiamond classifies an option from its id alone.
 */
package com.valbelor.bibi.entity;

public class Pay {

    private int pay_id;
    /**
     * A double, so decimal amounts such as 0.1 are not stored exactly.
     */
    private double pay_cost;
    private int pay_diamond;
    private String pay_unit;
    private String product_identifier;

    public int getPayId() {
        return pay_id;
    }

    public void setPayId(int pay_id) {
        this.pay_id = pay_id;
    }

    public double getPayCost() {
        return pay_cost;
    }

    public void setPayCost(double pay_cost) {
        this.pay_cost = pay_cost;
    }

    public int getPayDiamond() {
        return pay_diamond;
    }

    public void setPayDiamond(int pay_diamond) {
        this.pay_diamond = pay_diamond;
    }

    public String getPayUnit() {
        return pay_unit;
    }

    public void setPayUnit(String pay_unit) {
        this.pay_unit = pay_unit;
    }

    public String getProductIdentifier() {
        return product_identifier;
    }

    public void setProductIdentifier(String product_identifier) {
        this.product_identifier = product_identifier;
    }

    /**
     *
     * @return true 为钻石充值
     */
    public Boolean isPayDiamond() {
        // Integer division groups ids by their ten-thousands place: ids from 10000 to 19999 give 1
        // and return true, while 9999 gives 0 and 20001 gives 2, and both of those return false.
        if(pay_id/10000 == 1) {
            return true;
        }
        return false;
    }
}
