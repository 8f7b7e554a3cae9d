package app.ui.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlResolver {
    // an absolute URL as it is; anything else relative to the working directory
    public static URL resolve(String spec) throws MalformedURLException {
        return new URL(new File(System.getProperty("user.dir")).toURI().toURL(), spec);
    }
}
