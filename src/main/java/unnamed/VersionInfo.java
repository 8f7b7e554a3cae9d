package unnamed;

// the program's version and the system it runs on
public class VersionInfo
{
  static final String VERSION = "1.0";
  
  public static String describe()
  {
    return "mainframe " + VERSION + ", Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name");
  }
}
