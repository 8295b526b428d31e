/*
 * API request that reports install and device details and caches the server's reply. The
 * constructor gathers one value after another, covering identifiers, versions, a serial number,
 * network state, a root check, country and device model, and adds each as a parameter in its own
 * try. This way one failed lookup or add does not stop the rest. load saves the raw reply under
 * key "112" and parses it into a UserInfoModel, logging success or failure through
 * SplashScreenActivity.
 */
package app.network.request2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import app.util.JsonHelper;

import java.lang.reflect.Method;
import java.util.Observable;

import org.json.JSONException;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;
import app.utils.Analytics;
import com.scottyab.rootbeer.RootBeer;

public class UserInfoRequest extends ApiRequest
{
    public Context context;

    public UserInfoRequest (Context context, String args, String token, String referrer, ResultListener listener )
    {
        super( context, args, listener );

        this.context = context;

        String installersName = "";
        try
        {
            // A failure leaves installersName as the empty string. The value is sent last, as
            // installer_id.
            installersName = context.getPackageManager().getInstallerPackageName( context.getPackageName() );
        }
        catch (Exception e)

        {
        }

        AppSettings appSettings = AppSettings.getInstance( context );

        // The app_id string resource is sent as admob_app_id.
        String appId = context.getResources().getString( R.string.app_id );
        try
        {
            this.params.add( "admob_app_id", appId );
        }
        catch (Exception e)
        {
        }

        String googleAdId = appSettings.getAdId();
        try
        {
            this.params.add( "google_aid", googleAdId );
        }
        catch (Exception e)
        {
        }
        String appVersion = AppUtils.getVersionName( context );
        try
        {
            this.params.add( "app_version_name", appVersion );
        }
        catch (Exception e)
        {
        }
        String user_id = appSettings.getUserId();
        try
        {
            this.params.add( "user_id", user_id );
        }
        catch (Exception e)
        {
        }

        // Stays null when every source is empty or the reflective lookup throws, and null is still
        // passed to params.add below.
        String serial = null;

        try {
            // SystemProperties is reached by reflection. Its static get is invoked with the class
            // object as receiver, and a static method ignores the receiver.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(c, "gsm.sn1");
            // Each property is read only when the previous one gave the empty string, and
            // Build.SERIAL is the last source. A null at any step makes equals throw, which is
            // caught and leaves serial null.
            if (value.equals(""))
                value = (String) get.invoke(c, "ril.serialnumber");
            if (value.equals(""))
                value = (String) get.invoke(c, "ro.serialno");
            if (value.equals(""))
                value = (String) get.invoke(c, "sys.serialnumber");
            if (value.equals("")){
                value = Build.SERIAL;
            }

            // Keep the serial only if one of the sources above returned a value
            if (!value.equals(""))
                serial = value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try
        {
            this.params.add( "user_serial_no", serial );
        }
        catch (Exception e)
        {
        }

        try
        {
            this.params.add( "referrer", referrer );
        }
        catch (Exception e)
        {
        }

        // The version code is sent as appVersion, separately from the app_version_name sent above.
        String app_version = AppUtils.getVersionCode(context);
        try
        {
            this.params.add( "appVersion", app_version );
        }
        catch (Exception e)
        {
        }
        // store_version carries network availability: "1" when AppUtils reports a network and "0"
        // otherwise.
        String store_version = AppUtils.isNetworkAvailable( context ) ? "1" : "0";

        try
        {
            this.params.add( "store_version", store_version );
        }
        catch (Exception e)
        {
        }

        // is_valid becomes "1" only when RootBeer reports the device as rooted, and the outcome is
        // logged to Analytics. Any Exception or Error during the check sets it back to "0".
        String is_valid = "0";
        try
        {
            RootBeer rootToolsInternalMethods = new RootBeer(this.context );

            if  (rootToolsInternalMethods.isRooted())
                is_valid = "1";

            if (is_valid.equals("1"))
                Analytics.logEvent("Root Device","Is Root","1");
            else
                Analytics.logEvent("Root Device","Is Root","0");
        }
        catch ( Exception e )
        {

            is_valid = "0";
        }
        catch ( Error e )
        {

            is_valid = "0";
        }

        try
        {
            this.params.add("is_valid", is_valid);
        }
        catch ( Exception e )
        {

        }

        // Tries the SIM country first. For a CDMA phone it then tries AppUtils.getCdmaCountryIso,
        // otherwise the network country, and finally the country of the first locale. The first
        // two-letter value is taken and lower-cased, so a SIM ISO of "DE" becomes "de", while an
        // empty SIM ISO moves on to the next source.
        String countryCode = null;
        String networkCountryIso = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
            // Without a telephony service, only the locale is consulted.
            if ( tm != null )
            {
                // get Sim Country ISO.
                networkCountryIso = tm.getSimCountryIso();

                if (networkCountryIso != null && networkCountryIso.length() == 2)
                {
                    networkCountryIso = networkCountryIso.toLowerCase();
                    countryCode = networkCountryIso;
                }
                else
                {
                    if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA){
                        networkCountryIso = AppUtils.getCdmaCountryIso();
                    }else {
                        networkCountryIso = tm.getNetworkCountryIso();
                    }

                    if (networkCountryIso != null && networkCountryIso.length() == 2)
                    {
                        networkCountryIso = networkCountryIso.toLowerCase();
                        countryCode = networkCountryIso;
                    }
                    else
                    {
                        // From Android N the first entry of the configuration's locale list is
                        // used, while older versions read the single locale field.
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
                            networkCountryIso = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                        else
                            networkCountryIso = context.getResources().getConfiguration().locale.getCountry();

                        if (networkCountryIso != null && networkCountryIso.length() == 2)
                        {
                            networkCountryIso = networkCountryIso.toLowerCase();
                            countryCode = networkCountryIso;
                        }
                        else
                        {
                            countryCode = "us";
                        }
                    }
                }
            }
            else
            {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    networkCountryIso = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                else
                    networkCountryIso = context.getResources().getConfiguration().locale.getCountry();

                if (networkCountryIso != null && networkCountryIso.length() == 2)
                {
                    networkCountryIso = networkCountryIso.toLowerCase();
                    countryCode = networkCountryIso;
                }
                else
                {
                    countryCode = "us";
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Errors as well as Exceptions fall back to "us". With the "us" defaults in the
            // branches above, country_code is never null when it is added.
            countryCode = "us";
        }catch(Error e){
            e.printStackTrace();
            countryCode = "us";
        }
        try
        {
            this.params.add( "country_code", countryCode );
        }
        catch (Exception e)
        {
        }

        try
        {
            this.params.add( "user_token", token );
        }
        catch ( Exception e )
        {

        }

        // The device id comes from AppUtils.getDeviceId, which takes no context.
        String deviceId = AppUtils.getDeviceId();

        try
        {
            this.params.add( "user_device_id", deviceId );

        }
        catch (Exception e)
        {

        }

        // The check is case-sensitive. When the model already starts with the manufacturer, only
        // the model is passed through AppUtils.capitalize. Otherwise the capitalized manufacturer
        // is prefixed with a space between the two.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            model = AppUtils.capitalize(model);
        } else {
            model = AppUtils.capitalize(manufacturer) + " " + model;
        }

        try
        {
            this.params.add( "device_model", model );
        }
        catch (Exception e)
        {

        }


        // Sends the numeric API level as text, such as "33", not the release name.
        String androidVersion =  new StringBuilder(  ).append( Build.VERSION.SDK_INT ).toString();

        try
        {
            this.params.add( "device_os", androidVersion );
        }
        catch (Exception e)
        {

        }

        try
        {
            // This is null when the lookup returned null, or the empty string when it threw.
            this.params.add( "installer_id", installersName );
        }
        catch (Exception e)
        {

        }


    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public IModel load( String msg )
    throws
    JSONException,
    Exception
    {
        // The raw reply is written with commit, which saves synchronously before parsing starts,
        // so it is stored even when parsing fails.
        final AppSettings prefs = AppSettings.getInstance( this.context );
        prefs.prefs.edit().putString( "112", msg ).commit();

        // On a parse failure this empty model is returned, and the exception message is logged.
        UserInfoModel model = new UserInfoModel();
        try
        {
            model = JsonHelper.getInstance().fromJson( msg, UserInfoModel.class );

            SplashScreenActivity.logEvent("UserInfo","Success");

        }
        catch ( Exception e )
        {
            e.printStackTrace();
            SplashScreenActivity.logEvent("UserInfo","Exception : "+e.getMessage());
        }
        return model;
    }

    @Override
    public Observable getObservable()
    {
        // Returns null, and setRetryCount ignores its argument, as in the other requests.
        return null;
    }

    @Override
    public void setRetryCount(int retryCount)
    {

    }
}
