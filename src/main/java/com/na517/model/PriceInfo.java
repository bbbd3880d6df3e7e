package com.na517.model;

/**
 * 价钱实体
 *
 */
public class PriceInfo {
    /**
     * Every amount defaults to 0.0; this class does no sums or rounding.
     */
    public double taxPrice; //燃油税
    public double ticketPrice;//票钱
    public double insuancePrice;//保险钱
    public double mailPrice;//邮费
    public double oilPirce;

    public double returnMoney;//返现
    public double printPrice;//报销人
    public double tipPrice;//小费
}
