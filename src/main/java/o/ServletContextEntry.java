package o;

/**
 * Takes the "servlet.context" value, without its leading slash, unless it is "/". The value is
 * only used while the current name is still "unnamed-java-app" or empty.
 */
public final class ServletContextEntry extends ConfigEntry {

    public ServletContextEntry() {
        setKey("servlet.context");
    }

    @Override
    public boolean apply(ConfigState conf, String key, Object value) {
        String path = String.valueOf(value).trim();
        if (!"/".equals(path)) {
            if (conf.appName.equals("unnamed-java-app") || conf.appName.isEmpty()) {
                // For example, "/shop" becomes "shop". A blank value stays empty and leaves the
                // path unchanged.
                if (path.startsWith("/") && path.length() > 1) {
                    path = path.substring(1);
                }

                if (!path.isEmpty()) {
                    conf.setPath(path);
                }
            }
        }

        // Returns true whether or not the path was set.
        return true;
    }
}
