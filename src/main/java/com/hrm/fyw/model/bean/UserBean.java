/*
 * Holds one user record as a plain mutable bean: thirty-eight public fields, a positional
 * constructor that copies each argument into the field of the same name, a no-arg constructor, and
 * one getter and one setter per field that read or write that field directly, with no checks or
 * conversion. Because the fields are public, code can bypass the accessors, so nothing here can
 * enforce a rule on any value. Apart from the Long id and the RechargeDataBean list, every value
 * is kept as a String, including ones named like flags, times and counts.
 */
package com.hrm.fyw.model.bean;

import java.util.List;

/**
 * Inherits equals and hashCode from Object, so two beans with the same field values are equal only
 * if they are the same instance, and sets or map keys compare by identity.
 */
public class UserBean {
  /**
   * Boxed Long, so it may be null, and unboxing it into a long when it is null throws
   * NullPointerException.
   */
  public Long id;
  public String customerId;
  public String realName;
  public String credentialsType;
  public String idNumber;
  public String mobilePhone;
  public String nation;
  public String email;
  public String politicsStatus;
  /**
   * Named like a yes/no flag but stored as a String, so any test on it must compare strings; the
   * bean itself never interprets it.
   */
  public String isJoinSS;
  public String serviceTime;
  public String gender;
  /**
   * Kept as raw text; nothing here parses or validates the date format.
   */
  public String birthDay;
  /**
   * Independent of gender; no code in this class keeps the two in step.
   */
  public String checkGender;
  public String maritalStatus;
  public String city;
  /**
   * Stored and returned as given; the bean does no expiry check against expires_in or serverTime.
   */
  public String access_token;
  /**
   * A String, so any arithmetic on it needs parsing first, and a null or non-numeric value fails
   * at that point rather than here.
   */
  public String expires_in;
  public String employeeID;
  /**
   * Separate from serviceTime despite the similar name; this class never links the two.
   */
  public String serverTime;
  public String nativePlace;
  public String houseHoldType;
  public String domicilePlace;
  public String bearStatus;
  public String idType;
  public String deptID;
  public String state;
  /**
   * Another flag-like String; null and any text value are all left for callers to interpret.
   */
  public String isdelete;
  public String addTime;
  public String addUserID;
  public String hrUpdateUserID;
  public String hrUpdateTime;
  public String emUpdateUserID;
  public String avatarURL;
  public String customerName;
  public String payToken;
  /**
   * Also a String rather than a boolean, so a permission check must compare text.
   */
  public String hasPayPermission;
  /**
   * Null unless it is set by the full constructor or its setter, so callers must null-check it
   * before iterating.
   */
  public List<RechargeDataBean> rechargeSaveList;

  /**
   * Parameters follow the field declaration order exactly; because of the long runs of adjacent
   * String parameters, swapping two arguments still compiles and silently stores the values in the
   * wrong fields.
   */
  public UserBean(
      Long id,
      String customerId,
      String realName,
      String credentialsType,
      String idNumber,
      String mobilePhone,
      String nation,
      String email,
      String politicsStatus,
      String isJoinSS,
      String serviceTime,
      String gender,
      String birthDay,
      String checkGender,
      String maritalStatus,
      String city,
      String access_token,
      String expires_in,
      String employeeID,
      String serverTime,
      String nativePlace,
      String houseHoldType,
      String domicilePlace,
      String bearStatus,
      String idType,
      String deptID,
      String state,
      String isdelete,
      String addTime,
      String addUserID,
      String hrUpdateUserID,
      String hrUpdateTime,
      String emUpdateUserID,
      String avatarURL,
      String customerName,
      String payToken,
      String hasPayPermission,
      List<RechargeDataBean> rechargeSaveList) {
    this.id = id;
    this.customerId = customerId;
    this.realName = realName;
    this.credentialsType = credentialsType;
    this.idNumber = idNumber;
    this.mobilePhone = mobilePhone;
    this.nation = nation;
    this.email = email;
    this.politicsStatus = politicsStatus;
    this.isJoinSS = isJoinSS;
    this.serviceTime = serviceTime;
    this.gender = gender;
    this.birthDay = birthDay;
    this.checkGender = checkGender;
    this.maritalStatus = maritalStatus;
    this.city = city;
    this.access_token = access_token;
    this.expires_in = expires_in;
    this.employeeID = employeeID;
    this.serverTime = serverTime;
    this.nativePlace = nativePlace;
    this.houseHoldType = houseHoldType;
    this.domicilePlace = domicilePlace;
    this.bearStatus = bearStatus;
    this.idType = idType;
    this.deptID = deptID;
    this.state = state;
    this.isdelete = isdelete;
    this.addTime = addTime;
    this.addUserID = addUserID;
    this.hrUpdateUserID = hrUpdateUserID;
    this.hrUpdateTime = hrUpdateTime;
    this.emUpdateUserID = emUpdateUserID;
    this.avatarURL = avatarURL;
    this.customerName = customerName;
    this.payToken = payToken;
    this.hasPayPermission = hasPayPermission;
    // Stores the caller's list reference itself, so later changes the caller makes to that list
    // show up in this bean.
    this.rechargeSaveList = rechargeSaveList;
  }

  /**
   * Leaves every field null, id and rechargeSaveList included; values then arrive through the
   * setters or direct field writes.
   */
  public UserBean() {}

