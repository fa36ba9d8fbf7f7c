package com.milavia.ninelive.beans;

/**
 * A bank card entry of the withdrawal screen's card list.
 */
public class BankCardBean {
}
