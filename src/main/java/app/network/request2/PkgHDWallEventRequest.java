/*
 * API request for a page of event wallpaper items. The constructor adds the event item count,
 * limit, index, type and ids to avoid as request parameters. load turns the response text into a
 * PkgHDWallInfoModel, and a response for index "1" is first written to AppSettings under key
 * "103". getObservable returns null and setRetryCount does nothing.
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

public class PkgHDWallEventRequest extends ApiRequest
{
    public Context context;
    public String index;

    public PkgHDWallEventRequest(Context context, String args,
                                 String type, final String index,
                                 String limit, final String avoidIds,
                                 String event_items_count,
                                 ResultListener listener)
    {
        super( context, args, listener );

        this.context = context;
        this.index = index;

        // Each parameter is added in its own try, so a failing add is skipped and the remaining
        // parameters are still added.
        try
        {
            this.params.add( "event_items_count", event_items_count );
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
            this.params.add("index", index );
        }
        catch ( Exception e )
        {

        }

        try
        {
            this.params.add("type", type );
        }
        catch ( Exception e )
        {

        }

        try
        {
            this.params.add("avoid_item_ids", avoidIds );
        }
        catch ( Exception e )
        {

        }
    }

    @Override
    public IModel load( String msg )
            throws
            JSONException,
            Exception
    {
        // Only the first page is stored. Index "1" matches case-insensitively, while null, empty
        // or any other index skips the write, and apply() saves asynchronously.
        if ( !TextUtils.isEmpty( index ) && index.equalsIgnoreCase( "1" ) )
            AppSettings.getInstance( context ).prefs.edit().putString( "103", msg ).apply();

        PkgHDWallInfoModel model = new PkgHDWallInfoModel();
        // A parse failure is printed, and the empty model created above is returned instead of an
        // exception.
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

    @Override
    public int getType()
    {
        // Returns 0, as the other request classes here do.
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
