package app.base.common.util;

// run mode; always 0 in this program
public class RuntimeFlags
{
  public static int mode;
}
