package unnamed;

// flow level the dialogs read; 0 is the normal flow
public class FlowState
{
  public static int level;
}
