package app.model;

/**
 * One row of a report or list (recharge, BBPS, AEPS, DMT, train, Co-WIN, distributor ...): every screen fills
 * the fields its reply carries, from JSON, after {@code new TransactionRecord()}.
 */
public class TransactionRecord {
    public String Aadhar_Number;
    public String Balance_Amount;
    public String Bank_Name;
    public String Bank_RRN;
    public String Last_update;
    public String Merchant_TxnId;
    public String ResponseCode;
    public String Time;
    public String aadhaarNumber;
    public String aadharNumber;
    public String aadharSeeded;
    public String acName;
    public String acNo;
    public String accountBalance;
    public String accountHolder;
    public String accountHolderName;
    public String accountName;
    public String accountNumber;
    public String accusedName;
    public String ackNo;
    public String actualArrivalDate;
    public String actualArrivalTime;
    public String actualDepartureDate;
    public String actualDepartureTime;
    public String actualSettleAmount;
    public String addMoneyAmount;
    public String addMoneyDateTime;
    public String addMoneyNarration;
    public String addMoneyTransactionId;
    public String address;
    public String adminRemark;
    public String aepsKyc;
    public String aepsKycStatus;
    public String aepsType;
    public String age;
    public String ageLimit;
    public String ageLimitSuffix;
    public String agentName;
    public String amount;
    public String amount2;
    public String amount3;
    public String apiReferenceId;
    public String appointments;
    public String arrivalTime;
    public String assemblyConstituency;
    public String assemblyConstituencySuffix;
    public String availableClasses;
    public String availableToken;
    public String b7;
    public String balance;
    public String balanceAmount;
    public String bankAccount;
    public String bankLogoName;
    public String bankName;
    public String bankRrn;
    public String bankTxnId;
    public String batchDate;
    public String batchNo;
    public String beneficiaryAccountNo;
    public String beneficiaryAccountNumber;
    public String beneficiaryName;
    public String beneficiaryReferenceId;
    public String berthJson;
    public String berthNo;
    public String billAmount;
    public String billDueDate;
    public String billStatus;
    public String billerName;
    public String billerName2;
    public String billerName3;
    public String birthYear;
    public String board;
    public String boardName;
    public String boardingStationCode;
    public String bookingPrice;
    public String c7;
    public String cardAmount;
    public String cardDate;
    public String cardNum;
    public String cardNumber;
    public String cardOwner;
    public String cardType;
    public String category;
    public String censor;
    public String centerId;
    public String challanNo;
    public String challanNumber;
    public String challanStatus;
    public String chargeAmount;
    public String chartPrepared;
    public String checkDdNumber;
    public String city;
    public String classAvailability;
    public String clientTransId;
    public String clientTxnId;
    public String closable;
    public String coachId;
    public String code;
    public String commission;
    public String count;
    public String creationDate;
    public String credit;
    public String creditAmount;
    public String currentAmount;
    public String currentBerthNo;
    public String currentCoachId;
    public String currentStatus;
    public String currentWallet;
    public String customerName;
    public String customerName2;
    public String customerName3;
    public String cylinderCount;
    public String d7;
    public String date;
    public String dateOfJourney;
    public String dateTime;
    public String dateTime2;
    public String dateTime3;
    public String debit;
    public String debitAmount;
    public String deliveryDate;
    public String departureTime;
    public String description;
    public String destinationName;
    public String destinationStationCode;
    public String destinationStationName;
    public String dispute;
    public String dispute2;
    public String dispute3;
    public String disputeFlag;
    public String disputeId;
    public String disputeStatus;
    public String disputeText;
    public String disputed;
    public String distance;
    public String district;
    public String districtName;
    public String dlNo;
    public String dmtId;
    public String dob;
    public String dose1Capacity;
    public String dose1Date;
    public String dose2Capacity;
    public String dthAmount;
    public String dthCardNumber;
    public String dthDate;
    public String dthDisputeStatus;
    public String dthOperator;
    public String dthOperatorType;
    public String dthReference;
    public String dthStatus;
    public String dthTime;
    public String dthTransactionId;
    public String dueDate;
    public String duration;
    public String e7;
    public String edgeBanner;
    public String email;
    public String emailId;
    public String engineNumber;
    public String enquiryAadharNumber;
    public String enquiryBalance;
    public String enquiryBankLogo;
    public String enquiryBankName;
    public String enquiryDate;
    public String enquiryRrn;
    public String enquiryTime;
    public String enquiryTransactionId;
    public String enquiryType;
    public String enquiryVia;
    public String entryDate;
    public String epicNo;
    public String epicNumber;
    public String extra;
    public String extraValue;
    public String f7;
    public String familyId;
    public String father;
    public String fatherName;
    public String fdDate;
    public String fdId;
    public String fdRef;
    public String feeType;
    public String fees;
    public String field1Name;
    public String field1Name2;
    public String field1Name3;
    public String field1Value;
    public String field1Value2;
    public String field1Value3;
    public String field2Name;
    public String field2Name2;
    public String field2Name3;
    public String field2Value;
    public String field2Value2;
    public String field2Value3;
    public String field3Name;
    public String field3Name2;
    public String field3Name3;
    public String field3Value;
    public String field3Value2;
    public String field3Value3;
    public String field4Name;
    public String field4Name2;
    public String field4Name3;
    public String field4Value;
    public String field4Value2;
    public String field4Value3;
    public String fieldName1;
    public String fieldName2;
    public String fieldName3;
    public String fieldName4;
    public String fieldValue1;
    public String fieldValue2;
    public String fieldValue3;
    public String fieldValue4;
    public String firstName;
    public String flag;
    public String formattedPan;
    public String fromBank;
    public String fromDate;
    public String fullName;
    public String g7;
    public String gender;
    public String gst;
    public String gstAmount;
    public String h7;
    public String hhid;
    public String homeState;
    public String homeStateName;
    public String hospitalAddress;
    public String hospitalName;
    public String hotelAddress;
    public String hotelCode;
    public String hotelName;
    public String hotelPicture;
    public String hotelPrice;
    public String i7;
    public String id;
    public String ifsc;
    public String ifscCode;
    public String image;
    public String imageUrl;
    public String insuranceAmount;
    public String insuranceBillerName;
    public String insuranceCustomerName;
    public String insuranceDateTime;
    public String insuranceDisputeStatus;
    public String insuranceField1Name;
    public String insuranceField1Value;
    public String insuranceField2Name;
    public String insuranceField2Value;
    public String insuranceField3Name;
    public String insuranceField3Value;
    public String insuranceField4Name;
    public String insuranceField4Value;
    public String insuranceRrn;
    public String insuranceStatus;
    public String insuranceTransactionId;
    public String interest;
    public String invoiceNumber;
    public String ip;
    public String issueCode;
    public String issueName;
    public String j7;
    public String json;
    public String k7;
    public String kNumber;
    public String key;
    public String khataNumber;
    public String kno;
    public String l7;
    public String landLine;
    public String landMark;
    public String landline;
    public String landmark;
    public String language;
    public String lastDate;
    public String lastName;
    public String lastUpdate;
    public String loginIp;
    public String loginTime;
    public String m7;
    public String maturityDate;
    public String memberId;
    public String memberName;
    public String memberNo;
    public String memberType;
    public String menuIconUrl;
    public String menuTitle;
    public String merchantTxnId;
    public String microTxnId;
    public String mid;
    public String miniStatementAmount;
    public String miniStatementDate;
    public String miniStatementNarration;
    public String miniStatementType;
    public String mobile;
    public String mobileCharges;
    public String mobileNo;
    public String mobileNumber;
    public String mobileOperator;
    public String movieCode;
    public String movieLanguage;
    public String movieLanguageDetail;
    public String movieName;
    public String moviePoster;
    public String n7;
    public String name;
    public String nameV1;
    public String narration;
    public String newBalance;
    public String noOfCylinder;
    public String number;
    public String numberA;
    public String numberOfTokens;
    public String o7;
    public String offences;
    public String offerDescription;
    public String offerImageUrl;
    public String offerTitle;
    public String oldbalance;
    public String operator;
    public String operatorName;
    public String operatorType;
    public String orderDate;
    public String orderId;
    public String orderNo;
    public String orderNumber;
    public String ownerName;
    public String p7;
    public String panNo;
    public String panNumber;
    public String panToken;
    public String parliamentaryConstituency;
    public String partName;
    public String partNo;
    public String partNumber;
    public String passengerName;
    public String paxInfo;
    public String payDay;
    public String payMonth;
    public String paymentMode;
    public String pcName;
    public String periodEnd;
    public String periodStart;
    public String photo;
    public String photoIdNumber;
    public String photoIdType;
    public String pinCode;
    public String pincode;
    public String plan;
    public String planId;
    public String pmrssmid;
    public String pnrNumber;
    public String pollingStation;
    public String pollingStationSuffix;
    public String posTxnId;
    public String price;
    public String psName;
    public String psNo;
    public int publishedPrice;
    public String q7;
    public String random;
    public String random4;
    public String receiptId;
    public String rechargeAmount;
    public String rechargeId;
    public String refId;
    public String refNo;
    public String reference;
    public String referenceCode;
    public String referenceId;
    public String region;
    public String relationship;
    public String relationshipName;
    public String relativeName;
    public String relativeNameSecondLine;
    public String remark;
    public String reportDate;
    public String reqDate;
    public String requestAmount;
    public String requestChequeDate;
    public String requestChequeOrDdNumber;
    public String requestDate;
    public String requestFromBank;
    public String requestFundAmount;
    public String requestId;
    public String requestMemberId;
    public String requestMemberName;
    public String requestPaymentMode;
    public String requestPaymentProof;
    public String requestStatus;
    public String requestToBank;
    public String requestToMember;
    public String reservationUptoCode;
    public String resultIndex;
    public String rice;
    public String rlnName;
    public String rlnNameV1;
    public String rrNumber;
    public String rrn;
    public String rrnNo;
    public String rrnNumber;
    public String saleState;
    public String saleStateName;
    public String schArrivalDate;
    public String schArrivalTime;
    public String schDepartureDate;
    public String schDepartureTime;
    public String scheme;
    public String schemeName;
    public String scratchCardNumber;
    public String scratchNumber;
    public String screenFormat;
    public String searchTrainName;
    public String searchTrainNumber;
    public String serialNo;
    public String serialNumber;
    public String serviceBank;
    public String serviceType;
    public String sessionId;
    public String sessions;
    public String settleAmount;
    public String settleBatchDate;
    public String settleBatchNo;
    public String settleChargeAmount;
    public String settleGstAmount;
    public String settleTotalTransaction;
    public String settledDate;
    public String settledStatus;
    public String sex;
    public String si;
    public String sid;
    public String sliderImageUrl;
    public String sliderTitle;
    public String slnoInPart;
    public String sourceName;
    public String sourceStationName;
    public String srNo;
    public String srNo2;
    public String srNo3;
    public String srdvIndex;
    public String srno;
    public String starRating;
    public String state;
    public String stateId;
    public String stateName;
    public String statementDate;
    public String statementTime;
    public String stationCode;
    public String stationName;
    public String status;
    public String status2;
    public String status3;
    public String statusLabel;
    public String statusName;
    public String subsidyAmount;
    public String supportMobileNumber;
    public String supportUserEmail;
    public String supportUserName;
    public String supportUserType;
    public String surcharge;
    public String terms;
    public String ticketAdminAttachment;
    public String ticketAmount;
    public String ticketAttachment;
    public String ticketBankName;
    public String ticketDate;
    public String ticketDescription;
    public String ticketLastDate;
    public String ticketNewMapUser;
    public String ticketNoOfToken;
    public String ticketNumber;
    public String ticketOldMapUser;
    public String ticketRemark;
    public String ticketServiceType;
    public String ticketStatus;
    public String ticketTransactionType;
    public String ticketTxnNumber;
    public String tid;
    public String time;
    public String timeSlots;
    public String title;
    public String toBank;
    public String toDate;
    public String toMember;
    public String tokenAmount;
    public String tokenCount;
    public String tokenDateTime;
    public String tokenMemberId;
    public String total;
    public String totalAmount;
    public String totalTransaction;
    public String trainAvailability;
    public String trainClasses;
    public String trainDuration;
    public String trainName;
    public String trainNumber;
    public String transAmount;
    public String transDate;
    public String transId;
    public String transStatus;
    public String transType;
    public String transactionAmount;
    public String transactionDate;
    public String transactionDateTime;
    public String transactionId;
    public String transactionMode;
    public String transactionNo;
    public String transactionNumber;
    public String transactionTime;
    public String transactionType;
    public String transactionVia;
    public String transactionsJson;
    public String transanctionMemberId;
    public String transferChequeDate;
    public String transferFromBank;
    public String transferFundAmount;
    public String transferMemberId;
    public String transferMemberName;
    public String transferPaymentMode;
    public String transferStatus;
    public String transferSurcharge;
    public String transferToBank;
    public String transferToMember;
    public String transferTransactionNumber;
    public String txnDate;
    public String txnId;
    public String txnId2;
    public String txnId3;
    public String txnNumber;
    public String txnRef;
    public String txnStatus;
    public String txnType;
    public String type;
    public String uid;
    public String uniqueRefNo;
    public String update;
    public String updateDate;
    public String updatedOn;
    public String urn;
    public String userName;
    public String utiAmount;
    public String utiDate;
    public String utiDisputeStatus;
    public String utiPanToken;
    public String utiReference;
    public String utiTime;
    public String utiTransactionId;
    public String vaccinationStatus;
    public String vaccine;
    public String vaccineFees;
    public String vaccineName;
    public String validity;
    public String vehicleNo;
    public String view;
    public String village;
    public String voterAge;
    public String voterName;
    public String voterNameSecondLine;
    public String walletCredit;
    public String walletDateTime;
    public String walletDebit;
    public String walletNarration;
    public String walletTotalAmount;
    public String wheat;