  /**
   * The getters below simply return the field, so any of them returns null for a value that was
   * never set.
   */
  public String getAccess_token() {
    return access_token;
  }

  public String getAddTime() {
    return addTime;
  }

  public String getAddUserID() {
    return addUserID;
  }

  public String getAvatarURL() {
    return avatarURL;
  }

  public String getBearStatus() {
    return bearStatus;
  }

  public String getBirthDay() {
    return birthDay;
  }

  public String getCheckGender() {
    return checkGender;
  }

  public String getCity() {
    return city;
  }

  public String getCredentialsType() {
    return credentialsType;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getDeptID() {
    return deptID;
  }

  public String getDomicilePlace() {
    return domicilePlace;
  }

  public String getEmUpdateUserID() {
    return emUpdateUserID;
  }

  public String getEmail() {
    return email;
  }

  public String getEmployeeID() {
    return employeeID;
  }

  public String getExpires_in() {
    return expires_in;
  }

  public String getGender() {
    return gender;
  }

  public String getHasPayPermission() {
    return hasPayPermission;
  }

  public String getHouseHoldType() {
    return houseHoldType;
  }

  public String getHrUpdateTime() {
    return hrUpdateTime;
  }

  public String getHrUpdateUserID() {
    return hrUpdateUserID;
  }

  /**
   * Returns the boxed value; assigning the result to a long throws NullPointerException when id is
   * unset.
   */
  public Long getId() {
    return id;
  }

  public String getIdNumber() {
    return idNumber;
  }

  public String getIdType() {
    return idType;
  }

  public String getIsJoinSS() {
    return isJoinSS;
  }

  public String getIsdelete() {
    return isdelete;
  }

  public String getMaritalStatus() {
    return maritalStatus;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public String getNation() {
    return nation;
  }

  public String getNativePlace() {
    return nativePlace;
  }

  public String getPayToken() {
    return payToken;
  }

  public String getPoliticsStatus() {
    return politicsStatus;
  }

  public String getRealName() {
    return realName;
  }

  /**
   * Returns the stored list itself, not a copy, so edits through it change this bean's data.
   */
  public List<RechargeDataBean> getRechargeSaveList() {
    return rechargeSaveList;
  }

  public String getServerTime() {
    return serverTime;
  }

  public String getServiceTime() {
    return serviceTime;
  }

  public String getState() {
    return state;
  }

  /**
   * The setters below overwrite the field with no validation and accept null for every field.
   */
  public void setAccess_token(String access_token) {
    this.access_token = access_token;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public void setAddUserID(String addUserID) {
    this.addUserID = addUserID;
  }

  public void setAvatarURL(String avatarURL) {
    this.avatarURL = avatarURL;
  }

  public void setBearStatus(String bearStatus) {
    this.bearStatus = bearStatus;
  }

  public void setBirthDay(String birthDay) {
    this.birthDay = birthDay;
  }

  public void setCheckGender(String checkGender) {
    this.checkGender = checkGender;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCredentialsType(String credentialsType) {
    this.credentialsType = credentialsType;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setDeptID(String deptID) {
    this.deptID = deptID;
  }

  public void setDomicilePlace(String domicilePlace) {
    this.domicilePlace = domicilePlace;
  }

  public void setEmUpdateUserID(String emUpdateUserID) {
    this.emUpdateUserID = emUpdateUserID;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmployeeID(String employeeID) {
    this.employeeID = employeeID;
  }

  public void setExpires_in(String expires_in) {
    this.expires_in = expires_in;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setHasPayPermission(String hasPayPermission) {
    this.hasPayPermission = hasPayPermission;
  }

  public void setHouseHoldType(String houseHoldType) {
    this.houseHoldType = houseHoldType;
  }

  public void setHrUpdateTime(String hrUpdateTime) {
    this.hrUpdateTime = hrUpdateTime;
  }

  public void setHrUpdateUserID(String hrUpdateUserID) {
    this.hrUpdateUserID = hrUpdateUserID;
  }

  /**
   * Accepts null, after which getId returns null again.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public void setIdNumber(String idNumber) {
    this.idNumber = idNumber;
  }

  public void setIdType(String idType) {
    this.idType = idType;
  }

  public void setIsJoinSS(String isJoinSS) {
    this.isJoinSS = isJoinSS;
  }

  public void setIsdelete(String isdelete) {
    this.isdelete = isdelete;
  }

  public void setMaritalStatus(String maritalStatus) {
    this.maritalStatus = maritalStatus;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public void setNation(String nation) {
    this.nation = nation;
  }

  public void setNativePlace(String nativePlace) {
    this.nativePlace = nativePlace;
  }

  public void setPayToken(String payToken) {
    this.payToken = payToken;
  }

  public void setPoliticsStatus(String politicsStatus) {
    this.politicsStatus = politicsStatus;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  /**
   * Keeps the passed reference rather than copying it, so the list is shared with the caller.
   */
  public void setRechargeSaveList(List<RechargeDataBean> rechargeSaveList) {
    this.rechargeSaveList = rechargeSaveList;
  }

  public void setServerTime(String serverTime) {
    this.serverTime = serverTime;
  }

  public void setServiceTime(String serviceTime) {
    this.serviceTime = serviceTime;
  }

  public void setState(String state) {
    this.state = state;
  }
}
