/*
 * Keeps the settings in one static Properties. load fills it from the bundled defaults and then
 * from the settings file, whose keys replace the defaults. The typed getters and setters all go
 * through the string form, and save writes every key back to the file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

// the program's settings: the shipped defaults, overlaid by the settings file
public class Settings
{
  static String fileName = "settings.properties";
  private static Properties values = new Properties();
  
  public static void load()
  {
    // A fresh Properties means keys dropped from the file do not survive a reload.
    values = new Properties();
    // The resource name has no leading slash, so it is looked up in this class's package.
    try (InputStream defaults = Settings.class.getResourceAsStream("defaults.properties"))
    {
      values.load(defaults);
    }
    catch (IOException e)
    {
      AppUtil.reportError("Settings defaults", e);
    }
    if (!new File(fileName).exists()) {
      return;
    }
    try (InputStream input = new FileInputStream(fileName))
    {
      // Keys in the file overwrite the defaults' values; keys absent from the file keep their
      // defaults.
      values.load(input);
    }
    catch (IOException e)
    {
      AppUtil.reportError("Settings " + fileName, e);
    }
  }
  
  public static void save()
  {
    try (OutputStream output = new FileOutputStream(fileName))
    {
      // Writes every key, including those that only came from the defaults.
      values.store(output, null);
    }
    catch (IOException e)
    {
      AppUtil.reportError("Settings " + fileName, e);
    }
  }
  
  public static String getString(String key)
  {
    // A missing key yields "", which getBoolean reads as false and getInt and getDouble reject
    // with NumberFormatException.
    return values.getProperty(key, "");
  }
  
  public static boolean getBoolean(String key)
  {
    return Boolean.parseBoolean(getString(key));
  }
  
  public static int getInt(String key)
  {
    // trim accepts padded values such as " 5 ".
    return Integer.parseInt(getString(key).trim());
  }
  
  public static double getDouble(String key)
  {
    return Double.parseDouble(getString(key).trim());
  }
  
  public static void setString(String key, String value)
  {
    values.setProperty(key, value);
  }
  
  public static void setBoolean(String key, boolean value)
  {
    setString(key, String.valueOf(value));
  }
  
  public static void setInt(String key, int value)
  {
    setString(key, String.valueOf(value));
  }
  
  public static void setDouble(String key, double value)
  {
    setString(key, String.valueOf(value));
  }
}
