package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's runtime proxy (outside code): what the engine asks of its host.
 */
public interface IPluginRuntimeProxy {
    /** A value of the host's, such as "CacheDir", or null when the host has none. */
    Object laya_get_value(String key);
}
