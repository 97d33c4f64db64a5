/*
 * Holds one account's identity and display fields and carries them between components, either
 * through Java serialization or as an Android Parcel. The Parcel constructor and writeToParcel
 * share a fixed field order, and the selection flag travels along with the other fields.
 */
package com.belrozo.videobox.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserAccount implements Serializable, Parcelable {

  /**
   * Parcelable requires this so the framework can rebuild single instances and arrays from a
   * Parcel; createFromParcel delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<UserAccount> CREATOR =
      new Parcelable.Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel source) {
          return new UserAccount(source);
        }

        @Override
        public UserAccount[] newArray(int size) {
          return new UserAccount[size];
        }
      };
  public String     userName;
  public String     jid;
  public String     zoomUid;
  public String     avatarUrl;
  public String     email;
  public int        snsType;
  public boolean    isSignedOut;
  public String     url;
  /**
   * Starts false in both field constructors; only the Parcel constructor sets it, restoring
   * whatever value was written.
   */
  public boolean isSelected = false;

  public UserAccount(String userName, String jid, String zoomUid, String avatarUrl, String email,
      int snsType, boolean isSignedOut, String url) {
    this.userName = userName;
    this.zoomUid = zoomUid;
    this.avatarUrl = avatarUrl;
    this.email = email;
    this.snsType = snsType;
    this.isSignedOut = isSignedOut;
    this.url = url;
    this.jid = jid;
  }

  /**
   * Leaves url null, so toString prints url='null' and writeToParcel writes a null string that
   * reads back as null.
   */
  public UserAccount(String userName, String jid, String zoomUid, String avatarUrl, String email,
      int snsType, boolean isSignedOut) {
    this.userName = userName;
    this.zoomUid = zoomUid;
    this.avatarUrl = avatarUrl;
    this.email = email;
    this.snsType = snsType;
    this.isSignedOut = isSignedOut;
    this.jid = jid;
  }

  /**
   * Reads in exactly the order writeToParcel writes: five strings, an int, a byte, a string and a
   * byte. Adding a field to only one of the two methods shifts every later read.
   */
  public UserAccount(Parcel in) {
    this.userName = in.readString();
    this.jid = in.readString();
    this.zoomUid = in.readString();
    this.avatarUrl = in.readString();
    this.email = in.readString();
    this.snsType = in.readInt();
    // A written 1 reads back as true and a 0 as false; any nonzero byte also counts as true.
    this.isSignedOut = in.readByte() != 0;
    this.url = in.readString();
    this.isSelected = in.readByte() != 0;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @Override
  public String toString() {
    return "UserAccount{" +
        "userName='" + userName + '\'' +
        ", jid='" + jid + '\'' +
        ", zoomUid='" + zoomUid + '\'' +
        ", avatarUrl='" + avatarUrl + '\'' +
        ", email='" + email + '\'' +
        ", snsType=" + snsType +
        ", isSignedOut=" + isSignedOut +
        ", url='" + url + '\'' +
        ", isSelected=" + isSelected +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.userName);
    dest.writeString(this.jid);
    dest.writeString(this.zoomUid);
    dest.writeString(this.avatarUrl);
    dest.writeString(this.email);
    dest.writeInt(this.snsType);
    dest.writeByte(this.isSignedOut ? (byte) 1 : (byte) 0);
    dest.writeString(this.url);
    dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
  }
}
