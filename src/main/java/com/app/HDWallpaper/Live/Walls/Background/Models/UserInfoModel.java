/*
 * Holds the user-info response: Gson's @SerializedName binds JSON keys such as "u_id", "fav_ids"
 * and "extra" to public fields. A few accessors turn raw values into booleans or defaults, and
 * updateDataLike turns the favourite-id string into the like list.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

public class UserInfoModel implements IModel, Serializable {


    @SerializedName("u_id")
    public String uId;
    @SerializedName("result")
    public Boolean result;
    @SerializedName("isNewUser")
    public Boolean isNewUser;
    @SerializedName("needToForceUpdate")
    public Boolean needToForceUpdate;
    @SerializedName("country_id")
    public String country_id;
    @SerializedName("country_code")
    public String country_code;
    @SerializedName("fav_ids")
    public String fav_ids;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("deactivated_cat_ids")
    public String deactivatedCatIds;
    @SerializedName("extra")
    public PkgExtras extra;
    @SerializedName("redirect_link")
    public String redirectLink;

    @SerializedName("cat_response")
    public String cat_response;

    /**
     * A primitive int, so an absent key leaves 0 and is_from_fmr() reports false; only the value 1
     * counts as true.
     */
    @SerializedName("is_from_fmr")
    public int is_from_fmr;

    @SerializedName("is_token_blank")
    public String is_token_blank;

    public List<String> like = null;

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Boolean getIsNewUser() {
         // A missing flag is treated as a new user: null becomes true and is stored for later
         // calls.
         if(isNewUser == null) isNewUser = true;
        return isNewUser;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public PkgExtras getExtra() {
        return extra;
    }

    public void setExtra(PkgExtras extra) {
        this.extra = extra;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public Boolean getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public void setNeedToForceUpdate(Boolean needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCatResponse() {
        return cat_response;
    }

    public boolean is_from_fmr() {
        return is_from_fmr == 1;
    }

    public String getFav_ids() {
        return fav_ids;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getDeactivatedCatIds() {
        return deactivatedCatIds;
    }

    public void setDeactivatedCatIds(String deactivatedCatIds) {
        this.deactivatedCatIds = deactivatedCatIds;
    }

    public boolean is_token_blank() {
        // Only the exact, case-sensitive string "true" yields true; null, blank, "TRUE" or
        // anything else yields false.
        try {
            if (!AppUtils.isBlank(is_token_blank) && is_token_blank.equals("true"))
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public List<String> getLike() {
        return like;
    }

    public void setLike(List<String> like) {
        this.like = like;
    }

    /**
     * Builds a fresh list, discarding the old one, from fav_ids split on commas with every single
     * quote removed, e.g. "'12','7'" gives ["12", "7"]. An empty fav_ids gives a list holding one
     * empty string; fav_ids must not be null.
     */
    public void updateDataLike(){
        this.like = new ArrayList<String>();
        String[] ids =  this.fav_ids.split(",");
        for(int i=0;i<ids.length;i++){
            String id = ids[i].replace("'","");
            this.like.add(id);
        }
    }

}
