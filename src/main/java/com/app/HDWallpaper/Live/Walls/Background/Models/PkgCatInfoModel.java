/*
 * Gson response model for category lists that extends SaveInfoModel. It holds a result flag, a
 * message and four PkgCat lists under the keys all_cat, top_cat, quotes_cat and stock_cat. The
 * quote and stock getters create and store an empty list when the field is null, so callers can
 * iterate them without a null check. getResult and getTop_cat return their fields as they are,
 * which may be null.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PkgCatInfoModel extends SaveInfoModel {

    public List<PkgCat> getQuote_cat() {
        if (quote_Pkg_cat == null) {
            quote_Pkg_cat = new ArrayList<>();
        }
        return quote_Pkg_cat;
    }

    public List<PkgCat> getStock_cat() {
        if (stock_Pkg_cat == null) {
            stock_Pkg_cat = new ArrayList<>();
        }
        return stock_Pkg_cat;
    }

    @SerializedName("quotes_cat")
    public List<PkgCat> quote_Pkg_cat = null;

    @SerializedName("stock_cat")
    public List<PkgCat> stock_Pkg_cat = null;

    /**
     * A boxed Boolean, so a response without "result" leaves it null and getResponse returns null.
     */
    @SerializedName("result")
    public Boolean responseCode;

    @SerializedName("msg")
    public String responseMessage;

    @SerializedName("all_cat")
    public List<PkgCat> result = null;

    @SerializedName("top_cat")
    public List<PkgCat> top_Pkg_cat = null;

    public Boolean getResponse() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResponse(Boolean response) {
        this.responseCode = response;
    }

    public List<PkgCat> getResult() {
        return result;
    }

    public void setResult(List<PkgCat> result) {
        this.result = result;
    }

    public List<PkgCat> getTop_cat() {
        return top_Pkg_cat;
    }
}
