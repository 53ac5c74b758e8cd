/*
 * Holds a transaction summary parsed from JSON by Gson, with each field bound to its JSON key
 * through @SerializedName and exposed by a plain getter and setter. Keys absent from the JSON
 * leave strings null and numbers at zero, so a 0 or 0.0 here does not by itself show that the
 * server sent that value.
 */
package com.SolraLio.dmt_2.Model;

import com.google.gson.annotations.SerializedName;

public class DMT2SummaryResponse {

    /**
     * Text status of the transaction; the numeric Status below comes from a separate key and is
     * not derived from this one.
     */
    @SerializedName("TransactionStatus")
    private String TransactionStatus;

    /**
     * Integer code kept alongside TransactionStatus; the two are read independently, so they can
     * disagree.
     */
    @SerializedName("Status")
    private int Status;

    @SerializedName("Narration")
    private String Narration;

    /**
     * The three amounts are doubles, so decimal values such as 0.1 are stored approximately;
     * format them before display or comparison.
     */
    @SerializedName("TotalAmount")
    private double TotalAmount;

    @SerializedName("SurchargeAmount")
    private double SurchargeAmount;

    @SerializedName("NetAmount")
    private double NetAmount;

    /**
     * GUID and GUID1 come from two distinct JSON keys and are stored separately.
     */
    @SerializedName("GUID")
    private String GUID;

    @SerializedName("TransactionDate")
    private String TransactionDate;

    @SerializedName("Response")
    private String Response;

    @SerializedName("BeneficiaryAccountNo")
    private String BeneficiaryAccountNo;

    @SerializedName("BeneficiaryName")
    private String BeneficiaryName;

    @SerializedName("IFSC")
    private String IFSC;

    @SerializedName("TransId")
    private String TransId;

    @SerializedName("GUID1")
    private String GUID1;

    @SerializedName("MerchantID")
    private String MerchantID;

    @SerializedName("SenderName")
    private String SenderName;

    /**
     * This key starts lower-case unlike every other key here; Gson matches names exactly, so a
     * response sending SenderMobileNo would leave this field null.
     */
    @SerializedName("senderMobileNo")
    private String senderMobileNo;

    /**
     * The accessors do no validation or conversion; setters overwrite the stored value as given,
     * including null.
     */
    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getNarration()
    {
        return Narration;
    }

    public void setNarration(String narration)
    {
        Narration = narration;
    }

    public String getTransactionStatus()
    {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus)
    {
        TransactionStatus = transactionStatus;
    }

    public double getTotalAmount()
    {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount)
    {
        TotalAmount = totalAmount;
    }

    public double getSurchargeAmount()
    {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(double surchargeAmount)
    {
        SurchargeAmount = surchargeAmount;
    }

    public double getNetAmount()
    {
        return NetAmount;
    }

    public void setNetAmount(double netAmount)
    {
        NetAmount = netAmount;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getBeneficiaryAccountNo() {
        return BeneficiaryAccountNo;
    }

    public void setBeneficiaryAccountNo(String beneficiaryAccountNo) {
        BeneficiaryAccountNo = beneficiaryAccountNo;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getGUID1() {
        return GUID1;
    }

    public void setGUID1(String GUID1) {
        this.GUID1 = GUID1;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderMobileNo() {
        return senderMobileNo;
    }

    public void setSenderMobileNo(String senderMobileNo) {
        this.senderMobileNo = senderMobileNo;
    }
}
