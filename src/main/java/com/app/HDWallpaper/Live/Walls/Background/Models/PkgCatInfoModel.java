package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.util.ArrayList;
import java.util.List;

import l.m.e.a0.b;

public class PkgCatInfoModel extends SaveInfoModel {

    /**
     * These two getters store an empty list when the key was absent, so callers never get null.
     * getResult and getTop_cat can return null.
     */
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

    @b("quotes_cat")
    public List<PkgCat> quote_Pkg_cat = null;

    @b("stock_cat")
    public List<PkgCat> stock_Pkg_cat = null;

    /**
     * "result" holds the success flag, not the list. The categories come from "all_cat".
     */
    @b("result")
    public Boolean responseCode;

    @b("msg")
    public String responseMessage;

    @b("all_cat")
    public List<PkgCat> result = null;

    @b("top_cat")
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
