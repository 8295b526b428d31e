/*
 * Keeps one process-wide user session. checkUser sends the stored user id and referrer to the
 * check_user endpoint with this object as its listener. When the returned result is true,
 * onSuccess adopts the UserInfoModel, stores its id in preferences and dispatches it on channel 3.
 * addLike and removeLike edit the liked-id list of that cached model in memory only, and they do
 * nothing until a successful check has set userInfo.
 */
package app.network.request2;

import android.content.Context;
import android.text.TextUtils;

import app.db.AppSettings;
import app.utils.AppUtils;
import app.network.request.RequestError;
import app.network.request.ResultListener;
import events.ActionDispatcher;
import app.util.StringUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;

import java.util.ArrayList;

public class UserSessionManager implements ResultListener {
    public static Context appContext;
    public static UserSessionManager instance;
    public UserInfoModel userInfo;

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onStart() {
    }

    /**
     * The first caller's Context is kept in appContext, and later calls return the same instance
     * and ignore their Context.
     */
    public static UserSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionManager();
            appContext = context;
        }
        return instance;
    }

    @Override
    public void onSuccess(IModel modelBase, int page) {
        UserInfoModel userInfoModel = (UserInfoModel) modelBase;
        try {
            // A false result leaves userInfo, the stored id and listeners untouched, and
            // exceptions from the update steps are printed and swallowed.
            if (userInfoModel.getResult()) {
                this.userInfo = userInfoModel;
                userInfoModel.updateDataLike();
                AppSettings appSettings = AppSettings.getInstance(appContext);
                String uId = userInfoModel.getUId();
                // commit writes the id synchronously, so a later checkUser reads the new id.
                appSettings.prefs.edit().putString(appSettings.userIdKey, uId).commit();
                ActionDispatcher.getInstance().getChannel(3).dispatch(3, modelBase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLike(PkgHDWall pkgHDWall) {
        if (this.userInfo == null) {
            return;
        }
        if (this.userInfo.getLike() == null) {
            this.userInfo.setLike(new ArrayList<String>());
        }
        // The contains check keeps each image id in the list at most once.
        if (this.userInfo.getLike() != null && !this.userInfo.getLike().contains(pkgHDWall.getImgId())) {
            this.userInfo.getLike().add(pkgHDWall.getImgId());
        }
    }

    public void checkUser() {
        AppSettings appSettings = AppSettings.getInstance(appContext);
        String userId = appSettings.getUserId();
        // A missing stored id is sent as an empty string.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        String url = StringUtils.concat(AppUtils.getBaseUrl(), "check_user.php");
        UserInfoRequest userInfoRequest = new UserInfoRequest(appContext, url, userId, appSettings.getReferrer(), this);
        userInfoRequest.requestPage = 112;
        userInfoRequest.execute();
    }

    public void removeLike(PkgHDWall pkgHDWall) {
        if (this.userInfo == null) {
            return;
        }
        if (this.userInfo.getLike() == null) {
            this.userInfo.setLike(new ArrayList<String>());
        }
        if (this.userInfo.getLike() != null && this.userInfo.getLike().contains(pkgHDWall.getImgId())) {
            // Removes one occurrence of the id, and an id not in the list is skipped.
            this.userInfo.getLike().remove(pkgHDWall.getImgId());
        }
    }
}
