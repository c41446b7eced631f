/*
 * Holds a user's casino balances and currency details read from JSON, ignoring unknown properties.
 * Each float balance starts at 0 and the currency id starts as "-" until the matching setter runs.
 * setBalance and getBalance print the value to standard output each time. toString lists every
 * field declared on the runtime class by reflection.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCasinoBalance {

    /**
     * These balances stay 0 when the JSON lacks their keys; as floats they keep about seven
     * significant digits.
     */
    private float bonus = 0;

    private float bonusBalance = 0;

    private float coinBalance = 0;

    private float virtualBalance = 0;

    private float pointsBalance = 0;

    private float balance;

    private String currencySymbol;

    private String currencyId;

    //Constructor
    public UserCasinoBalance() {
        balance = 0;
        // Both constructors start the currency id as "-", which remains until setCurrencyId runs.
        currencyId = "-";
    }

    public UserCasinoBalance(float balance) {
        this.balance = balance;
        currencyId = "-";
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    @JsonProperty("bonus_balance")
    public void setBonusBalance(float bonus_balance) {
        this.bonusBalance = bonus_balance;
    }

    @JsonProperty("coin_balance")
    public void setCoinBalance(float coin_balance) {
        this.coinBalance = coin_balance;
    }

    @JsonProperty("virtual_balance")
    public void setVirtualBalance(float virtual_balance) {
        this.virtualBalance = virtual_balance;
    }

    @JsonProperty("currency_id")
    public void setCurrencyId(String currency_id) {
        this.currencyId = currency_id;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float points_balance) {
        this.pointsBalance = points_balance;
    }

    public void setBalance(float balance) {
        // Each call writes the value to standard output, which on Android ends up in the system
        // log.
        System.out.println("set_balance:!!!!!!! " + balance);
        this.balance = balance;
    }

    public float getBonus() {
        return bonus;
    }

    public float getBonusBalance() {
        return bonusBalance;
    }

    public float getCoinBalance() {
        return coinBalance;
    }

    public float getVirtualBalance() {
        return virtualBalance;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public float getBalance() {
        System.out.println("getCasinoBalance " + balance);
        return balance;
    }

    @Override
    public String toString() {
        String data = "";

        // getClass() is the runtime class, so for a subclass only that subclass's own fields are
        // listed, and the field order is not guaranteed.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Needed to read private fields through reflection.
            field.setAccessible(true);
            String name = field.getName();
            Object value;
            try {
                value = field.get(this);
                // Appends " name:value" per field, so the result starts with a space and looks
                // like " bonus:0.0 balance:5.0"; a null field prints as null.
                data += " " + name + ":" + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return data;
    }
}
