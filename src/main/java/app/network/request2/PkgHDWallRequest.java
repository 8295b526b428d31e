/*
 * API request for a page of wallpaper items in a category. Both constructors go through
 * initParams, which stores context and index and adds index, limit, avoided ids and category id as
 * parameters. The second constructor also adds a from_to_time range when one is given. load caches
 * a first-page response under key "103" and parses the text into a PkgHDWallInfoModel.
 */
package app.network.request2;

import android.content.Context;
import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import app.util.JsonHelper;

import java.util.Observable;

import org.json.JSONException;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;

public class PkgHDWallRequest extends  ApiRequest{

    public String index;

    public  Context context;

    /**
     * Builds a request without a date range.
     */
    public PkgHDWallRequest( Context context, String args,
                String cat_id, final String index, String limit, final String avoidIds,
                final boolean isGetCachedData, ResultListener listener )
    {
        super( context, args, listener );
        this.initParams( context, cat_id, index, limit, avoidIds );
     }

    @Override
    public IModel load( String msg )
            throws
            JSONException,
            Exception
    {
        // context was set by initParams during construction, so it is available here.
        AppSettings prefs = AppSettings.getInstance( context );

        // Writes only when index is "1", case-insensitively. The key "103" is the same one
        // PkgHDWallEventRequest uses, so whichever first page loads last overwrites the other.
        if ( !TextUtils.isEmpty( index ) && index.equalsIgnoreCase( "1" ) )
            prefs.prefs.edit().putString( "103", msg ).apply();

        PkgHDWallInfoModel model = new PkgHDWallInfoModel();
        // On a parse failure the stack trace is printed and the empty model created above is
        // returned.
        try
        {
            model = JsonHelper.getInstance().fromJson( msg, PkgHDWallInfoModel.class );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Being final, this cannot be overridden, so both constructors run exactly this code. load
     * depends on the context and index stored here. Each add sits in its own try, so one failure
     * does not drop the others.
     */
    public final void initParams( Context context, String cat_id, String index, String limit, String avoidIds )
    {
        this.context = context;
        this.index = index;

        try
        {
            this.params.add( "index", index );
        }
        catch ( Exception e )
        {
        }
        try
        {
            this.params.add( "limit", limit );
        }
        catch ( Exception e )
        {
        }
        try
        {
            this.params.add( "avoid_item_ids", avoidIds );
        }
        catch ( Exception e )
        {
        }
        try
        {
            this.params.add( "cat_id", cat_id );
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Adds from_to_time after the base parameters, and only when from_to_date is neither null nor
     * empty.
     */
    public PkgHDWallRequest ( Context context, String args,
                              String cat_id,
                              String index, String limit,
                              String avoidIds,
                              String from_to_date,
                              ResultListener listener )
    {
        super( context, args, listener );
        this.initParams( context, cat_id, index, limit, avoidIds );

        if ( ! AppUtils.isNullOrEmpty( from_to_date ) )
        {
            try
            {
                this.params.add( "from_to_time", from_to_date );
            }
            catch ( Exception e )
            {
            }
        }
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public Observable getObservable()
    {
        return null;
    }

    @Override
    public void setRetryCount(int retryCount)
    {

    }
}
