package app.model;

/**
 * One row of a report or list (recharge, BBPS, AEPS, DMT, train, Co-WIN, distributor ...): every screen fills
 * the fields its reply carries, from JSON, after {@code new TransactionRecord()}.
 */
public class TransactionRecord {
    public String aadhaarNumber;
    public String aadharNumber;
    public String accountBalance;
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
    public String address;
    public String adminRemark;
    public String aepsKycStatus;
    public String aepsType;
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
    public String availableToken;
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
    public String clientTransId;
    public String closable;
    public String coachId;
    public String code;
    public String credit;
    public String creditAmount;
    public String currentBerthNo;
    public String currentCoachId;
    public String currentStatus;
    public String currentWallet;
    public String customerName;
    public String customerName2;
    public String customerName3;
    public String date;
    public String dateTime;
    public String dateTime2;
    public String dateTime3;
    public String debit;
    public String debitAmount;
    public String deliveryDate;
    public String departureTime;
    public String description;
    public String destinationName;
    public String dispute;
    public String dispute2;
    public String dispute3;
    public String disputeId;
    public String disputeText;
    public String distance;
    public String district;
    public String districtName;
    public String dlNo;
    public String dob;
    public String dose1Capacity;
    public String dose1Date;
    public String dose2Capacity;
    public String dthStatus;
    public String dueDate;
    public String edgeBanner;
    public String email;
    public String emailId;
    public String engineNumber;
    public String entryDate;
    public String epicNumber;
    public String extra;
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
    public String fromBank;
    public String fromDate;
    public String gender;
    public String gstAmount;
    public String hhid;
    public String homeStateName;
    public String hospitalAddress;
    public String hospitalName;
    public String hotelAddress;
    public String hotelCode;
    public String hotelName;
    public String hotelPicture;
    public String id;
    public String ifscCode;
    public String image;
    public String imageUrl;
    public String interest;
    public String invoiceNumber;
    public String ip;
    public String json;
    public String kNumber;
    public String khataNumber;
    public String kno;
    public String landline;
    public String landmark;
    public String language;
    public String lastDate;
    public String lastName;
    public String lastUpdate;
    public String maturityDate;
    public String memberId;
    public String memberName;
    public String memberType;
    public String menuIconUrl;
    public String menuTitle;
    public String merchantTxnId;
    public String mid;
    public String mobile;
    public String mobileNo;
    public String mobileNumber;
    public String movieName;
    public String moviePoster;
    public String name;
    public String narration;
    public String noOfCylinder;
    public String number;
    public String offences;
    public String operator;
    public String operatorName;
    public String orderDate;
    public String orderId;
    public String orderNo;
    public String ownerName;
    public String panNumber;
    public String panToken;
    public String parliamentaryConstituency;
    public String partName;
    public String partNumber;
    public String passengerName;
    public String paxInfo;
    public String paymentMode;
    public String photo;
    public String photoIdNumber;
    public String photoIdType;
    public String pinCode;
    public String pincode;
    public String plan;
    public String pmrssmid;
    public String pnrNumber;
    public String pollingStation;
    public String pollingStationSuffix;
    public int publishedPrice;
    public String random;
    public String random4;
    public String receiptId;
    public String refId;
    public String refNo;
    public String reference;
    public String referenceId;
    public String relationshipName;
    public String relativeName;
    public String relativeNameSecondLine;
    public String remark;
    public String reportDate;
    public String reqDate;
    public String requestDate;
    public String requestId;
    public String reservationUptoCode;
    public String resultIndex;
    public String rice;
    public String rrn;
    public String rrnNo;
    public String rrnNumber;
    public String saleStateName;
    public String schArrivalDate;
    public String schArrivalTime;
    public String schDepartureDate;
    public String schDepartureTime;
    public String scheme;
    public String schemeName;
    public String scratchCardNumber;
    public String screenFormat;
    public String searchTrainName;
    public String searchTrainNumber;
    public String serialNo;
    public String serialNumber;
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
    public String sourceName;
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
    public String subsidyAmount;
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
    public String transactionId;
    public String transactionNo;
    public String transactionNumber;
    public String transactionTime;
    public String transactionType;
    public String transactionVia;
    public String transactionsJson;
    public String transferSurcharge;
    public String txnDate;
    public String txnId;
    public String txnId2;
    public String txnId3;
    public String txnNumber;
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
    public String vaccinationStatus;
    public String vaccine;
    public String vaccineFees;
    public String vaccineName;
    public String validity;
    public String vehicleNo;
    public String view;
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
