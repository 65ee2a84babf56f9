package layaair.game.IMarket;

import android.view.View;

/**
 * Stand-in for the LayaAir engine's plug-in surface (outside code, not rebuilt): what a host
 * activity calls on the engine.
 */
public interface IPlugin {
    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init(int state);

    View game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onDestory();
}
