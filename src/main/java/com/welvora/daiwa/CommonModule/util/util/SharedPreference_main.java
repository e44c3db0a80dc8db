/*
 * Persists profile details, a login flag, a salted password hash and the current product,
 * customer, vendor and location selections as key-value pairs in one private SharedPreferences
 * file named "Shared_Pre". Callers can go through getInstance, which caches one instance in a
 * static field, though the public constructor can create more instances that read and write the
 * same file. Every setter opens a fresh editor and writes one key, some with commit and some with
 * apply. Every getter reads straight from the preferences, with a fallback for keys never written.
 * Passwords pass through hashPassword before storage, and isPassword recomputes that hash to check
 * a typed value.
 */
package com.welvora.daiwa.CommonModule.util.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welvora.daiwa.R;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SharedPreference_main {

    /**
     * Used only by the constructor to open the file; the instance cached by getInstance keeps
     * whichever context was passed on the first call.
     */
    Context mContext;
    /**
     * The one backing store that every getter and setter goes through.
     */
    private SharedPreferences sharedPreference;
    /**
     * Every write method assigns a fresh editor here before putting its value.
     */
    private SharedPreferences.Editor editor;
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static SharedPreference_main sharedPreference_main;

    /**
     * MODE_PRIVATE limits the file to this app, and every instance opens the same name, so all
     * instances see the same data.
     */
    public SharedPreference_main(Context context) {
        mContext = context;
        sharedPreference = mContext.getSharedPreferences("Shared_Pre", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();
    }

    /**
     * Builds the instance on the first call only; later calls return the cached one and ignore
     * their context argument.
     */
    public static SharedPreference_main getInstance(Context context) {
        if (sharedPreference_main == null) {
            sharedPreference_main = new SharedPreference_main(context);
            return sharedPreference_main;
        }
        return sharedPreference_main;
    }

    /**
     * Removes every key, including the login flag and the password hash. apply updates the
     * in-memory values at once and writes to disk in the background.
     */
    public void removePreference() {
        editor = sharedPreference.edit();
        editor.clear().apply();
    }

    /**
     * commit writes to disk before returning, so a following getIs_LoggedIn sees the new value.
     */
    public void setIs_LoggedIn(boolean isLogged) {
        editor = sharedPreference.edit();
        editor.putBoolean("Is_LoggedIn", isLogged);
        editor.commit();
    }

    /**
     * Gives false when the flag was never written or after removePreference.
     */
    public boolean getIs_LoggedIn()
    {
        return sharedPreference.getBoolean("Is_LoggedIn",false);
    }



    // username

    public void setUsername(String username) {

        // Stored under "username"; getUsername reads the same key and gives "" when absent.
        editor = sharedPreference.edit();
        editor.putString("username", username);
        editor.commit();
    }

    // admin id
    public String getAdminId() {
        // Returns "" rather than null when no admin id was stored.
        String adminid = sharedPreference.getString("AdminId","");
        return adminid;
    }

    public void setAdminId(String username) {

        editor = sharedPreference.edit();
        editor.putString("AdminId", username);
        editor.commit();
    }

    // username
    public String getUsername() {
        String uname = sharedPreference.getString("username","");
        return uname;
    }

    // save the email
    public void setEmail(String email) {

        editor = sharedPreference.edit();
        editor.putString("email", email);
        editor.commit();
    }

    // get the email
    public String getEmail() {
        String emial = sharedPreference.getString("email","");
        return emial;
    }



    // Only a salted PBKDF2 hash of the password is kept, as "salt:hash" in Base64.
    public void setPassword(String Password) {

        // A new random 16-byte salt on each call means saving the same password twice gives
        // different stored strings. isPassword still works because the salt is stored with the
        // hash.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        editor = sharedPreference.edit();
        editor.putString("Password", hashPassword(Password, salt));
        editor.commit();
    }
    /**
     * Returns the stored "salt:hash" string, not the plain password, or "" when none was set.
     */
    public String getPassword() {
        String Password = sharedPreference.getString("Password","");
        return Password;
    }

    // Whether the typed password is the one whose hash setPassword kept.
    public boolean isPassword(String typed) {
        // With nothing stored, kept is "", indexOf gives -1, and the method returns false without
        // hashing.
        String kept = getPassword();
        // The Base64 alphabet has no ':', so the first colon always separates salt from hash.
        int colon = kept.indexOf(':');
        // Reuses the stored salt, so the recomputed string equals the stored one exactly when the
        // password matches. A 16-byte salt encodes to 24 characters and the 32-byte hash to 44, so
        // both sides are 69 characters.
        return colon > 0 && kept.equals(hashPassword(typed, Base64.decode(kept.substring(0, colon), Base64.NO_WRAP)));
    }

    /**
     * Derives a 256-bit key with PBKDF2-HMAC-SHA1 over 10000 iterations and joins the Base64 salt
     * and hash with ':'. setPassword and isPassword both depend on this exact format, and a null
     * password throws NullPointerException at toCharArray.
     */
    private static String hashPassword(String password, byte[] salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] hash = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }



    // set the mobile number
    public void setMobileNo(String mobileNo) {
        // Kept under "mobile_no"; getMobileNo returns "" when it was never set.
        editor = sharedPreference.edit();
        editor.putString("mobile_no", mobileNo);
        editor.commit();
    }

    // get the mobile number
    public String getMobileNo() {
        String mobile = sharedPreference.getString("mobile_no","");
        return mobile;
    }


    // save Id
    public void setId(String id) {
        editor = sharedPreference.edit();
        editor.putString("id", id);
        editor.commit();
    }

    // select Id
    public String getId() {
        String profileid = sharedPreference.getString("id","");
        return profileid;
    }


    // save profile picture
    public void setProfilepic(String profile) {
        editor = sharedPreference.edit();
        editor.putString("profile",  profile);
        editor.commit();
    }

    // get profile pic
    public String getProfilepic() {
        // With no saved picture, returns the launcher icon's resource id as a decimal string, so
        // callers must handle a numeric string as well as a saved value.
        String profile = sharedPreference.getString("profile", String.valueOf(R.mipmap.ic_launcher));
        return profile;
    }

    // save role
    public void setRole(String role) {
        editor = sharedPreference.edit();
        editor.putString("role", role);
        // apply makes the new role visible to getRole immediately, but the disk write may still be
        // pending. The same holds for country, address, city and state.
        editor.apply();
    }

    // get role
    public String getRole() {
        String role = sharedPreference.getString("role","");
        return role;
    }

    // save country
    public void setCountry(String country) {
        editor = sharedPreference.edit();
        editor.putString("country", country);
        // Stored under "country", separate from every other location key.
        editor.apply();
    }

    // set address
    public void setAddress(String address) {
        editor = sharedPreference.edit();
        editor.putString("address", address);
        editor.apply();
    }

    // get address......
    public String getAddress() {
        String address = sharedPreference.getString("address","");
        return address;
    }


    //set city
    public void setCity(String city) {
        editor = sharedPreference.edit();
        editor.putString("city", city);
        editor.apply();
    }

    // get city
    public String getCity() {
        String city = sharedPreference.getString("city","");
        return city;
    }

    // set state
    public void setState(String state) {
        // The "state" key is distinct from "StateName" written by setStateName, so the two values
        // never overwrite each other.
        editor = sharedPreference.edit();
        editor.putString("state", state);
        editor.apply();
    }

    // get the state
    public String getState() {
        String state = sharedPreference.getString("state","");
        return state;
    }

    // save the PAN number
    public void setPanNumber(String pan_or_AdharNumber) {
        editor = sharedPreference.edit();
        // Whatever number is passed is stored under "pannumber"; Pan_AdharNumebr reads the same
        // key.
        editor.putString("pannumber", pan_or_AdharNumber);
        editor.commit();
    }

    // get the PAN number
    public String Pan_AdharNumebr()
    {
        String Pan_Aadhara = sharedPreference.getString("pannumber","");
        return Pan_Aadhara;
    }

    // save PAN or Aadhaar image
    public void setpan_adharImage(String Pan_Addhara_image) {
        editor = sharedPreference.edit();
        editor.putString("panimage", Pan_Addhara_image);
        editor.commit();
    }

    // get PAN or aadhara image
    public String getPanImage(){
        // Same fallback as getProfilepic: the launcher icon id as a string when no image was
        // saved.
        String panimage = sharedPreference.getString("panimage", String.valueOf(R.mipmap.ic_launcher));
        return panimage;
    }

    // set the joining date
    public void setjoiningdate(String joiningdate) {
        editor = sharedPreference.edit();
        editor.putString("joiningDate", joiningdate);
        editor.commit();
    }

    // get Joining date
    public String getJoiningDate() {
        String joiningdate = sharedPreference.getString("joiningDate","");
        return joiningdate;
    }

    // active status
    public void setisAtive(String status) {
        editor = sharedPreference.edit();
        // The status is kept as a string rather than a boolean, so getIsActive returns "" when it
        // was never set.
        editor.putString("IsActive", status);
        editor.commit();
    }

    // get the active status
    public String getIsActive() {
        String status = sharedPreference.getString("IsActive","");
        return status;
    }

    // set the salary
    public void setSalary(int Salary) {
        editor = sharedPreference.edit();
        // getSalary returns 0 both when nothing was saved and when 0 was saved, so the two cases
        // cannot be told apart.
        editor.putInt("Salary", Salary);
        editor.commit();
    }

    // get the salary
    public int getSalary() {
        int Salary = sharedPreference.getInt("Salary",0);
        return Salary;
    }

    // set the employee id
    public void setEmpId(String empId) {
        editor = sharedPreference.edit();
        editor.putString("emp_id", empId);
        editor.commit();
    }

    // get the employee id
    public String getEmpId() {
        String emp_id = sharedPreference.getString("emp_id","");
        return emp_id;
    }


    //set the productqunatity
    public void setProductQuantity(String productqty) {
        editor = sharedPreference.edit();
        // The quantity is stored as text, so any parsing or range check is left to callers.
        editor.putString("Quantity", productqty);
        editor.commit();
    }

    // get the Quantity
    public String getProductQuantity()
    {
        String quantity = sharedPreference.getString("Quantity","");
        return quantity;
    }

    // set product Id
    public void setProductId(String productID) {
        editor = sharedPreference.edit();
        editor.putString("ProductID", productID);
        editor.commit();
    }

    // get the product Id
    public String getProductId()
    {
        String productId = sharedPreference.getString("ProductID","");
        return productId;
    }

    // setProname
    public void setProName(String productName) {
        editor = sharedPreference.edit();
        editor.putString("ProductName", productName);
        editor.commit();
    }

    // get the productName
    public String getProName()
    {
        String getProName = sharedPreference.getString("ProductName","");
        return getProName;
    }



    // set the product price
    public void setProPrice(String productPrice) {
        editor = sharedPreference.edit();
        // The price is stored as text exactly as given, with no parsing here.
        editor.putString("ProductPrice", productPrice);
        editor.commit();
    }

    // get the product price
    public String getProPrice()
    {
        String ProductPrice= sharedPreference.getString("ProductPrice","");
        return ProductPrice;
    }


    // set the customer Name
    public void setCustomerName(String customerName) {
        editor = sharedPreference.edit();
        editor.putString("CustomerName", customerName);
        editor.commit();
    }

    // get the customer name
    public String getCustomerName()
    {
        String CustomerName= sharedPreference.getString("CustomerName","");
        return CustomerName;
    }


    // set the customer id
    public void setCustomerID(String customerID) {
        editor = sharedPreference.edit();
        // Customer and vendor ids use separate keys, so setting one never clears the other.
        editor.putString("CustomerID", customerID);
        editor.commit();
    }

    // get the customer id
    public String getCustomerID()
    {
        String CustomerID= sharedPreference.getString("CustomerID","");
        return CustomerID;
    }


    // set VendorID
    public void setVendorID(String vendorID) {
        editor = sharedPreference.edit();
        editor.putString("VendorID", vendorID);
        editor.commit();
    }

    // get VendorID
    public String getVendorID()
    {
        String VendorID= sharedPreference.getString("VendorID","");
        return VendorID;
    }


    // set the PinCode
    public void setPinCode(String pinCode) {
        editor = sharedPreference.edit();
        editor.putString("PinCode", pinCode);
        // The pin code is kept as a string, which preserves any leading zeros a number would drop.
        editor.commit();
    }

    // get Pincode of state
    public String getPinCode()
    {
        String PinCode= sharedPreference.getString("PinCode","");
        return PinCode;
    }



    // set the State Name
    public void setStateName(String StateName) {
        editor = sharedPreference.edit();
        editor.putString("StateName", StateName);
        editor.commit();
    }

    // get the State Name
    public String getStateName()
    {
        String STateNamegetter= sharedPreference.getString("StateName","");
        return STateNamegetter;
    }



    // set the District
    public void setDistrict(String District) {
        editor = sharedPreference.edit();
        // Stored under "District"; getDistrict returns "" until this is called.
        editor.putString("District", District);
        editor.commit();
    }

    // get District of State
    public String getDistrict()
    {
        String StateDistrict= sharedPreference.getString("District","");
        return StateDistrict;
    }


}
