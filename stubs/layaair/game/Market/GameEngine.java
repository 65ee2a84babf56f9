package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Plain stand-in for the LayaAir engine (outside code, not rebuilt): it keeps the options it is
 * given and, in place of running the game, shows a view naming the game URL it would load.
 */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private TextView mView;
    private String mState = "created";

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }

    @Override
    public void game_plugin_init(int state) {
        Log.d(TAG, "init " + state + " cache " + mProxy.laya_get_value("CacheDir") + " options " + mOptions);
        mView = new TextView(mContext);
        mView.setBackgroundColor(Color.BLACK);
        mView.setTextColor(Color.WHITE);
        mView.setGravity(Gravity.CENTER);
        mView.setText("LayaAir engine (stand-in)\n" + mOptions.get("gameUrl"));
        mState = "running";
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    public String getState() {
        return mState;
    }

    @Override
    public void game_plugin_onPause() {
        mState = "paused";
    }

    @Override
    public void game_plugin_onResume() {
        mState = "running";
    }

    @Override
    public void game_plugin_onDestory() {
        mState = "destroyed";
    }
}
