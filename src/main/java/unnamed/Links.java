package unnamed;

import java.awt.Desktop;
import java.net.URI;

// hands a web address to the desktop's browser
public class Links
{
  public static void open(String url)
  {
    try
    {
      Desktop.getDesktop().browse(new URI(url));
    }
    catch (Exception e)
    {
      AppUtil.reportError("Link " + url, e);
    }
  }
}
