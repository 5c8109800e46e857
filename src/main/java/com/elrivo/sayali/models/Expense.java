/*
 * Plain mutable holder for one expense. It validates nothing, so null, empty or negative values
 * pass through unchanged and callers must fill every field themselves.
 */
package com.elrivo.sayali.models;

/**
 * One row of table Expense, as the lists and the edit screen read it.
 */
public class Expense {
    private int expenseId;
    private int categoryId;
    private String itemName;
    private String itemDesc;
    /**
     * Kept as text, not a date type. The tests write and expect day-month-year without zero
     * padding, such as 5-3-2026.
     */
    private String date;
    private String paymentMode;
    /**
     * A float holds 12.5 exactly but only approximates amounts such as 0.1.
     */
    private float amount;

    public int getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
