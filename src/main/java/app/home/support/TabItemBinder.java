/*
 * Kotlin function of three arguments that binds one tab view. The second argument is the view and
 * the third is the position in the tab menu list. It sets the tab text from the entry's title
 * string resource and the same icon on both image views. The first argument is not read, and Unit
 * is returned.
 */
package app.home.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class TabItemBinder extends Lambda implements Function3 {

    public final ArrayList<TabMenuPkg> $tabsMenu;
    public final Context context;

    public TabItemBinder(ArrayList<TabMenuPkg> tabsMenu, Context context) {
        // 3 is the arity that Kotlin's Lambda base class records for a Function3.
        super(3);
        this.$tabsMenu = tabsMenu;
        this.context = context;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        View view = (View) p2;
        int pos = ((Number) p3).intValue();

        // The position must lie within $tabsMenu, or get throws IndexOutOfBoundsException.
        TabMenuPkg menuPkg = $tabsMenu.get(pos);

        TextView tab = (TextView) view.findViewById(R.id.textTab);
        tab.setText(context.getResources().getString(menuPkg.title));

        AppCompatImageView image = (AppCompatImageView) view.findViewById(R.id.image);
        image.setImageResource(menuPkg.icon);

        AppCompatImageView normalImage = (AppCompatImageView) view.findViewById(R.id.imageNormal);
        normalImage.setImageResource(menuPkg.icon);
        return Unit.INSTANCE;
    }
}
