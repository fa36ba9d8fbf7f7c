/*
 * Holds one bank deposit channel configuration and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel walk the same sixteen fields in the same
 * order with matching types, so a parcel written by one instance rebuilds an equal copy through
 * CREATOR. Getters and setters read and write each field without checks. The only constructor
 * takes a Parcel, so there is no no-argument constructor.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BankPayConfigs implements Parcelable {

    private int id;
    private int bankId;
    private int bankDepositType;
    private String payee;//开户名
    private String payeeBankAccount;//收款账号
    private String bankName;//银行名称
    private String bankUrl;//银行链接
    private String description;
    private boolean ustatus;
    /**
     * maxMoney is a long while minMoney is an int. The parcel therefore uses writeLong/readLong
     * for one and writeInt/readInt for the other, and changing either type needs both sides
     * changed together.
     */
    private long maxMoney;
    private int minMoney;
    private String message;
    private String bankIdName;
    private String iconUrl;//银行图标
    private String bankUrls;
    private String qrCodeUrl;//二维码地址

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so inserting, removing or reordering one read shifts every later field onto the wrong
     * value.
     */
    public BankPayConfigs(Parcel in) {
        id = in.readInt();
        bankId = in.readInt();
        bankDepositType = in.readInt();
        payee = in.readString();
        payeeBankAccount = in.readString();
        bankName = in.readString();
        bankUrl = in.readString();
        description = in.readString();
        // A boolean travels as a byte. True is written as 1 and read back as 1 != 0, giving true,
        // and any nonzero byte also reads as true.
        ustatus = in.readByte() != 0;
        maxMoney = in.readLong();
        minMoney = in.readInt();
        message = in.readString();
        bankIdName = in.readString();
        iconUrl = in.readString();
        bankUrls = in.readString();
        qrCodeUrl = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparceling. newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<BankPayConfigs> CREATOR = new Creator<BankPayConfigs>() {
        @Override
        public BankPayConfigs createFromParcel(Parcel in) {
            return new BankPayConfigs(in);
        }

        @Override
        public BankPayConfigs[] newArray(int size) {
            return new BankPayConfigs[size];
        }
    };

    public int getBankDepositType() {
        return bankDepositType;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankIdName() {
        return bankIdName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getBankUrls() {
        return bankUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public long getMaxMoney() {
        return maxMoney;
    }

    public String getMessage() {
        return message;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayeeBankAccount() {
        return payeeBankAccount;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public boolean getUstatus() {
        return ustatus;
    }

    public void setBankDepositType(int bankDepositType) {
        this.bankDepositType = bankDepositType;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankIdName(String bankIdName) {
        this.bankIdName = bankIdName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setBankUrls(String bankUrls) {
        this.bankUrls = bankUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxMoney(long maxMoney) {
        this.maxMoney = maxMoney;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setPayeeBankAccount(String payeeBankAccount) {
        this.payeeBankAccount = payeeBankAccount;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setUstatus(boolean ustatus) {
        this.ustatus = ustatus;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bankId);
        dest.writeInt(bankDepositType);
        dest.writeString(payee);
        dest.writeString(payeeBankAccount);
        dest.writeString(bankName);
        dest.writeString(bankUrl);
        dest.writeString(description);
        dest.writeByte((byte) (ustatus ? 1 : 0));
        dest.writeLong(maxMoney);
        dest.writeInt(minMoney);
        dest.writeString(message);
        dest.writeString(bankIdName);
        dest.writeString(iconUrl);
        dest.writeString(bankUrls);
        dest.writeString(qrCodeUrl);
    }
}