    public void setTxnId(String fdRef) {
        this.fdRef = fdRef;
    }

    public void setId(String fdId) {
        this.fdId = fdId;
    }

    public void setFdAmount(String amount) {
        this.amount = amount;
    }

    public void setFdDate(String fdDate) {
        this.fdDate = fdDate;
    }

    public void setFdCompleteDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public void setFdStatus(String closable) {
        this.closable = closable;
    }

    public void setInterestEarned(String interest) {
        this.interest = interest;
    }

    public String getActualArrivalDate() {
        return actualArrivalDate;
    }

    public String getActualArrivalTime() {
        return actualArrivalTime;
    }

    public String getActualDepartureDate() {
        return actualDepartureDate;
    }

    public String getActualDepartureTime() {
        return actualDepartureTime;
    }

    public String getAppointmentsJson() {
        return appointments;
    }

    public String getDate() {
        return dose1Date;
    }

    public String getDistance() {
        return distance;
    }

    public String getIdNumber() {
        return photoIdNumber;
    }

    public String getName() {
        return beneficiaryName;
    }

    public String getPhotoId() {
        return photoIdType;
    }

    public String getRefId() {
        return beneficiaryReferenceId;
    }

    public String getScheduledArrivalDate() {
        return schArrivalDate;
    }

    public String getScheduledArrivalTime() {
        return schArrivalTime;
    }

    public String getScheduledDepartureDate() {
        return schDepartureDate;
    }

    public String getScheduledDepartureTime() {
        return schDepartureTime;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStatus() {
        return vaccinationStatus;
    }

    public String getVaccineName() {
        return vaccine;
    }

    public String getYearOfBirth() {
        return birthYear;
    }
}
