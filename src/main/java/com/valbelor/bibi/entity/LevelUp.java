/*
 * Holds the result of a level change: the current and previous level, a value, an added category
 * and added amount, and an upgrade flag. The accessors pass values through unchanged, and no field
 * is derived from another, so nothing checks that sensitive_level exceeds sensitive_pre_level when
 * is_upgrade is true.
 */
package com.valbelor.bibi.entity;

public class LevelUp {

    private int sensitive_level;
    private int sensitive_pre_level;
    private int sensitive_val;
    private int sensitive_add_cate;
    private int sensitive_add_val;
    /**
     * A boxed Boolean, so it is null until set, and unboxing it in a condition such as if
     * (getIsUpgrade()) then throws NullPointerException.
     */
    private Boolean is_upgrade;

    public int getSensitiveLevel() {
        return sensitive_level;
    }

    public void setSensitiveLevel(int sensitive_level) {
        this.sensitive_level = sensitive_level;
    }

    public int getSensitivePreLevel() {
        return sensitive_pre_level;
    }

    public void setSensitivePreLevel(int sensitive_pre_level) {
        this.sensitive_pre_level = sensitive_pre_level;
    }

    public int getSensitiveVal() {
        return sensitive_val;
    }

    public void setSensitiveVal(int sensitive_val) {
        this.sensitive_val = sensitive_val;
    }

    public int getSensitiveAddCate() {
        return sensitive_add_cate;
    }

    public void setSensitiveAddCate(int sensitive_add_cate) {
        this.sensitive_add_cate = sensitive_add_cate;
    }

    public int getSensitiveAddVal() {
        return sensitive_add_val;
    }

    public void setSensitiveAddVal(int sensitive_add_val) {
        this.sensitive_add_val = sensitive_add_val;
    }

    public Boolean getIsUpgrade() {
        return is_upgrade;
    }

    public void setIsUpgrade(Boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }
}
