package layaair.game.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the LayaAir engine's configuration (outside code): reads the key=value lines of
 * config.ini.
 */
public class config {
    private static config sInstance;
    public boolean m_bCheckNetwork = false;
    private Properties mValues = new Properties();

    public static synchronized config GetInstance() {
        if (sInstance == null) {
            sInstance = new config();
        }
        return sInstance;
    }

    public void init(InputStream in) {
        Properties values = new Properties();
        try {
            values.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mValues = values;
        m_bCheckNetwork = "1".equals(values.getProperty("CheckNetwork", "").trim());
    }

    public String getProperty(String key) {
        return mValues.getProperty(key, "").trim();
    }
}
