/*
 * Marks an item in a list of models as an ad slot, holding the loaded SDK ad object and an ad type
 * the adapter can use to choose a row.
 */
package app.ads.model;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import java.io.Serializable;

public class AdModel implements IModel, Serializable
{
    public boolean isAds = false;
    /**
     * Transient, so a serialized model keeps only the other fields and comes back with this set to
     * null.
     */
    public transient Object nativeAd;
    public int adsType;
    public String type;

    public int getAdsType()
    {
        return adsType;
    }

    public Object getNativeAd()
    {
        return nativeAd;
    }

    public String getType()
    {
        return type;
    }

    public void setNativeAd(Object nativeAd)
    {
        this.nativeAd = nativeAd;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
