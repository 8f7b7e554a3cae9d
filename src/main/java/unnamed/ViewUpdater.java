package unnamed;

// refreshes the main window from the history and the settings
public class ViewUpdater
{
  public static void update()
  {
    MainFrame.frame.refresh();
  }
}
